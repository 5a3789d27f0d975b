/*
 * Shows the user's assigned to-do tasks as a paged list with a search box, fetched five at a time
 * from the work-list endpoint with the "Assign" status. onCreateView sets up the search box, clear
 * icon and list touch handling. onActivityCreated builds the backing list and adapter, then sends
 * the first request. Typing, the search key, pull-to-refresh, load-more and returning from a
 * detail screen all set the shared page and keyWord fields and then call getTaskRemindWorkList. A
 * reply is applied on the UI thread only if those fields still match the values its request was
 * sent with.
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
import com.km.sltc.acty.MyFinishWorkDetailActivity;
import com.km.sltc.adapter.MyFinishWorkAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.FinishWorkInfoList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.L;
import com.km.sltc.util.Utility;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的已完成工作Fragment
 */
public class FragmentMyFinshedWork extends BaseFragment implements
		IXListViewListener, AdapterView.OnItemClickListener {
	private MyFinishWorkAdapter adapter;
	private FinishWorkInfoList.ListBean finishworkInfo;
	private List<FinishWorkInfoList.ListBean> list;
	private FinishWorkInfoList finishWorkInfoList;
	private PullToRefreshSwipeMenuListView listView;
	private ImageView serch_clear, search;
	/**
	 * Current 1-based page. It is reset to 1 by a new search or refresh, raised by onLoadMore, and
	 * lowered again by netfinal when that request fails.
	 */
	private int page;
	private TextView et_search;
	/**
	 * Status filter sent with each request; only work in the "Finish" status is asked for.
	 */
	private String[] status = { "Finish" };
	/**
	 * Search text sent with each request. It is also compared with the snapshot taken in
	 * getFinishWorkList so that outdated replies are thrown away.
	 */
	private String keyWord;
	private int taskId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_my_finished_work, null);
		et_search = (TextView) v.findViewById(R.id.et_search);
		search = (ImageView) v.findViewById(R.id.search);// 搜索放大镜图标
		serch_clear = (ImageView) v.findViewById(R.id.search_clear);// 搜索框清除
																	// 删除图标
		keyWord = "";
		listView = (PullToRefreshSwipeMenuListView) v
				.findViewById(R.id.list_task_remind);
		listView.setFooterDividersEnabled(false);
		// Hides the keyboard while the user drags the list. Returning false leaves the event to
		// the list, so scrolling and pull gestures still work.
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
		search.setOnClickListener(this);
		// Setting empty text fires afterTextChanged, which reloads page 1 with no keyword, so this
		// only resets the box and hides the icon.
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
						// The search key restarts at page 1 with the current text. Its callback
						// also stops the refresh header, not just the dialog.
						keyWord = et_search.getText().toString();
						page = 1;
						getFinishWorkList(new refreshSuccess() {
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
				// Each edit sends a new page-1 request. Typing "ab" sends two requests; the
				// snapshot check drops the reply for "a", so only the reply for "ab" fills the
				// list.
				keyWord = et_search.getText().toString();
				if (keyWord.equals("")) {
					serch_clear.setVisibility(View.GONE);
				} else {
					serch_clear.setVisibility(View.VISIBLE);
				}
				page = 1;
				getFinishWorkList(new refreshSuccess() {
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
		// The magnifier only dismisses the keyboard, because searching already happens as the text
		// changes.
		case R.id.search:
			hideIputKeyboard(getContext());
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		dlg.show();
		// The list is created before initView because the adapter wraps this same instance, and
		// later loads change it in place.
		list = new ArrayList<FinishWorkInfoList.ListBean>();
		finishWorkInfoList = new FinishWorkInfoList();
		initView();
		// First load. Its callback does not stop the refresh header; netfinal does that after each
		// request.
		getFinishWorkList(new refreshSuccess() {
			@Override
			public void success() {
				dlg.dismiss();
				adapter.notifyDataSetChanged();
			}
		});
	}

	public void initView() {
		page = 1;
		adapter = new MyFinishWorkAdapter(getActivity(), 1, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(true);
		// Sends pull-to-refresh and load-more gestures to onRefresh and onLoadMore. Load-more is
		// switched on only once a reply returns a full page.
		listView.setXListViewListener(this);
	}

	/**
	 * 隐藏键盘
	 */
	public void hideIputKeyboard(final Context context) {
		// The context is cast to an Activity so the work runs on its UI thread and uses the window
		// token of its focused view. When no view has focus, nothing happens.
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
	public void onRefresh() {
		page = 1;
		// An empty search box means an unfiltered refresh; otherwise the current keyword is kept.
		if (et_search.getText().toString().equals("")) {
			keyWord = "";
		}
		dlg.show();
		getFinishWorkList(new refreshSuccess() {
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
		// The page advances before the request; netfinal rolls it back if the request fails.
		page++;
		getFinishWorkList(new refreshSuccess() {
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
		// Data rows start at position 1 in this list view, so position 3 maps to list index 2.
		// Positions outside 1..list.size() are ignored.
		if (position < 1 || position > list.size())
			return;
		taskId = list.get(position - 1).getTaskID();
		Intent intent = new Intent(getActivity(),
				MyFinishWorkDetailActivity.class);
		intent.putExtra("isShow", "finish");
		intent.putExtra("taskId", taskId);
		// Request code 1 makes onActivityResult reload page 1 when the detail screen returns.
		startActivityForResult(intent, 1);
	}

	private void getFinishWorkList(final refreshSuccess success) {
		// Records the page and keyword this request is for, so the reply can be matched against
		// them later.
		final int reqPage = page;
		final String reqKey = keyWord;
		// Asks for 5 items per page within the window from Utility.getTime(0) to
		// Utility.getTime(1).
		final JSONObject post = Utility.postString(page, 5, status,
				Utility.getTime(0), Utility.getTime(1), false, false, keyWord);
		new NetPostMethod((BaseActy) getActivity(), NetUrl.POST_WORK_LIST,
				App.cachedThreadPool, post) {
			private boolean loaded;

			@Override
			public void runSuccsess(final Result r) {
				// The data payload is wrapped as the value of a 'list' key so that it parses
				// directly into FinishWorkInfoList.
				final FinishWorkInfoList result = JSON.parseObject("{'list':"
						+ r.getData().toString() + "}",
						FinishWorkInfoList.class);
				// Tells netfinal to keep the page number. It is set even if the reply is then
				// dropped as outdated.
				loaded = true;
				L.d(result.toString() + "请求数据成功");
				L.d("------------------------------------------------------");
				L.d("finishWorkInfoList：jason" + r.getData().toString());
				L.d("------------------------------------------------------");
				FragmentMyFinshedWork.this.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A reply for an older keyword or page is dropped.
						if (reqPage != page || !reqKey.equals(keyWord)) {
							return;
						}
						finishWorkInfoList = result;
						// A full page of 5 may mean more rows exist, so load-more is enabled; a
						// shorter page ends paging.
						if (finishWorkInfoList.getList().size() == 5) {
							listView.setPullLoadEnable(true);
						} else {
							listView.setPullLoadEnable(false);
						}
						// Page 1 replaces the list contents, and later pages append to them.
						if (page == 1) {
							list.clear();
						}
						list.addAll(finishWorkInfoList.getList());
						// Switches the list background depending on whether any rows are shown.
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
				FragmentMyFinshedWork.this.dlg.dismiss();
				// Undoes the advance made by onLoadMore. If load-more moves page from 2 to 3 and
				// the request fails, page goes back to 2, so the next pull asks for 3 again.
				if (!loaded && page > 1)
					page--;
				// Posted to the list so that both pull indicators are stopped on its thread,
				// whichever gesture started the request.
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// onItemClick is the only place in this class that uses request code 1.
			onRefresh();
			break;

		}
	}

	/**
	 * Called on the UI thread after a reply has been merged into the list, so the caller can stop
	 * its own indicators.
	 */
	public interface refreshSuccess {
		public void success();
	}
}
