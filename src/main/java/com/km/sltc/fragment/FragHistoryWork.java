/*
 * Lists completed work tasks ten at a time with pull-to-refresh, load-more and a keyword search
 * box. Every load goes through getHistoryWorkList, which posts the current page and keyWord and,
 * on the UI thread, either replaces the list (page 1) or appends to it. page and keyWord are
 * shared mutable state: searching, typing, refreshing and returning from a task detail screen each
 * reset page to 1, while load-more advances it. Responses that come back after page or keyWord has
 * changed are dropped, so only the newest request's data reaches the adapter.
 */
package com.km.sltc.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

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

/**
 * 历史任务列表页面
 */
public class FragHistoryWork extends BaseFragment implements IXListViewListener, AdapterView.OnItemClickListener {
    private PullToRefreshSwipeMenuListView listView;
    private TodayWorkAdapter adapter;
    /**
     * Page number of the most recent request, starting at 1; onLoadMore advances it and the other
     * reload paths reset it.
     */
    private int page;
    /**
     * Accumulated rows across pages, shared with the adapter and cleared only when page 1 loads.
     */
    private List<WorkInfoList.ListBean> list;
    private WorkInfoList workInfoList;
    /**
     * The search text sent with each request; an empty string means no filter.
     */
    private String keyWord;
    private ImageView search;
    private TextView et_search;
    private ImageView serch_clear;

