/*
 * Lists the current account's examination reports 15 at a time in a pull-to-refresh list and
 * returns the one the user taps to the caller. page is shared state: onRefresh resets it to 1 and
 * onLoadMore advances it. getExaminationList sends page, replaces the list on page 1 or appends
 * otherwise, and rolls page back when a load-more request does not succeed. A tap puts the
 * report's exam id and a formatted time into the result and finishes; ExaminationInfoActy reads
 * them under request code 101.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.ExaminationReportListAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.ExaminationList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class ExaminationReportListActy extends BaseActy implements IXListViewListener, AdapterView.OnItemClickListener {

    /**
     * 1-based page number sent with each request.
     */
    private int page;//分页
    private ExaminationList examinationList;//体检报告上
    /**
     * Handed to the adapter; each success callback calls notifyDataSetChanged after this list
     * changes.
     */
    private List<ExaminationList.ListBean> list;
    private PullToRefreshSwipeMenuListView listView;
    private ExaminationReportListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_examination_report_list);
        initView();

        // The first load uses page 1, set in initView.
        getExaminationList(new refreshSuccess() {
            @Override
            public void success() {
                adapter.notifyDataSetChanged();
                dlg.dismiss();
            }
        });
    }

    private void initView() {
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.examination_report, 0, R.color.white);
        examinationList = new ExaminationList();
        page = 1;
        list = new ArrayList<>();
        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.list);
        adapter = new ExaminationReportListAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a response returns a full page of 15.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
    }

    private void getExaminationList(final refreshSuccess success) {
        // The arguments are page, a page size of 15 and the account; each call builds a new
        // anonymous instance, so loaded starts false for every request.
        new NetGetMethod(ExaminationReportListActy.this, NetUrl.GET_EXAMINATION_LIST
                , App.cachedThreadPool, page, 15, App.sharedUtility.getAccount()) {
            // Set only in runSuccsess; netfinal uses it to tell whether this request produced
            // data.
            private boolean loaded;

            @Override
            public void runSuccsess(Result result) {
                examinationList = JSON.parseObject("{'list':" + result.getData().toString() + "}", ExaminationList.class);
                loaded = true;
                ExaminationReportListActy.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A full page means more may follow: 15 items enable load-more and 7
                        // disable it, while a total that divides evenly by 15 keeps it enabled
                        // until a later request returns 0 items.
                        if (examinationList.getList().size() == 15) {
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);
                        }
                        // Page 1 (the initial load or a refresh) replaces the list; later pages
                        // append.
                        if (page == 1) {
                            list.clear();
                        }
                        List<ExaminationList.ListBean> data = new ArrayList<>();
                        data.addAll(examinationList.getList());

                        list.addAll(data);
                        // An empty list after the merge switches to the transparent1 background
                        // colour; any rows restore white.
                        if (list.size() == 0) {
                            listView.setBackgroundColor(getResources().getColor(R.color.transparent1));
                        } else listView.setBackgroundColor(getResources().getColor(R.color.white));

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
                // Rollback example: page was 2, load-more raised it to 3 and the request failed,
                // so page returns to 2 and the next load-more asks for 3 again; page 1 is never
                // lowered.
                if (!loaded) {
                    ExaminationReportListActy.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (page > 1) {
                                page--;
                                listView.stopLoadMore();
                            }
                        }
                    });
                }
            }
        };
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;

        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions run one ahead of list indices (position 1 is list.get(0)); position 0 and
        // anything past the list are ignored.
        if (position < 1 || position > list.size())
            return;
        Intent intent = new Intent();
        // The keys "examId" and "time" match what ExaminationInfoActy.onActivityResult reads.
        intent.putExtra("examId", list.get(position - 1).getExamId());
        intent.putExtra("time", Utility.getTimeStr(list.get(position - 1).getExamDate(), "yyyy年MM月dd日 HH:mm:ss"));
        setResult(RESULT_OK, intent);
        finish();

    }

    public interface refreshSuccess {
        void success();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response replace the list rather than append to it.
        page = 1;
        dlg.show();
        getExaminationList(new refreshSuccess() {
            @Override
            public void success() {
                dlg.dismiss();
                adapter.notifyDataSetChanged();
                listView.stopRefresh();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // page goes up before the request and is lowered again if the request fails, so the next
        // load-more asks for the same page.
        page++;
        dlg.show();
        getExaminationList(new refreshSuccess() {
            @Override
            public void success() {
                dlg.dismiss();
                adapter.notifyDataSetChanged();
                listView.stopLoadMore();
            }
        });
    }
}
