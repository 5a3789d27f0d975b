/*
 * Shows a paged list of work tasks due within a chosen time window, fetched by POST ten rows at a
 * time. Four buttons set `type`, which picks the end date of the query and decides which button is
 * highlighted. Each button, pull-to-refresh and a return from the detail screen go through
 * onRefresh to reload from page 1. getWorkNowList builds the request and merges the rows into the
 * shared `list` on the UI thread, then calls the caller's refreshSuccess. Its netfinal closes the
 * dialog and the list spinners whether or not the request succeeded.
 */
package com.km.sltc.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty.MyUnFinishWorkDetailActivity;
import com.km.sltc.adapter.TodayWorkAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.WorkInfoList;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class FragNowWork extends BaseFragment implements IXListViewListener,AdapterView.OnItemClickListener{
    private PullToRefreshSwipeMenuListView listView;

    /**
     * The same instance is handed to the adapter, so rows added or cleared here appear after
     * notifyDataSetChanged; assigning a new list would detach it from the adapter.
     */
    private List<WorkInfoList.ListBean> list;
    /**
     * A 1-based page number. onLoadMore raises it before the request, and netfinal lowers it again
     * if the request did not succeed.
     */
    private int page;
    private TodayWorkAdapter adapter;
    private WorkInfoList workInfoList;
    private Button btn1;
    private Button btn2;
    private Button btn3;
    private Button btn4;
    private int type=1;//查询截止日期: 1一天后 2三天后 3七天后 4不限

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.frag_now_work,null);
        btn1 = (Button) v.findViewById(R.id.btn11);
        btn1.setOnClickListener(this);
        btn2 = (Button) v.findViewById(R.id.btn12);
        btn2.setOnClickListener(this);
        btn3 = (Button) v.findViewById(R.id.btn13);
        btn3.setOnClickListener(this);
        btn4 = (Button) v.findViewById(R.id.btn14);
        btn4.setOnClickListener(this);
        listView = (PullToRefreshSwipeMenuListView) v.findViewById(R.id.list_work);



        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog is closed by the success callback or, on failure, by netfinal.
        dlg.show();
        // The list must exist before initView so the adapter is built on this instance.
        list=new ArrayList<>();
        workInfoList=new WorkInfoList();
        initView();

        getWorkNowList(new refreshSuccess() {
            @Override
            public void success() {
                dlg.dismiss();
                adapter.notifyDataSetChanged();

            }
        });
    }
    public void initView(){
        // Starting at page 1 makes the first fetch clear the list instead of appending to it.
        page=1;

        // getView() is usable here because onCreateView has already returned the root view.
        getView().findViewById(R.id.ll_now).setVisibility(View.VISIBLE);
        adapter=new TodayWorkAdapter(getActivity(),1,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }


    @Override
    public void onRefresh() {
        page=1;
        dlg.show();
        getWorkNowList(new refreshSuccess() {
            @Override
            public void success() {
                dlg.dismiss();
                adapter.notifyDataSetChanged();
                // Scrolls to the first data row. Position 0 is the pull-to-refresh header, the
                // same offset that onItemClick subtracts.
                listView.setSelection(1);
                listView.stopRefresh();
            }
        });
    }

    @Override
    public void onLoadMore() {
        dlg.show();
        // For example, if a request for page 3 fails, netfinal sets page back to 2, so the next
        // load-more asks for page 3 again.
        page++;
        getWorkNowList(new refreshSuccess() {
            @Override
            public void success() {
                adapter.notifyDataSetChanged();
                listView.stopLoadMore();
                dlg.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and positions past list.size() are the footer, so only 1..size
        // are rows. Position p maps to list index p-1.
        if (position < 1 || position > list.size())
            return;
        Intent intent=new Intent(getActivity(), MyUnFinishWorkDetailActivity.class);
        intent.putExtra("isShow","now");
        intent.putExtra("taskId",list.get(position-1).getTaskID());
        // Request code 1 is the value onActivityResult checks before reloading.
        startActivityForResult(intent,1);
    }

    /**
     * 获取任务列表

     */

    private void getWorkNowList(final refreshSuccess success) {

        Log.e("--------->","type"+type);
        // All four backgrounds are cleared first, and the branch below then highlights only the
        // button for the current type.
        resetBtn();
        JSONObject post=null;
        if(type==1){
            // Page size 10 with day offsets 0 and 1. Types 2 and 3 use end offsets 3 and 7, and
            // type 4 sends an empty end value.
            post=Utility.postString(page,10,null, Utility.getTime(0), Utility.getTime(1), false,false,"");
            btn1.setBackgroundResource(R.drawable.btn_fillet1);
        }else if(type==2){
            post=Utility.postString(page, 10, null, Utility.getTime(0), Utility.getTime(3), false,false,"");
            btn2.setBackgroundResource(R.drawable.btn_fillet1);
        }else if(type==3){
            post=Utility.postString(page, 10, null, Utility.getTime(0), Utility.getTime(7), false,false,"");
            btn3.setBackgroundResource(R.drawable.btn_fillet1);
        }else if(type==4){
            post=Utility.postString(page, 10, null, Utility.getTime(0),"",false,false,"");
            btn4.setBackgroundResource(R.drawable.btn_fillet1);

        }
        new NetPostMethod((BaseActy) getActivity(), NetUrl.POST_WORK_LIST, App.cachedThreadPool,post){
            // Set only when runSuccsess runs, so netfinal can tell that a request failed.
            private boolean loaded;

            @Override
            public void runSuccsess(Result r) {
                loaded=true;
                // The response data is an array, so it is wrapped as {'list': ...} for fastjson to
                // bind it to WorkInfoList.
                workInfoList= JSON.parseObject("{'list':" + r.getData().toString() + "}", WorkInfoList.class);
                // The request runs on App.cachedThreadPool, so changes to the list and the views
                // are posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A full page of 10 means more rows may exist. A page of 7, for example,
                        // turns load-more off.
                        if(workInfoList.getList().size()==10){
                            listView.setPullLoadEnable(true);
                        }
                        else{
                            listView.setPullLoadEnable(false);
                        }
                        // Page 1 replaces the contents, and later pages append to them.
                        if(page==1){
                            list.clear();
                        }
                        list.addAll(workInfoList.getList());
                        // An empty list gets a different background colour from a list with rows.
                        if(list.size()==0){
                            listView.setBackgroundColor(getResources().getColor(R.color.transparent1));
                        }else{
                            listView.setBackgroundColor(getResources().getColor(R.color.background1));
                        }
                        success.success();
                    }
                });
            }

            @Override
            public void runfail(Context ctx) {
                super.runfail(ctx);
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }
            @Override
            public void netfinal() {
                super.netfinal();
               // The dialog is dismissed here as well as in the success callbacks, so it closes
               // even when the request fails. A failed load-more gives its page back here.
               if(!loaded&&page>1){
                   page--;
               }
               dlg.dismiss();
               // Posted to the list view's thread. Both spinners are stopped because either a
               // refresh or a load-more may have started this request.
               listView.post(new Runnable() {
                   @Override
                   public void run() {
                       listView.stopRefresh();
                       listView.stopLoadMore();
                   }
               });
            }
        };
    }
    /**
     * Called on the UI thread after the list has been updated, so implementations can refresh the
     * adapter directly.
     */
    public interface refreshSuccess{
        public void success();
    }
    public void resetBtn(){
        btn1.setBackgroundResource(R.color.transparent1);
        btn2.setBackgroundResource( R.color.transparent1);
        btn3.setBackgroundResource(R.color.transparent1);
        btn4.setBackgroundResource( R.color.transparent1);
    }

    @Override
    public void onClick(View v) {
        // Each button stores its type, then onRefresh resets to page 1 and fetches with that
        // type's date range.
        switch (v.getId()){
            case R.id.btn11:
                type=1;
                onRefresh();
                break;
            case R.id.btn12:
                type=2;
                onRefresh();
                break;
            case R.id.btn13:
                type=3;
                onRefresh();
                break;
            case R.id.btn14:
                type=4;
                dlg.show();
                onRefresh();
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 1 for request code 1, whatever the result code.
        if (requestCode == 1) {
            onRefresh();
        }
    }
}
