/*
 * Shows one resident's measurement records in two pull-to-refresh lists, body examinations and
 * wristband readings, with two buttons to switch between them. initView reads the resident's
 * profile and request keys from Intent extras and creates the backing lists, so it must run before
 * the adapters are set up and before either request. getExaminationList and getWatchList build
 * NetGetMethod requests, update the shared backing lists inside runOnUiThread, and then call a
 * refreshSuccess callback that redraws the adapter. The type field decides which list onRefresh,
 * onLoadMore and onItemClick act on, and page is the examination page index shared by refresh and
 * load-more.
 */
package com.km.sltc.acty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.adapter.ExaminationAdapter;
import com.km.sltc.adapter.WatchAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.ExaminationList;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.WatchList;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Dimension;
import com.km.sltc.util.Utility;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/*
 * 测量检测
 */
public class MeasureActy extends BaseActy implements IXListViewListener, AdapterView.OnItemClickListener {


    private Button btn1, btn2;
    private PullToRefreshSwipeMenuListView listView1, listView2;
    private ExaminationAdapter adapter1;
    private WatchAdapter adapter2;
    private List<ExaminationList.ListBean> list1;
    private List<WatchList.ListBean> list2;
    private ExaminationList examinationList;
    private WatchList watchList;

    private Intent intent;
    private ImageView iv_people;
    private TextView tv_sex, tv_nation, tv_name, tv_age;

    /**
     * initView overwrites this with the IdCard extra, which is null if the caller did not supply
     * it.
     */
    private String IdCard = "110101199001010000";
    /**
     * initView also replaces this; a null or empty phone skips the wristband request in onCreate
     * and onRefresh.
     */
    private String phone = "13800000000";

    /*************
     * 得到数据字段
     ************/
    private int residentID;
    private String photoPath;
    private String sex;
    private String nation;
    private String name;
    private String birth;


    private int type = 1;//1表示体质检测，2表示腕表

