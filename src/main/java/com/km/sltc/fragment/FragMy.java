/*
 * Builds a personal page: a profile header, menu rows that open other screens, and five health
 * readings taken from a bound device. After the views are bound, initView loads the member profile
 * and, when a phone number is stored, fetches the bound devices, picks an IMEI and saves it in
 * App.sharedUtility. initData then runs a progress-bar animation on a worker thread and afterwards
 * fires four requests whose replies fill the reading texts and bars. Clicks on device rows read
 * the stored phone and IMEI, fetching the IMEI first when it is empty. Scrolling fades the header
 * in and allows pull-to-refresh only near the top.
 */
package com.km.sltc.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty_user.AlarmCustumListActy;
import com.km.sltc.acty_user.BoActy;
import com.km.sltc.acty_user.BpActy;
import com.km.sltc.acty_user.BsActy;
import com.km.sltc.acty_user.ChildModelListActy;
import com.km.sltc.acty_user.ConsumptionListActy;
import com.km.sltc.acty_user.HrActy;
import com.km.sltc.acty_user.InformationListActy;
import com.km.sltc.acty_user.MapEnclosureActy;
import com.km.sltc.acty_user.MyCollectionActy;
import com.km.sltc.acty_user.MyPackageListActy;
import com.km.sltc.acty_user.QrcodeActy;
import com.km.sltc.acty_user.SettingActy;
import com.km.sltc.acty_user.StepActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.BGData;
import com.km.sltc.javabean.BOData;
import com.km.sltc.javabean.BPData;
import com.km.sltc.javabean.HRData;
import com.km.sltc.javabean.ImeiAccountData;
import com.km.sltc.javabean.MemberList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Dimension;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;
import com.km.sltc.view.MyScrollView;
import com.km.sltc.view.SwipeRefreshLayout;
import com.km.sltc.view.TypeTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的界面
 */
public class FragMy extends BaseFragment implements MyScrollView.OnScrollListener {

    private LinearLayout ll_child_model;
    private LinearLayout ll_consumption;
    private LinearLayout ll_remind;
    private LinearLayout ll_electronic_fence;
    private LinearLayout ll_step;
    private LinearLayout ll_my_qrcode;
    private LinearLayout ll_my_collection;
    private LinearLayout ll_infomation;
    private LinearLayout ll_hr; //心跳
    private LinearLayout ll_h_bp; //收缩压-高压
    private LinearLayout ll_l_bp; //舒张压-低压
    private LinearLayout ll_bs; //血糖
    private LinearLayout ll_bo; //血氧
    private LinearLayout ll_call;
    private Intent intent;
    private LinearLayout my_package;
    private TypeTextView tv_hr;
    private TypeTextView tv_h_bp;
    private TypeTextView tv_l_bp;
    private TypeTextView tv_bs;
    private TypeTextView tv_bo;
    /**
     * Filled only by a successful member-info response and read by the QR-code row, so it stays
     * null until that reply arrives.
     */
    private MemberList.ListBean member;
    /**
     * Holds only entries of type 20 from the last device-list reply. It is created in initView
     * before any request, because RefreshDevice's callback clears and refills it.
     */
    private List<ImeiAccountData.ListEntity> data;
    /**
     * IMEI chosen from data, also saved to App.sharedUtility, and passed as the first argument of
     * each of the four reading requests.
     */
    private String imei;
    private View top_view;
    private MyScrollView myScrollView;

