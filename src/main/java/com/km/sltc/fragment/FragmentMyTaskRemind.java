/*
 * Shows the user's pending assigned tasks as a searchable list, paged five at a time, from the
 * same work-list endpoint with the "Assign" status. The query's time window starts at
 * Utility.getTime(1) and sends an empty end value. Search edits, the search key, pull-to-refresh,
 * load-more and the return from a detail screen all change the shared page and keyWord fields
 * before calling getTaskRemindWorkList. That method snapshots both fields and applies only a reply
 * that still matches them. Tapping a row opens MyReMindWorkDetailActivity with request code 1,
 * which triggers a page-1 reload on return.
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
import com.km.sltc.acty.MyReMindWorkDetailActivity;
import com.km.sltc.adapter.MyTaskRemindAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.TaskRemindWorkInfoList;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.L;
import com.km.sltc.util.Utility;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的待办Fragment
 */
public class FragmentMyTaskRemind extends BaseFragment implements
		IXListViewListener, AdapterView.OnItemClickListener {
	private MyTaskRemindAdapter adapter;
	private TaskRemindWorkInfoList.ListBean remindworkInfo;// 实例化子条目的实体类
	private TaskRemindWorkInfoList taskRemindWorkInfoList;
	private List<TaskRemindWorkInfoList.ListBean> list;
	private PullToRefreshSwipeMenuListView listView;
	/**
	 * 1-based page shared by all load paths. New searches and refreshes reset it to 1, onLoadMore
	 * raises it, and netfinal lowers it after a failed request.
	 */
	private int page;
	private ImageView serch_clear, search;
	private TextView et_search;
	/**
	 * Keyword sent with each request and checked against the per-request snapshot to discard stale
	 * replies.
	 */
	private String keyWord;
	private int taskId;
	/**
	 * Only work in the "Assign" status is requested.
	 */
	private String[] status = { "Assign" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_my_task_remind, null);
		et_search = (TextView) v.findViewById(R.id.et_search);
		serch_clear = (ImageView) v.findViewById(R.id.search_clear);// 搜索框清除
																	// 删除图标
		search = (ImageView) v.findViewById(R.id.search);// 搜索放大镜图标
		search.setOnClickListener(this);
		keyWord = "";
		listView = (PullToRefreshSwipeMenuListView) v
				.findViewById(R.id.list_task_remind);
		listView.setFooterDividersEnabled(false);
		// Dismisses the keyboard while the list is dragged. Returning false keeps scrolling and
		// pulling handled by the list itself.
		listView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				// 滑动中
				case MotionEvent.ACTION_MOVE:
					hideIputKeyboard(getContext());
					break;

				default:
					break;
				}
				return false;
			}
		});
		// Emptying the box fires afterTextChanged, which reloads the unfiltered first page.
		serch_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_search.setText("");
				serch_clear.setVisibility(View.GONE);
			}
		});
		// 监听回车按键
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// 回车键（系统默认，有些输入法可能没有定义）或键盘的动作ID（eidtInfo:inputType:actionId）
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					if (et_search.getText().toString().length() < 0) {
						keyWord = "";
					} else {
						// The search key reloads from page 1 with the current text.
						keyWord = et_search.getText().toString();
						page = 1;
						getTaskRemindWorkList(new refreshSuccess() {
							@Override
							public void success() {
								dlg.dismiss();
								adapter.notifyDataSetChanged();
								listView.stopRefresh();
							}
						});
					}
					return true;
				}
				return false;
			}
		});
		// 输入框内容变化监听
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each keystroke sends a page-1 request. Only the reply whose snapshot matches the
				// final keyword is applied, so earlier replies are dropped.
				keyWord = et_search.getText().toString();
				if (keyWord.equals("")) {
					serch_clear.setVisibility(View.GONE);
				} else {
					serch_clear.setVisibility(View.VISIBLE);
				}
				page = 1;
				getTaskRemindWorkList(new refreshSuccess() {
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
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		dlg.show();
		// The list must exist before initView because the adapter keeps this instance, and each
		// load clears or appends to it.
		list = new ArrayList<TaskRemindWorkInfoList.ListBean>();
		taskRemindWorkInfoList = new TaskRemindWorkInfoList();
		initView();
		// Initial load. The refresh header is stopped by netfinal rather than by this callback.
		getTaskRemindWorkList(new refreshSuccess() {
			@Override
			public void success() {
				dlg.dismiss();
				adapter.notifyDataSetChanged();
			}
		});
	}

	public void initView() {
		page = 1;
		adapter = new MyTaskRemindAdapter(getActivity(), 1, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(true);
		// Connects the pull gestures to onRefresh and onLoadMore. Load-more becomes available only
		// after a reply returns a full page.
		listView.setXListViewListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The magnifier only hides the keyboard; results already follow the text as it is typed.
		case R.id.search:
			hideIputKeyboard(getContext());
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		// With an empty search box the refresh drops the keyword filter; otherwise the typed
		// keyword is kept.
		if (et_search.getText().toString().equals("")) {
			keyWord = "";
		}
		dlg.show();
		getTaskRemindWorkList(new refreshSuccess() {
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
		dlg.show();
		// The page is advanced before the request; netfinal steps it back if the request fails.
		page++;
		getTaskRemindWorkList(new refreshSuccess() {
			@Override
			public void success() {
				adapter.notifyDataSetChanged();
				listView.stopLoadMore();
				dlg.dismiss();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Data rows start at position 1, so position 1 maps to list index 0. Any position outside
		// 1..list.size() is ignored.
		if (position < 1 || position > list.size())
			return;
		taskId = list.get(position - 1).getTaskID();
		Intent intent = new Intent(getActivity(),
				MyReMindWorkDetailActivity.class);
		intent.putExtra("isShow", "history");
		intent.putExtra("taskId", taskId);
		// Request code 1 makes onActivityResult refresh from page 1 once the detail screen
		// returns.
		startActivityForResult(intent, 1);
	}

	private void getTaskRemindWorkList(final refreshSuccess success) {
		// Page and keyword at send time, compared with the live fields when the reply arrives.
		final int reqPage = page;
		final String reqKey = keyWord;
		// Asks for 5 items per page. The window runs from Utility.getTime(1) and passes an empty
		// end value.
		final JSONObject post = Utility.postString(page, 5, status,
				Utility.getTime(1), "", false, false, keyWord);
		new NetPostMethod((BaseActy) getActivity(), NetUrl.POST_WORK_LIST,
				App.cachedThreadPool, post) {
			private boolean loaded;

			@Override
			public void runSuccsess(final Result r) {
				// Wraps the data payload under a 'list' key so that it maps onto
				// TaskRemindWorkInfoList.
				final TaskRemindWorkInfoList result = JSON.parseObject("{'list':"
						+ r.getData().toString() + "}",
						TaskRemindWorkInfoList.class);
				// Keeps netfinal from rolling back the page, even if this reply is later dropped
				// as stale.
				loaded = true;
				L.d(result.toString() + "请求数据成功");
				L.d("------------------------------------------------------");
				L.d("taskRemindWorkInfoList：jason"
						+ r.getData().toString());
				L.d("------------------------------------------------------");
				FragmentMyTaskRemind.this.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A reply for an older keyword or page is dropped.
						if (reqPage != page || !reqKey.equals(keyWord)) {
							return;
						}
						taskRemindWorkInfoList = result;
						// Exactly 5 rows means another page may exist, so load-more is enabled;
						// fewer rows turn it off.
						if (taskRemindWorkInfoList.getList().size() == 5) {
							listView.setPullLoadEnable(true);
						} else {
							listView.setPullLoadEnable(false);
						}
						// A first-page reply replaces the rows, and later pages are appended.
						if (page == 1) {
							list.clear();
						}
						list.addAll(taskRemindWorkInfoList.getList());
						// The background depends on whether the merged list is empty.
						if (list.size() == 0) {
							listView.setBackgroundColor(getResources().getColor(
									R.color.transparent1));
						} else {
							listView.setBackgroundColor(getResources().getColor(
									R.color.background1));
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
				FragmentMyTaskRemind.this.dlg.dismiss();
				// Rolls back a failed load-more. For example, page 4 that fails returns to 3,
				// while page 1 is never lowered.
				if (!loaded && page > 1)
					page--;
				// Stops both pull indicators through the list's message queue, whichever gesture
				// started the request.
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
	 * 隐藏键盘
	 */
	public void hideIputKeyboard(final Context context) {
		// Uses the context as an Activity to reach its UI thread and focused view. Nothing is
		// hidden when no view has focus.
		final Activity activity = (Activity) context;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 隐藏软键盘
				InputMethodManager mInputKeyBoard = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (activity.getCurrentFocus() != null) {
					mInputKeyBoard.hideSoftInputFromWindow(activity
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					// 保持软键盘隐藏状态
					activity.getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Request code 1 is sent only by onItemClick, so returning from a task's detail
			// reloads the first page.
			onRefresh();
			break;
		}
	}

	/**
	 * UI-thread callback run after a reply has been merged, letting each caller stop its own
	 * indicators.
	 */
	public interface refreshSuccess {
		public void success();
	}

}