    public interface refreshSuccess {
        void success();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_now_work, null);
        // Set before any listener is added so the first request never sends a null keyword.
        keyWord = "";
        listView = (PullToRefreshSwipeMenuListView) v.findViewById(R.id.list_work);
        //通过设置该方法来避免加载更多时出现分割线
        listView.setFooterDividersEnabled(false);
        // Hides the keyboard while the list is dragged; returning false lets the list still scroll
        // and refresh.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        hideIputKeyboard(getContext());
                        break;
                }
                return false;
            }
        });
        et_search = (TextView) v.findViewById(R.id.et_search);
        serch_clear = (ImageView) v.findViewById(R.id.search_clear);
        serch_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which clears keyWord, hides this
                // button and reloads page 1.
                et_search.setText("");
                serch_clear.setVisibility(View.GONE);
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            //监听回车和搜索
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for IME actions, so it is checked before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String s = et_search.getText().toString();
                    if (s.length() < 0) {
                        keyWord = "";
                        return true;
                    }
                    keyWord = et_search.getText().toString();
                    // A new search always starts again from the first page.
                    page = 1;
                    getHistoryWorkList(new refreshSuccess() {
                        @Override
                        public void success() {
                            dlg.dismiss();
                            adapter.notifyDataSetChanged();
                            listView.stopRefresh();
                        }
                    });
                    return true;
                }
                return false;
            }
        });
        search = (ImageView) v.findViewById(R.id.search);
        search.setOnClickListener(this);
        // Every edit searches at once: typing "ab" sends one request for "a" and one for "ab", and
        // the stale-result check in getHistoryWorkList drops the "a" reply if it arrives last.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyWord = et_search.getText().toString();
                // The clear button is shown only while there is text to clear.
                if (keyWord.equals("")) {
                    serch_clear.setVisibility(View.GONE);
                } else {
                    serch_clear.setVisibility(View.VISIBLE);
                }
                page = 1;
                getHistoryWorkList(new refreshSuccess() {
                    @Override
                    public void success() {
                        dlg.dismiss();
                        adapter.notifyDataSetChanged();
                        listView.stopRefresh();
                    }
                });
            }
        });
        return v;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search:
                // The search icon only closes the keyboard; searching itself is driven by text
                // changes and the IME action.
                hideIputKeyboard(getContext());
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dlg.show();
        // list and workInfoList must exist before initView, because the adapter is built around
        // list.
        list = new ArrayList<>();
        workInfoList = new WorkInfoList();
        initView();
        getHistoryWorkList(new refreshSuccess() {
            @Override
            public void success() {
                dlg.dismiss();
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void initView() {
        page = 1;
        // ll_history is made visible here; it lives in the shared frag_now_work layout inflated in
        // onCreateView.
        getView().findViewById(R.id.ll_history).setVisibility(View.VISIBLE);
        // The adapter is given mode 2 along with the backing list.
        adapter = new TodayWorkAdapter(getActivity(), 2, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        //设置上拉刷新是否可用
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Keeps keyWord in step with an empty search box, so a refresh after clearing the text
        // loads the unfiltered list.
        if ((et_search.getText().toString()).equals("")) {
            keyWord = "";
        }
        dlg.show();
        getHistoryWorkList(new refreshSuccess() {
            @Override
            public void success() {
                dlg.dismiss();
                adapter.notifyDataSetChanged();
                // Scrolls back to position 1, the first row after position 0, since refreshed
                // page-1 data replaces the whole list.
                listView.setSelection(1);
                listView.stopRefresh();
            }
        });
    }

    @Override
    public void onLoadMore() {
        dlg.show();
        // page is incremented before the request and rolled back if the request fails, so a
        // failed load asks for the same page on the next attempt.
        page++;
        getHistoryWorkList(new refreshSuccess() {
            @Override
            public void success() {
                // Data from the new page was already appended in getHistoryWorkList, so this only
                // redraws and ends the footer animation.
                adapter.notifyDataSetChanged();
                listView.stopLoadMore();
                dlg.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one from list indexes: position 0 and anything past the last
        // item are ignored, and position 1 opens list item 0.
        if (position < 1 || position > list.size())
            return;
        Intent intent = new Intent(getActivity(), MyUnFinishWorkDetailActivity.class);
        intent.putExtra("isShow", "history");
        intent.putExtra("taskId", list.get(position - 1).getTaskID());
        // Request code 1 is checked in onActivityResult, which refreshes for any result code.
        startActivityForResult(intent, 1);
    }

    private void getHistoryWorkList(final refreshSuccess success) {
        // The page and keyword this request was made for, compared on return to detect a newer
        // request.
        final int reqPage = page;
        final String reqKey = keyWord;
        // Page size 10 here is the same number the success path compares against to decide whether
        // more pages may exist.
        JSONObject post = Utility.postString(page, 10, null, "", Utility.getTime(0), false, false, keyWord);
        new NetPostMethod((BaseActy) getActivity(), NetUrl.POST_WORK_LIST, App.cachedThreadPool, post) {
            // Set when a response is parsed, so netfinal can tell a failed request from a
            // successful one.
            private boolean loaded;

            @Override
            public void runSuccsess(Result r) {
                final WorkInfoList result = JSON.parseObject("{'list':" + r.getData().toString() + "}", WorkInfoList.class);
                loaded = true;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If page or keyWord changed while this request was in flight, its data is
                        // dropped. For example, page 2 is requested, then a refresh resets page to
                        // 1, so the late page-2 reply is ignored.
                        if (reqPage != page || !reqKey.equals(keyWord)) {
                            return;
                        }
                        workInfoList = result;
                        // A full page of exactly 10 rows suggests more may follow, so load-more is
                        // enabled; 0 to 9 rows means this was the last page.
                        if (workInfoList.getList().size() == 10) {
                            listView.setPullLoadEnable(true);

                        } else {
                            listView.setPullLoadEnable(false);
                        }
                        // Page 1 replaces the list; later pages append to it.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(workInfoList.getList());

                        // The background changes with whether any rows are loaded, so an empty
                        // result shows a different look.
                        if (list.size() == 0) {
                            listView.setBackgroundColor(getResources().getColor(R.color.transparent1));
                        } else {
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
                // A network failure calls only netfinal, so any failed load is rolled back here.
                if (!loaded && reqPage > 1 && page == reqPage) {
                    page = reqPage - 1;
                }
                dlg.dismiss();
                // Posted to run on the UI thread, ending both refresh and load-more animations
                // whatever path the request took.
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

    //返回updata更新
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            onRefresh();
        }
    }

    //隐藏键盘
    public void hideIputKeyboard(final Context context) {
        // The context must be an Activity; a non-Activity context throws ClassCastException here.
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager mInputKeyBoard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Nothing is hidden unless a view has focus, because the window token comes from
                // the focused view.
                if (activity.getCurrentFocus() != null) {
                    mInputKeyBoard.hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    activity.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
            }
        });
    }
}