    /**
     * Completion flags for the two startup loads: index 0 is examinations, index 1 is wristband.
     * stopLoading sets one flag and dismisses the dialog once both are 1.
     */
    private int[] ok = new int[]{0, 0};
    /**
     * onRefresh resets this to 1 and onLoadMore raises it; it is sent as the page argument of the
     * examination request, with a page size of 20.
     */
    private int page = 1;//默认为第一页


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_measure);
        initView();
        // The dialog is shown once for both startup requests and is dismissed only by stopLoading,
        // after both have reported.
        dlg.show();
        // The screen starts on the examination tab: resetView hides both panels and clears both
        // buttons, then the first panel and button are highlighted to match type = 1.
        resetView();
        findViewById(R.id.rl1).setVisibility(View.VISIBLE);
        btn1.setBackgroundResource(R.drawable.btn_fillet1);

        initView1();
        initView2();

        // The two startup requests are started one after the other without waiting; each callback
        // marks its own slot in ok.
        getExaminationList(
                new refreshSuccess() {
                    @Override
                    public void success() {
                        adapter1.notifyDataSetChanged();
                        stopLoading(0);
                    }
                }
        );

        // Without a phone number no wristband request is made, but slot 1 is still marked so the
        // dialog can close after the examination load.
        if (phone != null && !phone.equals(""))
            getWatchList(
                    new refreshSuccess() {
                        @Override
                        public void success() {
                            adapter2.notifyDataSetChanged();
                            stopLoading(1);
                        }
                    }
            );
        else
            stopLoading(1);
    }

    public void initView() {

        intent = getIntent();

        /**************
         * 得到传过来的数据
         ***********/
        residentID = intent.getIntExtra("residentID", 0);
        photoPath = intent.getStringExtra("photoPath");
        sex = intent.getStringExtra("sex");
        nation = intent.getStringExtra("nation");
        name = intent.getStringExtra("name");
        birth = intent.getStringExtra("birth");
        IdCard = intent.getStringExtra("IdCard");
        phone = intent.getStringExtra("phone");


        initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.measure, 0, R.color.red1);
        listView1 = (PullToRefreshSwipeMenuListView) findViewById(R.id.list1);
        listView2 = (PullToRefreshSwipeMenuListView) findViewById(R.id.list2);

        list1 = new ArrayList<>();
        list2 = new ArrayList<>();

        examinationList = new ExaminationList();
        watchList = new WatchList();

        btn1 = (Button) findViewById(R.id.btn1);
        btn1.setOnClickListener(this);
        btn2 = (Button) findViewById(R.id.btn2);
        btn2.setOnClickListener(this);

        iv_people = (ImageView) findViewById(R.id.iv_people);
        tv_sex = (TextView) findViewById(R.id.sex);
        tv_nation = (TextView) findViewById(R.id.nation);
        tv_name = (TextView) findViewById(R.id.name);
        tv_age = (TextView) findViewById(R.id.age);

        tv_sex.setText(sex);
        tv_nation.setText(nation);
        tv_name.setText(name);
        // The age is computed from the birth extra through Utility.StringToData and
        // Utility.getAge, then the 岁 suffix is appended.
        tv_age.setText(Utility.getAge(Utility.StringToData(birth)) + "岁");

        // photoPath is prefixed with the server base URL and drawn as a round 64dp image, with
        // failedload_people passed as the fallback drawable.
        Utility.displayRoundImage2(NetUrl.URL + photoPath, iv_people, Dimension.dp2px(64), R.drawable.failedload_people);


    }

    /**
     * Both lists use this activity as their item-click and refresh listener; load-more starts
     * disabled and is enabled only after a full page arrives.
     */
    public void initView1() {
        adapter1 = new ExaminationAdapter(this, list1);
        listView1.setAdapter(adapter1);
        listView1.setOnItemClickListener(this);
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(false);
        listView1.setXListViewListener(this);
    }

    public void initView2() {
        adapter2 = new WatchAdapter(this, list2);
        listView2.setAdapter(adapter2);
        listView2.setOnItemClickListener(this);
        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(false);
        listView2.setXListViewListener(this);
    }

    /***************
     * 得到体质检测列表
     *******************/
    public void getExaminationList(final refreshSuccess success) {
        // Only builds the NetGetMethod for page number page, 20 rows per page, keyed by IdCard;
        // the overridden hooks below handle success, server failure and completion.
        new NetGetMethod(this, NetUrl.GET_EXAMINATION_LIST, App.cachedThreadPool, page, 20, IdCard) {
            // Set only once a response has been parsed, so netfinal can tell whether this page
            // request failed.
            private boolean loaded;

            @Override
            public void runSuccsess(Result result) {

                // The data payload is a bare JSON array, so it is wrapped as {'list': ...} to map
                // onto ExaminationList's list field; the list changes are then posted with
                // runOnUiThread.
                examinationList = JSON.parseObject("{'list':" + result.getData().toString() + "}", ExaminationList.class);
                loaded = true;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        /**************
                         *   加载数据
                         ************/
                        if (page == 1)
                            list1.clear();
                        // The list is cleared only for the first page, so after onLoadMore the
                        // new page is appended to the rows already shown.
                        list1.addAll(examinationList.getList());

                        // A response of exactly 20 rows, the page size, enables load-more. For
                        // example, 20 rows turns it on and 7 turns it off. If the last page also
                        // holds 20 rows, it stays on until a later request returns fewer.
                        if (examinationList.getList().size() == 20)
                            listView1.setPullLoadEnable(true);
                        else
                            listView1.setPullLoadEnable(false);

                        // An empty list gets the transparent background, a non-empty list the
                        // regular background colour.
                        if (list1.size() == 0) {
                            listView1.setBackgroundColor(getResources().getColor(R.color.transparent1));
                        } else {
                            listView1.setBackgroundColor(getResources().getColor(R.color.background1));
                        }


                        // The callback runs after list1 is updated, so the notifyDataSetChanged
                        // call inside it sees the new rows.
                        success.success();
                    }
                });

            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When no response was parsed, this undoes onLoadMore's page++, so the
                        // next load-more asks for the same page again. Page 1 is never lowered.
                        if (!loaded && page > 1) {
                            page--;
                        }
                        // Both indicators are stopped whether the request succeeded or not.
                        listView1.stopRefresh();
                        listView1.stopLoadMore();
                    }
                });
            }
        };
    }

    /*******************
     * 手环测量
     *************/
    public void getWatchList(final refreshSuccess success) {
        // The wristband list is requested by phone only, with no page argument.
        new NetGetMethod(this, NetUrl.GET_WATCH_LIST, App.cachedThreadPool, phone) {
            @Override
            public void runSuccsess(Result result) {
                watchList = JSON.parseObject("{'list':" + result.getData().toString() + "}", WatchList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Always cleared first, so each response replaces the whole wristband
                        // list.
                        list2.clear();
                        list2.addAll(watchList.getList());

                        if (watchList.getList().size() == 20)
                            listView2.setPullLoadEnable(true);
                        else
                            listView2.setPullLoadEnable(false);

                        if (list2.size() == 0) {
                            listView2.setBackgroundColor(getResources().getColor(R.color.transparent1));
                        } else {
                            listView2.setBackgroundColor(getResources().getColor(R.color.background1));
                        }

                        success.success();
                    }
                });
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the refresh indicator is stopped here.
                        listView2.stopRefresh();
                    }
                });
            }
        };
    }


    @Override
    public void onClick(View v) {
        // The tab buttons set type and reuse onRefresh to reload and highlight the chosen tab;
        // tb_left closes the activity.
        switch (v.getId()) {
            case R.id.btn1:
                type = 1;
                onRefresh();
                break;
            case R.id.btn2:
                type = 2;
                onRefresh();
                break;
            case R.id.tb_left:
                finish();
                break;
        }

        // BaseActy's handler receives every click after the switch.
        super.onClick(v);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1, so the examination response clears list1 instead
        // of appending.
        page = 1;
        // Both panels are hidden first, so only the active tab's panel is shown again below.
        resetView();

        if (type == 1) {

            dlg.show();
            findViewById(R.id.rl1).setVisibility(View.VISIBLE);
            btn1.setBackgroundResource(R.drawable.btn_fillet1);

            getExaminationList(
                    new refreshSuccess() {
                        @Override
                        public void success() {
                            dlg.dismiss();
                            adapter1.notifyDataSetChanged();
                            listView1.stopRefresh();
                        }
                    }
            );

        } else {

            // With no phone, the wristband panel is not shown and no request is made; only the
            // pull indicator is stopped.
            if (phone == null || phone.equals("")) {
                listView2.stopRefresh();
                return;
            }

            dlg.show();
            findViewById(R.id.rl2).setVisibility(View.VISIBLE);
            btn2.setBackgroundResource(R.drawable.btn_fillet1);

            getWatchList(
                    new refreshSuccess() {
                        @Override
                        public void success() {
                            dlg.dismiss();
                            adapter2.notifyDataSetChanged();
                            listView2.stopRefresh();
                        }
                    }
            );

        }
    }

    /**
     * Callers re-show the panel and button for the current type after this.
     */
    public void resetView() {

        btn1.setBackgroundResource(R.color.transparent1);
        btn2.setBackgroundResource(R.color.transparent1);

        findViewById(R.id.rl1).setVisibility(View.GONE);
        findViewById(R.id.rl2).setVisibility(View.GONE);

    }

    @Override
    public void onLoadMore() {

        // The page is incremented before the request; a failed examination request steps it
        // back.
        page++;

        if (type == 1) {

            dlg.show();
            findViewById(R.id.rl1).setVisibility(View.VISIBLE);
            btn1.setBackgroundResource(R.drawable.btn_fillet1);

            getExaminationList(
                    new refreshSuccess() {
                        @Override
                        public void success() {
                            dlg.dismiss();
                            adapter1.notifyDataSetChanged();
                            listView1.stopRefresh();
                        }
                    }
            );

        } else {

            // getWatchList takes no page, so this repeats the full wristband request and replaces
            // list2.
            dlg.show();
            findViewById(R.id.rl2).setVisibility(View.VISIBLE);
            btn2.setBackgroundResource(R.drawable.btn_fillet1);

            getWatchList(
                    new refreshSuccess() {
                        @Override
                        public void success() {
                            dlg.dismiss();
                            adapter2.notifyDataSetChanged();
                            listView2.stopRefresh();
                        }
                    }
            );

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Header and footer taps are ignored.
        if (position < 1 || position > (type == 1 ? list1 : list2).size())
            return;
        // The adapter row is position - 1: position 1 maps to index 0, and position equal to the
        // list size maps to the last row.
        if (type == 1) {

            Intent intent = new Intent(this, ExaminationInfoActy.class);
            // The examination detail screen receives only the examId of the tapped row.
            intent.putExtra("examId", list1.get(position - 1).getExamId());
            Log.e("------------->", list1.get(position - 1).getExamId() + "");
            startActivity(intent);

        } else {

            Intent intent = new Intent(this, WatchInfoActy.class);
            // The wristband detail screen gets the row's imei plus the profile extras this
            // activity itself received.
            intent.putExtra("imei", list2.get(position - 1).getImei());

            intent.putExtra("photoPath", photoPath);
            intent.putExtra("sex", sex);
            intent.putExtra("nation", nation);
            intent.putExtra("name", name);
            intent.putExtra("birth", birth);

            startActivity(intent);

        }

    }

    /*******
     * 两个接口展示完成则结束
     *************/
    public void stopLoading(int position) {

        Log.e("------------->", position + "");

        // Setting a slot again leaves it at 1, so repeated calls for the same position change
        // nothing.
        ok[position] = 1;

        // Counts the slots that are still 0.
        int i = 0;

        for (int s : ok) {
            if (s == 0)
                i++;
        }

        // The dialog closes only when both stopLoading(0) and stopLoading(1) have run; the flags
        // are not reset anywhere here.
        if (i == 0) {
            dlg.dismiss();
        }

    }

    /**
     * Passed to the two fetch methods and invoked inside their runOnUiThread runnables after the
     * backing list has been updated.
     */
    public interface refreshSuccess {
        void success();
    }

}