    private ImageView bg_my;
    private TypeTextView tv_name;
    private ImageView iv_frame;
    private ImageView iv_people;
    /**
     * Each reading keeps the parsed reply and the entry on show. When the reply has no first
     * element, the entry falls back to a new default object, so display code never sees null.
     */
    private BPData bpList;
    private BPData.ListEntity bp;
    private BGData bsList;
    private BGData.ListEntity bs;
    private HRData hrList;
    private HRData.ListEntity hr;
    private BOData boList;
    private BOData.ListEntity bo;
    private ProgressBar pb_hr;
    private ProgressBar pb_h_bp;
    private ProgressBar pb_l_bp;
    private ProgressBar pb_bs;
    private ProgressBar pb_bo;
    private TypeTextView tv_setting;
    private SwipeRefreshLayout mSwipeLayout; //下啦刷新控件
    private TextView mHint;//加载提示
    private TextView time;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // All view lookups below must succeed before initView runs, because initView and the
        // callbacks use these fields without null checks.
        View v = inflater.inflate(R.layout.frag_my, null);
        bg_my = (ImageView) v.findViewById(R.id.bg_my);
        bg_my.setImageDrawable(Utility.getBitmap(getContext(), R.drawable.bg_my));

        top_view = v.findViewById(R.id.top_view);
        // Header starts fully transparent. onScroll is the only code that raises this alpha as the
        // page scrolls.
        top_view.getBackground().setAlpha(0);

        ll_child_model = (LinearLayout) v.findViewById(R.id.ll_child_model);
        ll_child_model.setOnClickListener(this);
        ll_remind = (LinearLayout) v.findViewById(R.id.ll_remind);
        ll_remind.setOnClickListener(this);
        ll_electronic_fence = (LinearLayout) v.findViewById(R.id.ll_electronic_fence);
        ll_electronic_fence.setOnClickListener(this);
        ll_my_qrcode = (LinearLayout) v.findViewById(R.id.ll_my_qrcode);
        ll_my_qrcode.setOnClickListener(this);
        ll_my_collection = (LinearLayout) v.findViewById(R.id.ll_my_collection);
        ll_my_collection.setOnClickListener(this);
        ll_consumption = (LinearLayout) v.findViewById(R.id.ll_consumption);
        ll_consumption.setOnClickListener(this);
        ll_infomation = (LinearLayout) v.findViewById(R.id.ll_infomation);
        ll_infomation.setOnClickListener(this);
        my_package = (LinearLayout) v.findViewById(R.id.my_package);
        my_package.setOnClickListener(this);

        ll_step = (LinearLayout) v.findViewById(R.id.ll_step);
        ll_step.setOnClickListener(this);
        ll_call = (LinearLayout) v.findViewById(R.id.ll_call);
        ll_call.setOnClickListener(this);

        tv_setting = (TypeTextView) v.findViewById(R.id.tv_setting);
        tv_setting.setOnClickListener(this);
        // The settings button background is hidden with the header and fades in alongside it in
        // onScroll.
        tv_setting.getBackground().setAlpha(0);
        tv_name = (TypeTextView) v.findViewById(R.id.tv_name);
        iv_frame = (ImageView) v.findViewById(R.id.iv_frame);
        iv_people = (ImageView) v.findViewById(R.id.iv_people);
        // The frame image is shown round at 64dp. The member photo is later drawn into iv_people
        // at 60dp, so it sits inside this frame.
        Utility.displayRoundImage2("drawable://" + R.drawable.my_head_frame, iv_frame, Dimension.dp2px(64), R.drawable.bg_white);

        myScrollView = (MyScrollView) v.findViewById(R.id.sv_main);
        // Registers this fragment so onScroll receives the scroll offset of the main scroll view.
        myScrollView.setScrolListener(this);

        ll_hr = (LinearLayout) v.findViewById(R.id.ll_hr);
        ll_hr.setOnClickListener(this);
        ll_h_bp = (LinearLayout) v.findViewById(R.id.ll_h_bp);
        ll_h_bp.setOnClickListener(this);
        ll_l_bp = (LinearLayout) v.findViewById(R.id.ll_l_bp);
        ll_l_bp.setOnClickListener(this);
        ll_bs = (LinearLayout) v.findViewById(R.id.ll_bs);
        ll_bs.setOnClickListener(this);
        ll_bo = (LinearLayout) v.findViewById(R.id.ll_bo);
        ll_bo.setOnClickListener(this);

