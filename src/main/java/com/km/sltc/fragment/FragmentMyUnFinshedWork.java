/*
 * Lists unfinished work orders (status Assign or Execution) five per page, with keyword search,
 * pull-to-refresh and load-more, and runs check-in or check-out for a tapped order.
 * getUnFinishWorkList posts the current page and keyWord, then merges the reply into list, which
 * the adapter shows; page and keyWord are shared by every trigger, and each reply is checked
 * against them before it is merged. Tapping an order's action stores a start or finish URL in
 * SetInfo.postWhat and asks whether to confirm the resident by QR scan (type 1) or from the order
 * itself (type 2). getLant then takes one location fix, whose callback calls postData and, on
 * success, reloads page 1.
 */
package com.km.sltc.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty.MyUnFinishWorkDetailActivity;
import com.km.sltc.adapter.MyUnfinishWorkAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Gps;
import com.km.sltc.javabean.PhotoInfo;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.UnFinishWorkInfoList;
import com.km.sltc.javabean.UnFinishWorkInfoList.ListBean;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.qrcode.QrCodeActivity;
import com.km.sltc.util.CoordinateUtil;
import com.km.sltc.util.L;
import com.km.sltc.util.SetInfo;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;
import com.km.sltc.view.ChooseDialog;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentMyUnFinshedWork extends BaseFragment implements IXListViewListener,
                                                                     AdapterView.OnItemClickListener,
                                                                     MyUnfinishWorkAdapter.OnItemClickListener
{

    private View                             v;

    /**
     * Search text sent with every list request; each reply compares it with the keyword it was
     * sent with and is dropped if they differ.
     */
    private String                           keyWord = "";

    private ImageView                        search;
    private ImageView                        serch_clear;
    private TextView                         et_search;
    private PullToRefreshSwipeMenuListView   listView;

    private UnFinishWorkInfoList             unfinishworkInfoList;
    private List<ListBean>                   list;
    private MyUnfinishWorkAdapter            adapter;
    /**
     * One-based page number: every new search or refresh resets it to 1, onLoadMore raises it, and
     * netfinal takes it back when a load-more request fails.
     */
    private int                              page;
    /**
     * Only orders in these two states are requested from the server.
     */
    private String[]                         status = {"Assign", "Execution"};
    /**
     * Filled from the latest location fix just before postData runs; postData sends it as the
     * start or the end position, depending on the URL.
     */
    private double                           StartLat;
    private double                           StartLng;
    private String                           AddressStr;
    /**
     * Resident identity parsed from a scanned QR code; postData reads it only when type is 1.
     */
    private PhotoInfo                        photoInfo;
    /**
     * Order last tapped through the adapter; postData takes the resident identity from it when
     * type is 2.
     */
    private ListBean                         listBean;
    /**
     * 0 while a choice dialog is open, 1 for the QR path, 2 for using the order's own data;
     * postData sends nothing for any other value.
     */
    private int                              type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        v = inflater.inflate(R.layout.fragment_my_unfinished_work, null);
        keyWord = "";
        et_search = (TextView) v.findViewById(R.id.et_search);
        serch_clear = (ImageView) v.findViewById(R.id.search_clear);
        listView = (PullToRefreshSwipeMenuListView) v
                .findViewById(R.id.lv_order_unfinished_fragment);
        listView.setFooterDividersEnabled(false);
        // Dragging the list hides the soft keyboard; returning false leaves the event to the list,
        // so scrolling still works.
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    hideIputKeyboard(getContext());
                    break;

                default:
                    break;
                }

                return false;
            }
        });

        search = (ImageView) v.findViewById(R.id.search);
        search.setOnClickListener(this);

        // Clearing the text also fires afterTextChanged, which reloads page 1 with an empty
        // keyword.
        serch_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                et_search.setText("");
                serch_clear.setVisibility(View.GONE);
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Both the keyboard's search action and the Enter key run a search; event can be
                // null for an IME action, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (et_search.getText().toString().length() < 0) {
                        keyWord = "";
                    } else {
                        keyWord = et_search.getText().toString();
                        // The page goes back to 1 so the reply replaces the list instead of being
                        // appended to it.
                        page = 1;
                        getUnFinishWorkList(new refreshSuccess() {

                            @Override
                            public void success()
                            {
                                dlg.dismiss();
                                adapter.notifyDataSetChanged();
                                listView.stopRefresh();
                            }
                        });
                    }
                    // Returning true consumes the action, so the keyboard does no default
                    // handling.
                    return true;
                }

                return false;
            }
        });

        // Every edit reloads page 1, so typing sends one request per change; the keyword check in
        // the reply handler discards answers for earlier text.
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                keyWord = et_search.getText().toString();
                // The clear button shows only while the box holds text.
                if (keyWord.equals(""))
                    serch_clear.setVisibility(View.GONE);
                else
                    serch_clear.setVisibility(View.VISIBLE);
                page = 1;
                getUnFinishWorkList(new refreshSuccess() {

                    @Override
                    public void success()
                    {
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
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The list and its holder are created here, after onCreateView, and before initView hands
        // list to the adapter; reply handlers change this list in place and then notify the
        // adapter.
        list = new ArrayList<ListBean>();
        unfinishworkInfoList = new UnFinishWorkInfoList();
        initView();
        // First load when the fragment opens; success dismisses the progress dialog and redraws
        // the rows.
        getUnFinishWorkList(new refreshSuccess() {

            @Override
            public void success()
            {
                dlg.dismiss();
                adapter.notifyDataSetChanged();
            }
        });

    }

    public void initView()
    {

        // Wires the adapter to list, so it must run only after list exists.
        page = 1;
        adapter = new MyUnfinishWorkAdapter(((BaseActy) getActivity()),
                2, list);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        listView.setOnItemClickListener(this);

        // Load-more starts off and is switched on only after a reply brings a full page of five
        // rows.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh()
    {
        // The keyword is emptied only when the box is empty; otherwise the last search text is
        // kept for the refresh.
        page = 1;
        if (et_search.getText().toString().equals(""))
            keyWord = "";
        dlg.show();
        getUnFinishWorkList(new refreshSuccess() {

            @Override
            public void success()
            {
                dlg.dismiss();
                adapter.notifyDataSetChanged();
                listView.stopRefresh();
            }
        });
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore()
    {
        dlg.show();
        // The page is raised before the request so the reply is appended; if it fails, netfinal
        // lowers it again.
        page++;
        getUnFinishWorkList(new refreshSuccess() {

            @Override
            public void success()
            {
                adapter.notifyDataSetChanged();
                listView.stopLoadMore();
                dlg.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id)
    {
        // The list view counts one row before the data, so position 1 maps to list.get(0);
        // position 0 and anything past list.size() are not order rows and are ignored.
        if (position < 1 || position > list.size())
            return;
        Intent intent = new Intent(getActivity(), MyUnFinishWorkDetailActivity.class);
        intent.putExtra("isShow", "unfinish");
        intent.putExtra("taskId", list.get(position - 1).getTaskID());
        // Request code 1: onActivityResult refreshes the list on return, whatever the result code.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 returns from the detail screen; code 101 returns from the QR scanner started in
        // onItemClick(ListBean).
        switch (requestCode) {
        case 1:
            onRefresh();
            break;
        case 101:
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The scanned text under "code" is parsed as JSON into PhotoInfo; if parsing
                    // throws, a toast asks for a rescan and no location is taken.
                    photoInfo = JSON.parseObject(data.getStringExtra("code"),
                            PhotoInfo.class);
                } catch (Exception e) {
                    ToastUtil.show("扫描出错，请重新扫描");
                    break;
                }

                dlg.show();
                // The location callback then calls postData with type 1, which uses photoInfo as
                // the identity.
                getLant();
            }
            break;

        default:
            break;
        }

    }

    /**
     * Callback run on the UI thread once a reply has been merged; each caller chooses whether to
     * dismiss the dialog, redraw the rows or stop the refresh header.
     */
    public interface refreshSuccess {
        void success();
    }

    private void getUnFinishWorkList(final refreshSuccess success)
    {
        // Page and keyword as they were when the request was sent, compared on the UI thread with
        // the live values to spot replies that are out of date.
        final int reqPage = page;
        final String reqKey = keyWord;
        // The page size of 5 here matches the full-page check in the reply handler.
        JSONObject post = Utility.postString(page, 5, status, "", "", false, false,
                keyWord);
        new NetPostMethod((BaseActy) getActivity(), NetUrl.POST_WORK_LIST,
                App.cachedThreadPool, post)
        {
            // Set only after the reply has been parsed; netfinal reads it to decide whether a
            // load-more page must be given back.
            private boolean loaded;

            @Override
            public void runSuccsess(Result r)
            {

                // The data array is wrapped as the value of "list" so it parses into
                // UnFinishWorkInfoList; for example, data [a,b] becomes {'list':[a,b]}.
                final UnFinishWorkInfoList result = JSON.parseObject(
                        "{'list':" + r.getData().toString() + "}",
                        UnFinishWorkInfoList.class);
                loaded = true;

                L.d("请求数据成功");
                L.d("------------------------------------------------------");
                L.d("unfinishworkInfoList：jason" + r.getData().toString());
                L.d("------------------------------------------------------");
                L.d("------------------------------------------------------");

                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run()
                    {
                        // A reply for an older keyword or page is dropped.
                        if (reqPage != page || !reqKey.equals(keyWord))
                            return;
                        unfinishworkInfoList = result;
                        // Exactly five rows means another page may exist: 5 rows turn load-more
                        // on, 3 turn it off, and if the last page holds exactly five, the next
                        // reply of 0 turns it off.
                        if (unfinishworkInfoList.getList().size() == 5) {
                            listView.setPullLoadEnable(true);
                        } else
                            listView.setPullLoadEnable(false);
                        // Page 1 replaces the current rows; later pages are appended after them.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(unfinishworkInfoList.getList());
                        // An empty list gets a different background color from a filled one.
                        if (list.size() == 0)
                            listView.setBackgroundColor(
                                    getResources().getColor(R.color.transparent1));
                        else
                            listView.setBackgroundColor(
                                    getResources().getColor(R.color.background1));

                        // Only current replies reach the callback; for stale ones, netfinal still
                        // dismisses the dialog and stops the header and footer.
                        success.success();

                    }
                });

            }

            @Override
            public void runfail(Context ctx)
            {
                super.runfail(ctx);

            }

            @Override
            public void serverfail()
            {

                // A server-side failure shows the base fragment's warning; netfinal still cleans
                // up afterwards.
                showServerWarinning();
            }

            @Override
            public void netfinal()
            {
                super.netfinal();
                // Runs after success or failure, so the progress dialog never stays up. A failed
                // load-more gives its page back.
                if (!loaded && page > 1)
                    page--;
                dlg.dismiss();
                // getActivity returns null once the fragment is detached, and then the stop calls
                // are skipped.
                final Activity activity = getActivity();
                if (activity != null)
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run()
                        {
                            listView.stopRefresh();
                            listView.stopLoadMore();
                        }
                    });
            }
        };

    }

    @Override
    public void onItemClick(ListBean model)
    {
        // The tapped order is kept for postData, and its employee and task IDs go into SetInfo,
        // where postData reads them.
        listBean = model;
        SetInfo.EmployeeId = model.getEmployeeId();
        SetInfo.TaskId = model.getTaskID();

        // URL choice: Commodity orders and orders with no service type always finish; other orders
        // start when in Assign, and finish in Execution or any other status.
        if (model.getServiceType() != null) {
            if (model.getServiceType().equals("Commodity")) {
                SetInfo.postWhat = NetUrl.POST_FINISH;
            } else {
                if (model.getStatus().equals("Execution"))
                    SetInfo.postWhat = NetUrl.POST_FINISH;
                else if (model.getStatus().equals("Assign"))
                    SetInfo.postWhat = NetUrl.POST_START;
                else
                    SetInfo.postWhat = NetUrl.POST_FINISH;
            }
        } else
            SetInfo.postWhat = NetUrl.POST_FINISH;

        if ("Commodity".equals(model.getServiceType()))
            SetInfo.postWhat = NetUrl.POST_FINISH;

        // A finish for a cash order first asks whether the shown price was paid; choosing no
        // closes the dialog and leaves the order unchanged.
        if (SetInfo.postWhat.equals(NetUrl.POST_FINISH)) {
            if (model.getPayment().equals("Cash")) {
                String str = "是否已经支付现金" + model.getPrice() + "元";
                new ChooseDialog(getActivity(), new ChooseDialog.Onclick() {

                    @Override
                    public void sure()
                    {
                        // type goes back to 0 while the second dialog is open, so a dismissed
                        // dialog leaves no earlier choice behind.
                        type = 0;
                        new ChooseDialog(getActivity(), new ChooseDialog.Onclick() {

                            @Override
                            public void sure()
                            {
                                type = 1;
                                // QR path: type 1, and the scan result comes back through
                                // onActivityResult with code 101.
                                getActivity().startActivityForResult(
                                        new Intent(getActivity(), QrCodeActivity.class),
                                        101);
                            }

                            @Override
                            public void cancel()
                            {
                                // No scan: type 2, so postData takes the identity from the tapped
                                // order, and locating starts at once.
                                type = 2;
                                dlg.show();
                                getLant();

                            }
                        }, "签到", "是否使用二维码签出", "是", "否").show();

                    }

                    @Override
                    public void cancel()
                    {

                    }
                }, "确认工单", str, "是", "否").show();

            } else {
                // A finish for a non-cash order skips the payment question and goes straight to
                // the identity choice.
                type = 0;
                new ChooseDialog(getActivity(), new ChooseDialog.Onclick() {

                    @Override
                    public void sure()
                    {
                        type = 1;
                        getActivity()
                                .startActivityForResult(new Intent(getActivity(),
                                        QrCodeActivity.class), 101);
                    }

                    @Override
                    public void cancel()
                    {
                        type = 2;
                        dlg.show();
                        getLant();

                    }
                }, "签到", "是否使用二维码签出", "是", "否").show();
            }
        } else {
            // Start path: the same identity choice, worded as a check-in.
            type = 0;
            new ChooseDialog(getActivity(), new ChooseDialog.Onclick() {

                @Override
                public void sure()
                {
                    type = 1;
                    getActivity().startActivityForResult(
                            new Intent(getActivity(), QrCodeActivity.class), 101);
                }

                @Override
                public void cancel()
                {
                    type = 2;
                    dlg.show();
                    getLant();

                }
            }, "签到", "是否使用二维码签到", "是", "否").show();
        }

    }

    /**
     * 关闭输入法键盘
     */
    public void hideIputKeyboard(Context context)
    {
        // The context is cast to Activity, so callers must pass one; getContext() from this
        // fragment gives its host activity.
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run()
            {
                InputMethodManager mInputKeyBoard = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hiding needs the window token of the focused view, so nothing is done when no
                // view has focus.
                if (activity.getCurrentFocus() != null) {
                    mInputKeyBoard.hideSoftInputFromWindow(
                            activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Setting the input mode to hidden keeps the keyboard from reopening when the
                    // window regains focus.
                    activity.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.search:
            // The search icon only hides the keyboard; the search itself already runs from the
            // text watcher and the editor action.
            hideIputKeyboard(getContext());
            break;
        default:
            break;
        }
    }

    public void postData(final refreshSuccess success, final String url)
    {
        // Builds the start or finish request from the SetInfo IDs, the latest location fix and the
        // identity picked by type.
        JSONObject post = new JSONObject();
        post.put("EmployeeId", SetInfo.EmployeeId);
        post.put("TaskId", SetInfo.TaskId);
        // The fix is converted by CoordinateUtil.bd_encrypt, and the Gps WG longitude and latitude
        // are what get sent.
        Gps gps = CoordinateUtil.bd_encrypt(StartLat, StartLng);
        // The finish URL fills the End fields and every other URL fills the Start fields, with the
        // same fix either way.
        if (url.equals(NetUrl.POST_FINISH)) {
            post.put("EndLng", gps.getWgLon());
            post.put("EndLat", gps.getWgLat());
            post.put("EndPos", AddressStr);
        } else {
            post.put("StartLng", gps.getWgLon());
            post.put("StartLat", gps.getWgLat());
            post.put("StartPos", AddressStr);
        }
        // type 1 takes the identity from the scanned QR data, type 2 from the tapped order.
        if (type == 1) {
            post.put("ResidentID", photoInfo.getResidentID());
            post.put("Name", photoInfo.getName());
            post.put("IdCard", photoInfo.getIdCard());
            post.put("Sex", photoInfo.getSex());
        } else if (type == 2) {
            post.put("IdCard", listBean.getIdCard());
            post.put("Name", listBean.getName());
            post.put("ResidentID", listBean.getResidentID());
            post.put("Sex", listBean.getSex());
        } else {
            // type 0 means no identity choice was made, so a toast asks to retry and no request is
            // sent.
            ToastUtil.show("操作失败，请重新进行");
            return;
        }
        Log.e("------->", post.toString());
        new NetPostMethod((BaseActy) getActivity(), url, App.cachedThreadPool, post)
        {

            @Override
            public void runSuccsess(Result r)
            {
                // On success, a toast names check-out or check-in by URL, then the callback
                // reloads the list.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run()
                    {
                        if (url.equals(NetUrl.POST_FINISH))
                            ToastUtil.show("签出成功");
                        else
                            ToastUtil.show("签到成功");
                        success.success();
                    }
                });
            }

            @Override
            public void runfail(Context ctx)
            {
                // A failed request dismisses the dialog and reports that the customer and order
                // details do not match.
                dlg.dismiss();
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run()
                    {
                        ToastUtil.show("客户信息和工单信息不匹配...");
                    }
                });

            }

            @Override
            public void serverfail()
            {
                showServerWarinning();
            }

            @Override
            public void netfinal()
            {
                super.netfinal();
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run()
                    {
                    }
                });
            }

        };
    }

    /**
     * 声明AMapLocationClient类对象
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * 声明定位回调监听器
     */
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation)
        {
            // Error code 0 marks a usable fix; any other code goes to the failure branch.
            if (mLocationListener != null && amapLocation != null) {
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                    StartLat = amapLocation.getLatitude();// 获取纬度
                    StartLng = amapLocation.getLongitude();// 获取经度
                    AddressStr = amapLocation.getAddress();
                    // The fix is posted to the URL chosen in onItemClick(ListBean); on success the
                    // list reloads from page 1.
                    postData(new refreshSuccess() {

                        @Override
                        public void success()
                        {
                            page = 1;
                            getUnFinishWorkList(new refreshSuccess() {

                                @Override
                                public void success()
                                {
                                    dlg.dismiss();
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }, SetInfo.postWhat);
                } else {
                    // 定位失败
                    String errText = "定位失败," + amapLocation.getErrorCode() + ": "
                            + amapLocation.getErrorInfo();
                    // On failure the error code and text are logged, a toast asks for a retry, and
                    // the dialog is dismissed so the user can try again.
                    Log.e("AmapErr", errText);
                    ToastUtil.show("定位失败，请重新扫描");
                    dlg.dismiss();
                }
            }
            Log.e("AmapErr", "shibai");
        }
    };
    /**
     * 声明AMapLocationClientOption对象
     */
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Each call builds a new client and option and requests one high-accuracy fix, which arrives
     * in mLocationListener.
     */
    public void getLant()
    {
        // 初始化定位
        mLocationClient = new AMapLocationClient(getActivity());
        // 设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        // 初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(
                AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 单次定位
        mLocationOption.setOnceLocation(true);
        // The option must be set before startLocation, or the single-fix, high-accuracy settings
        // would not be applied.
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }
}
