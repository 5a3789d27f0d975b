/*
 * Lists the organisation's members in pages of PAGE_SIZE with pull-to-refresh and load-more. page
 * and keywords decide each request: empty keywords use the GET list and otherwise the keyword
 * search is posted. Each request shows the loading dialog. A parsed result goes through show,
 * which replaces or appends rows on the UI thread. A request that ends without a parsed result
 * goes through loadFailed, which rolls back the page number. The search button and pull-to-refresh
 * both restart at page 1, and load-more advances one page.
 */
package com.km.sltc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty.MemberInfoActy;
import com.km.sltc.adapter.MemberListAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.MemberList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.ToastUtil;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员列表: the organisation's members page by page (GET_MEMBER_LIST); a keyword search posts the
 * keyword to POST_MEMBER_LIST. A tap opens the member's info.
 */
public class FragMember extends BaseFragment implements IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Also used to guess whether more pages exist: only a full page turns load-more back on.
     */
    private static final int PAGE_SIZE = 10;
    private PullToRefreshSwipeMenuListView listView;
    private EditText etSearch;
    private final List<MemberList.ListBean> list = new ArrayList<>();
    private MemberListAdapter adapter;
    /**
     * Pages are counted from 1. Page 1 replaces the list and later pages append to it.
     */
    private int page = 1;
    /**
     * Empty means no search is active, and getMemberList then uses the plain GET list.
     */
    private String keywords = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_member, container, false);
        listView = (PullToRefreshSwipeMenuListView) v.findViewById(R.id.list);
        etSearch = (EditText) v.findViewById(R.id.et_search);
        v.findViewById(R.id.btn_search).setOnClickListener(this);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new MemberListAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        getMemberList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_search) {
            // The text is trimmed, so a search box holding only spaces falls back to the plain
            // list. onRefresh then restarts at page 1 with the new keywords.
            keywords = etSearch.getText().toString().trim();
            onRefresh();
        }
    }

    private void getMemberList() {
        // Every path closes the dialog: show dismisses it after binding and loadFailed after
        // rolling back.
        dlg.show();
        BaseActy ac = (BaseActy) getActivity();
        if (keywords.isEmpty()) {
            // The arguments are passed positionally: organisation id, station id, an empty string,
            // page number and page size, in the order GET_MEMBER_LIST takes them.
            new NetGetMethod(ac, NetUrl.GET_MEMBER_LIST, App.cachedThreadPool, App.sharedUtility.getOrgId(),
                    App.sharedUtility.getStationID(), "", page, PAGE_SIZE) {
                // Set only after show has parsed the response. netfinal treats any request that
                // ends with loaded still false as failed.
                private boolean loaded;

                @Override
                public void runSuccsess(Result r) {
                    show(r);
                    loaded = true;
                }

                @Override
                public void serverfail() {
                    showServerWarinning();
                }

                @Override
                public void netfinal() {
                    if (!loaded) {
                        loadFailed();
                    }
                }
            };
        } else {
            // The search sends the same organisation, station and paging values as the GET list,
            // plus the keywords, as one JSON body.
            JSONObject post = new JSONObject();
            post.put("OrganizationID", App.sharedUtility.getOrgId());
            post.put("StationID", App.sharedUtility.getStationID());
            post.put("Keywords", keywords);
            post.put("CurrentPage", page);
            post.put("PageSize", PAGE_SIZE);
            new NetPostMethod(ac, NetUrl.POST_MEMBER_LIST, App.cachedThreadPool, post) {
                private boolean loaded;

                @Override
                public void runSuccsess(Result r) {
                    show(r);
                    loaded = true;
                }

                @Override
                public void serverfail() {
                    showServerWarinning();
                }

                @Override
                public void netfinal() {
                    if (!loaded) {
                        loadFailed();
                    }
                }
            };
        }
    }

    private void loadFailed() {
        // Posted to the list view so the rollback and spinner changes run on the UI thread. A
        // failed load-more lowers page again, so the same page is requested next time; for
        // example, page 3 failing goes back to 2. Page 1 is never lowered.
        listView.post(new Runnable() {
            @Override
            public void run() {
                if (page > 1) {
                    page--;
                }
                listView.stopRefresh();
                listView.stopLoadMore();
                dlg.dismiss();
            }
        });
    }

    private void show(Result r) {
        // r.getData() is a JSON array. Wrapping it as {'list': …} lets fastjson, which accepts
        // single quotes, fill MemberList's list field. Parsing happens before switching to the UI
        // thread.
        final List<MemberList.ListBean> rows = JSON.parseObject("{'list':" + r.getData() + "}", MemberList.class).getList();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (page == 1) {
                    list.clear();
                }
                list.addAll(rows);
                // Load-more stays on only after a full page. Example: 10 rows enable it and 7
                // disable it. When the total is an exact multiple of 10, one extra request returns
                // no rows and then turns it off.
                listView.setPullLoadEnable(rows.size() == PAGE_SIZE);
                listView.stopRefresh();
                listView.stopLoadMore();
                adapter.notifyDataSetChanged();
                dlg.dismiss();
                // When nothing is listed the toast says either that there are no members or that
                // the search found none, depending on whether keywords are set.
                if (list.isEmpty()) {
                    ToastUtil.show(keywords.isEmpty() ? "暂无会员" : "没有找到相关会员");
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        getMemberList();
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request. loadFailed lowers it again if the load does not
        // succeed.
        page++;
        getMemberList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is the refresh header, so list rows start at position 1. The header and the footer
        // are ignored.
        if (position < 1 || position > list.size())
            return;
        Intent intent = new Intent(getActivity(), MemberInfoActy.class);
        intent.putExtra("residentID", list.get(position - 1).getResidentID());
        startActivity(intent);
    }
}