        tv_hr = (TypeTextView) v.findViewById(R.id.tv_hr);
        tv_h_bp = (TypeTextView) v.findViewById(R.id.tv_h_bp);
        tv_l_bp = (TypeTextView) v.findViewById(R.id.tv_l_bp);
        tv_bs = (TypeTextView) v.findViewById(R.id.tv_bs);
        tv_bo = (TypeTextView) v.findViewById(R.id.tv_bo);

        // These five bars are reset in initView, animated in initData and set to real values by
        // the reading requests.
        pb_hr = (ProgressBar) v.findViewById(R.id.pb_hr);
        pb_h_bp = (ProgressBar) v.findViewById(R.id.pb_h_bp);
        pb_l_bp = (ProgressBar) v.findViewById(R.id.pb_l_bp);
        pb_bs = (ProgressBar) v.findViewById(R.id.pb_bs);
        pb_bo = (ProgressBar) v.findViewById(R.id.pb_bo);

        mSwipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        mHint = (TextView) v.findViewById(R.id.hint);
        time = (TextView) v.findViewById(R.id.time);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView reads the view fields assigned in onCreateView, so it must run after that
        // method.
        initView();
    }

    private void initView() {
        // Bars start empty. If no device is found, initData never runs and they stay at 0.
        pb_hr.setProgress(0);
        pb_h_bp.setProgress(0);
        pb_l_bp.setProgress(0);
        pb_bs.setProgress(0);
        pb_bo.setProgress(0);

        // The first profile load only dismisses the dialog on success. The pull-to-refresh handler
        // below reuses getMemberById with extra UI resets.
        getMemberById(new refreshSuccess() {
            @Override
            public void success() {
                dlg.dismiss();
            }
        });

        // Default entities mean the display code has something non-null to read before any reading
        // reply arrives.
        imei = "";
        bpList = new BPData();
        bp = new BPData.ListEntity();
        bsList = new BGData();
        bs = new BGData.ListEntity();
        hrList = new HRData();
        hr = new HRData.ListEntity();
        boList = new BOData();
        bo = new BOData.ListEntity();

        // Clearing the stored IMEI before the async device request means the selection loop in the
        // callback normally finds no match. The first device's IMEI is then chosen and saved.
        App.sharedUtility.setImei("");
        data = new ArrayList<>();
        // Without a stored phone there is no device request. Device rows then answer taps with a
        // toast in onClick.
        if (!App.sharedUtility.getPhone().equals("")) {
            RefreshDevice(new refreshSuccess() {
                @Override
                public void success() {
                    // The callback runs on the UI thread after RefreshDevice has filled data. An
                    // empty list leaves the IMEI empty and skips initData.
                    if (data.size() != 0) {
                        // Each pass overwrites imei, so the kept value comes from the last entry.
                        // It is that entry's IMEI if it equals the stored one, otherwise the first
                        // entry's IMEI.
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getImei().equals(App.sharedUtility.getImei()))
                                imei = data.get(i).getImei();
                            else
                                imei = data.get(0).getImei();
                        }
                        App.sharedUtility.setImei(imei);
                        // Starts the bar animation and the reading requests. These use the imei
                        // field just set above.
                        initData();
                    }
                }
            });
        }

        // Pull-to-refresh only reloads the member profile. The readings and device list are not
        // requested again here.
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onNormal() {
                mHint.setText("下拉刷新");
            }

            @Override
            public void onLoose() {
                mHint.setText("松手刷新");
            }

            @Override
            public void onRefresh() {
                mHint.setText("加载中...");
                getMemberById(new refreshSuccess() {
                    @Override
                    public void success() {
                        dlg.dismiss();
                        mSwipeLayout.setRefreshing(false);
                        mSwipeLayout.stopRefresh();
                        mHint.setText("下拉刷新");
                        // The refresh time is stamped only on the success path. On failure,
                        // netfinal in getMemberById resets the header text instead.
                        time.setText("上次刷新时间:" + Utility.getNowTime("MM-dd HH:mm"));
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // This first switch handles rows that need no device. Device rows fall through to the
        // checks below, which run for every click.
        switch (v.getId()) {
            case R.id.ll_child_model:
                intent = new Intent(getActivity(), ChildModelListActy.class);
                startActivity(intent);
                break;
            // Waits for the profile, because the QR image path comes from the member info.
            case R.id.ll_my_qrcode:
                intent = new Intent(getActivity(), QrcodeActy.class);
                // member is filled only by a successful getMemberById. A tap before that response
                // arrives, or after it failed, finds no member and does nothing.
                if (member == null) break;
                intent.putExtra("QrPath", member.getQrPath());
                startActivity(intent);
                break;
            case R.id.ll_my_collection:
                startActivity(new Intent(getActivity(), MyCollectionActy.class));
                break;
            case R.id.ll_consumption:
                startActivity(new Intent(getActivity(), ConsumptionListActy.class));
                break;
            case R.id.ll_infomation:
                intent = new Intent(getActivity(), InformationListActy.class);
                startActivity(intent);
                break;
            case R.id.my_package:
                startActivity(new Intent(getActivity(), MyPackageListActy.class));
                break;
            case R.id.ll_call:
                // Only a null organisation phone is refused. Otherwise the dial screen opens with
                // the number filled in.
                if (App.sharedUtility.getOrgPhone() == null) {
                    ToastUtil.show("号码不可用，不能拨打电话");
                } else {
                    intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + App.sharedUtility.getOrgPhone()));
                    startActivity(intent);
                }
                break;
            case R.id.tv_setting: {
                intent = new Intent(getActivity(), SettingActy.class);
                startActivity(intent);
            }
            break;
        }
        // Device rows need a stored phone. A missing phone gives a toast, while a missing IMEI
        // triggers getImei, which calls onClick again once an IMEI is saved.
        if (!App.sharedUtility.getPhone().equals("")) {
            if (App.sharedUtility.getImei().equals("")) {
                switch (v.getId()) {
                    case R.id.ll_hr:
                    case R.id.ll_h_bp:
                    case R.id.ll_l_bp:
                    case R.id.ll_bs:
                    case R.id.ll_bo:
                    case R.id.ll_remind:
                    case R.id.ll_electronic_fence:
                    case R.id.ll_step:
                        // getImei reruns onClick with the same view. Device row ids are absent
                        // from the first switch, so that second pass only reaches the branch
                        // below.
                        getImei(v);
                        break;
                }
            } else {
                // The stored IMEI is passed to each detail screen as the "imei" extra. The fence
                // screen also gets the phone as "account".
                switch (v.getId()) {
                    case R.id.ll_hr:
                        intent = new Intent(getActivity(), HrActy.class);
                        intent.putExtra("imei", App.sharedUtility.getImei());
                        startActivity(intent);
                        break;
                    case R.id.ll_h_bp:
                        intent = new Intent(getActivity(), BpActy.class);
                        intent.putExtra("imei", App.sharedUtility.getImei());
                        startActivity(intent);
                        break;
                    // Both the systolic and diastolic rows open the same blood-pressure screen.
                    case R.id.ll_l_bp:
                        intent = new Intent(getActivity(), BpActy.class);
                        intent.putExtra("imei", App.sharedUtility.getImei());
                        startActivity(intent);
                        break;
                    case R.id.ll_bs:
                        intent = new Intent(getActivity(), BsActy.class);
                        intent.putExtra("imei", App.sharedUtility.getImei());
                        startActivity(intent);
                        break;
                    case R.id.ll_bo:
                        intent = new Intent(getActivity(), BoActy.class);
                        intent.putExtra("imei", App.sharedUtility.getImei());
                        startActivity(intent);
                        break;
                    case R.id.ll_remind:
                        intent = new Intent(getActivity(), AlarmCustumListActy.class);
                        intent.putExtra("imei", App.sharedUtility.getImei());
                        startActivity(intent);
                        break;
                    case R.id.ll_electronic_fence:
                        intent = new Intent(getActivity(), MapEnclosureActy.class);
                        intent.putExtra("imei", App.sharedUtility.getImei());
                        intent.putExtra("account", App.sharedUtility.getPhone());
                        startActivity(intent);
                        break;
                    // The step screen is opened without an IMEI extra.
                    case R.id.ll_step:
                        intent = new Intent(getActivity(), StepActy.class);
                        startActivity(intent);
                        break;
                }
            }
        } else {
            switch (v.getId()) {
                case R.id.ll_hr:
                case R.id.ll_h_bp:
                case R.id.ll_l_bp:
                case R.id.ll_bs:
                case R.id.ll_bo:
                case R.id.ll_remind:
                case R.id.ll_electronic_fence:
                case R.id.ll_step:
                    ToastUtil.show("没有数据");
                    break;
            }
        }

        // The base class click handling runs after this fragment's own handling, on every click.
        super.onClick(v);
    }

    /**
     * Called on the UI thread after a successful reply. None of the failure paths shown here call
     * it, so callers' follow-up steps run only on success.
     */
    public interface refreshSuccess {
        void success();
    }

    /**
     * 获取终端设备
     */
    public void RefreshDevice(final refreshSuccess success) {
        // Building this NetGetMethod with the phone number is the whole method. The overrides
        // below receive the outcome.
        new NetGetMethod((BaseActy) getActivity(), NetUrl.GET_BIND_DEVICE, App.cachedThreadPool, App.sharedUtility.getPhone()) {
            @Override
            public void runSuccsess(Result r) {
                // The reply is parsed first. The shared data list is changed only inside the
                // Runnable posted to the UI thread.
                final ImeiAccountData imei_data = JSON.parseObject(r.getContent().toString(),
                        ImeiAccountData.class);
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Clearing first makes data reflect only this reply. A missing list throws
                        // inside the try and leaves data empty.
                        data.clear();
                        try {
                            for (ImeiAccountData.ListEntity listEntity : imei_data
                                    .getList()) {
                                // Only entries whose type equals 20 are kept as selectable
                                // devices.
                                if (listEntity.getType() == 20)
                                    data.add(listEntity);
                            }
                        } catch (Exception e) {

                        }
                        // The callback runs even when parsing the list failed, so callers must
                        // handle an empty data list.
                        success.success();
                    }
                });
            }

            @Override
            public void serverfail() {
                // On server failure the user sees a toast only. The callback is not called, so no
                // IMEI is chosen and initData does not run.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtil.show("获取绑定手表失败");
                    }
                });
            }

        };
    }

    /**
     * 通过 memberID 获取会员信息(个人资料)
     */
    public void getMemberById(final refreshSuccess success) {
        // The dialog shown here is dismissed by netfinal below and also by the success callbacks.
        dlg.show();
        new NetGetMethod((BaseActy) getActivity(), NetUrl.GET_MEMBER_INFO, App.cachedThreadPool, App.sharedUtility.getUserId(), App.sharedUtility.getOrgId()) {
            @Override
            public void runSuccsess(Result r) {
                // The member comes from the reply's data field, while the device and reading
                // replies are read from content.
                member = JSON.parseObject(r.getData().toString(),
                        MemberList.ListBean.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The photo URL is the server base URL joined with the member's photo
                        // path. The failload_people image is passed as the fallback.
                        Utility.displayRoundImage2(NetUrl.URL + member.getPhotoPath
                                (), iv_people, Dimension.dp2px(60), R.drawable.failload_people);
                        tv_name.setText(member.getPersonName());
                        success.success();
                    }
                });
            }

            @Override
            public void serverfail() {
                // Failure shows the server warning. member stays at its previous value, which is
                // null on the first load.
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                // Dismisses the dialog and resets the pull-to-refresh header. This is posted to
                // the swipe layout, so it runs on the UI thread.
                super.netfinal();
                dlg.dismiss();
                mSwipeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeLayout.setRefreshing(false);
                        mSwipeLayout.stopRefresh();
                        mHint.setText("下拉刷新");
                    }
                });
            }

        };
    }

    /**
     * 获取绑定手表
     */
    public void getImei(final View v) {
        // getImei is reached only from onClick when the stored IMEI is empty. The selection loop
        // therefore takes the first device unless the last entry's IMEI is itself empty.
        RefreshDevice(new refreshSuccess() {
            @Override
            public void success() {
                if (data.size() != 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getImei().equals(App.sharedUtility.getImei()))
                            imei = data.get(i).getImei();
                        else
                            imei = data.get(0).getImei();
                    }
                    App.sharedUtility.setImei(imei);
                    // Replays the original tap now that an IMEI is stored, so the matching detail
                    // screen opens without a second tap.
                    onClick(v);
                } else {
                    // With no devices of type 20, the tap ends with a toast and no IMEI is saved.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("没有绑定手表");
                        }
                    });
                }
            }
        });
    }


    /**
     * 获取血压信息
     */
    public void getBpList() {
        // Uses the imei field, so it must be called after the device selection has set it, as
        // initData does.
        new NetGetMethod((BaseActy) getActivity(), NetUrl.GET_BP, App.cachedThreadPool, imei, "0", "7") {
            @Override
            public void runSuccsess(Result r) {
                bpList = JSON.parseObject(r.getContent().toString(),
                        BPData.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An empty or missing list makes get(0) throw. The default entity is
                            // then shown instead.
                            bp = bpList.getList().get(0);
                        } catch (Exception e) {
                            bp = new BPData.ListEntity();
                        }
                        tv_h_bp.setText(bp.getHPressure() + "");
                        tv_l_bp.setText(bp.getLPressure() + "");

                        // A zero value leaves the bar where the initData animation stopped, at 80.
                        // Only non-zero values move it.
                        if (bp.getHPressure() != 0) {
                            pb_h_bp.setProgress(bp.getHPressure());
                        }
                        if (bp.getLPressure() != 0) {
                            pb_l_bp.setProgress(bp.getLPressure());
                        }
                    }
                });
            }

            @Override
            public void serverfail() {

            }
        };
    }

    /**
     * 获取血糖信息
     */
    public void getBsList() {
        new NetGetMethod((BaseActy) getActivity(), NetUrl.GET_BG, App.cachedThreadPool, imei, "0", "7") {
            @Override
            public void runSuccsess(Result r) {
                bsList = JSON.parseObject(r.getContent().toString(),
                        BGData.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            bs = bsList.getList().get(0);
                        } catch (Exception e) {
                            bs = new BGData.ListEntity();
                        }
                        // The glucose value is divided by 18.0 and rounded half-up to one decimal.
                        // For example, 100 gives 5.555… and shows 5.6, while 108 shows 6.0; the
                        // bar uses the raw value.
                        BigDecimal bd = new BigDecimal(Double.valueOf(bs.getGlu() / 18.0)).setScale(1, BigDecimal.ROUND_HALF_UP);
                        tv_bs.setText(bd + "");
                        if (bs.getGlu() != 0) {
                            pb_bs.setProgress(bs.getGlu());
                        }
                    }
                });
            }

            @Override
            public void serverfail() {

            }
        };
    }

    /**
     * 获取心率信息
     */
    public void getHrList() {
        new NetGetMethod((BaseActy) getActivity(), NetUrl.GET_HR, App.cachedThreadPool, imei, "0", "7") {
            @Override
            public void runSuccsess(Result r) {
                hrList = JSON.parseObject(r.getContent().toString(),
                        HRData.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Same fallback as blood pressure: no first element gives a default
                            // entity.
                            hr = hrList.getList().get(0);
                        } catch (Exception e) {
                            hr = new HRData.ListEntity();
                        }
                        tv_hr.setText(hr.getHeartRate() + "");
                        // As with the other readings, zero keeps the animated bar position.
                        if (hr.getHeartRate() != 0) {
                            pb_hr.setProgress(hr.getHeartRate());
                        }
                    }
                });
            }

            @Override
            public void serverfail() {
            }
        };
    }

    /**
     * 获取血氧信息
     */
    public void getBoList() {
        new NetGetMethod((BaseActy) getActivity(), NetUrl.GET_BO, App.cachedThreadPool, imei, "0", "7") {
            @Override
            public void runSuccsess(Result r) {
                boList = JSON.parseObject(r.getContent().toString(),
                        BOData.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            bo = boList.getList().get(0);
                        } catch (Exception e) {
                            bo = new BOData.ListEntity();
                        }
                        // Oxygen saturation text is always updated, while the bar moves only for a
                        // non-zero value.
                        tv_bo.setText(bo.getSpo2() + "");
                        if (bo.getSpo2() != 0) {
                            pb_bo.setProgress(bo.getSpo2());
                        }
                    }
                });
            }

            @Override
            public void serverfail() {

            }
        };
    }

    @Override
    public void onScroll(int scrollY) {

        // i is 100dp in pixels and marks where the fade is complete. For example, on a 3x screen i
        // is 300.
        int i = Dimension.dp2px(100);
        Log.e("------>", i + "");

        // Within 10px of the top, pull-to-refresh is enabled and the header is transparent with
        // white button text. Any larger offset disables refresh.
        if (scrollY < 10) {
            mSwipeLayout.setEnabled(true);
            tv_setting.getBackground().setAlpha(0);
            top_view.getBackground().setAlpha(0);
            tv_setting.setTextColor(Color.argb(255, 255, 255, 255));
        } else if (scrollY >= 10 && scrollY < i) {
            mSwipeLayout.setEnabled(false);
            // Background alpha grows by one for every two pixels past 10. With i = 300 and scrollY
            // = 110, both backgrounds get alpha 50.
            tv_setting.getBackground().setAlpha((scrollY - 10) / 2);
            top_view.getBackground().setAlpha((scrollY - 10) / 2);
            // Text alpha is the scroll fraction of i times 255. With i = 300 and scrollY = 110
            // that is 93.5, which truncates to 93, on grey text.
            float s = ((float) scrollY / i);
            float a = 255 * s;
            tv_setting.setTextColor(Color.argb((int) a, 95, 95, 95));
        } else {
            mSwipeLayout.setEnabled(false);
            tv_setting.getBackground().setAlpha(255);
            top_view.getBackground().setAlpha(255);
            tv_setting.setTextColor(Color.argb(255, 95, 95, 95));
        }
    }

    private void initData() {
        // Each bar gets its own progress drawable only once a device is known, so the animation
        // and values are drawn with it.
        pb_hr.setProgressDrawable(getResources().getDrawable(R.drawable.progress_hr));
        pb_h_bp.setProgressDrawable(getResources().getDrawable(R.drawable.progress_h_bp));
        pb_l_bp.setProgressDrawable(getResources().getDrawable(R.drawable.progress_l_bp));
        pb_bs.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bs));
        pb_bo.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bo));
        // The animation sleeps between steps, so it runs on its own thread. The four requests are
        // started only after it ends.
        final Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // 51 steps of 4 raise every bar from 0 to 200, about 20ms apart.
                for (int i = 0; i <= 50; i++) {
                    pb_hr.setProgress(i * 4);
                    pb_h_bp.setProgress(i * 4);
                    pb_l_bp.setProgress(i * 4);
                    pb_bs.setProgress(i * 4);
                    pb_bo.setProgress(i * 4);
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // 31 steps then lower every bar from 200 to 80, which is where a bar stays if its
                // reading turns out to be zero.
                for (int i = 0; i <= 30; i++) {
                    pb_hr.setProgress(200 - i * 4);
                    pb_h_bp.setProgress(200 - i * 4);
                    pb_l_bp.setProgress(200 - i * 4);
                    pb_bs.setProgress(200 - i * 4);
                    pb_bo.setProgress(200 - i * 4);
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The four requests are independent. Each reply updates only its own text and bar
                // on the UI thread.
                getBpList();
                getBsList();
                getHrList();
                getBoList();
            }
        });
        thread.start();
    }
}
