/*
 * Shows the details of one service activity and lets an employee sign in or out of it by scanning
 * a code. onCreate reads the launching intent, and initView picks which activity id to load. Three
 * independent requests then fetch the activity detail, its picture list and its participants; each
 * stores its parsed result in a field and, on the main thread, calls a refreshSuccess callback
 * that fills the matching views. A swipe refresh and onRestart reload parts of this data the same
 * way. A scan result arriving in onActivityResult queries the current sign status and then posts a
 * check-in or check-out, updating the flags PopWindow is rebuilt with and the status string
 * returned to the caller on back press.
 */
package com.km.sltc.acty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.adapter.ItemServiceActivityPersonAdapter;
import com.km.sltc.adapter.ItemServiceActivityPicAdapter;
import com.km.sltc.adapter.ServiceAcyPicAdapter;
import com.km.sltc.adapter.UserHistoryItemListViewAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.IsSignActivityBean;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.ServiceActivityPersonList;
import com.km.sltc.javabean.SignInfo;
import com.km.sltc.javabean.UserActivityDetail;
import com.km.sltc.javabean.UserActivityHistoryListPic;
import com.km.sltc.javabean.UserHotActivityHistoryList;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.L;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;
import com.km.sltc.view.PopWindow;
import com.km.sltc.view.ScrollviewListView;
import com.km.sltc.view.ServiceAcyPersonDetailDialog;
import com.km.sltc.view.VpSwipeRefreshLayout;

import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IXListViewListener for the picture list and AdapterView.OnItemClickListener for its
 * rows; view clicks reach onClick, which lets BaseActy handle them first.
 */
public class ServiceActivityDetailActivity extends BaseActy implements IXListViewListener, AdapterView.OnItemClickListener {

    private ImageView iv_pic_activity;
    private TextView tv_activity_time;
    private TextView tv_activity_personNum;
    private TextView tv_activity_incert;
    private TextView tv_activity_place;
    private TextView tv_activity_remark;
    private TextView tv_activity_sign_num;
    private TextView tv_activity_sign_num_no;
    private TextView tv_activity_price;
    private TextView tv_check_more;
    private RecyclerView rcy_vip_mun;
    private ScrollviewListView sclv_activity_list;
    private VpSwipeRefreshLayout refresh_activity;
    private ImageView iv_publish_pic;
    private List<Object> listPerson1;
    private List<Object> listServicePic;
    private ItemServiceActivityPersonAdapter itemServiceActivityPersonAdapter;
    private ItemServiceActivityPicAdapter itemServiceActivityPicAdapter;
    private ServiceAcyPicAdapter serviceAcyPicAdapter;
    private ServiceActivityPersonList serviceActivityPersonList;
    /**
     * Page number sent with the picture and history requests; when it is 1, a successful response
     * replaces the accumulated list instead of appending to it.
     */
    private int page = 1;
    private int id;
    /**
     * Id sent with the detail, picture and participant requests; initView sets it from
     * weekactivityId or todaytivityId, so it must be set before those requests start.
     */
    private int activityId = 0;
    private int todaytivityId = 0;
    private List<UserHotActivityHistoryList.ListBean> userHistoryListBean;
    private List<UserHotActivityHistoryList.ListBean> userHistoryListBeanArray;
    private List<UserActivityHistoryListPic> listPersonitem;
    /**
     * Merged picture list backing the list adapter; listPersonitem holds only the most recently
     * parsed page.
     */
    private List<UserActivityHistoryListPic> listPerson;
    private UserHistoryItemListViewAdapter userHistoryItemListViewAdapter;
    private UserActivityDetail userActivityDetail;
    private PopWindow popWindow;
    private IsSignActivityBean isSignActivityBean;
    private String activityStartTime;
    private String activityEndTime;
    private LinearLayout fl_Wonderful;
    private int weekactivityId=0;
    private String titleName;
    private String week="";
    private List<ServiceActivityPersonList.Bean> listserviceActivityPersonList;
    private String checkForResult;//返回给上一个界面的签到状态
    private ServiceAcyPersonDetailDialog serviceAcyPersonDetailDialog;
    private RelativeLayout rl_activity;
    /**
     * Template id from the intent that is handed to PopWindow; the sign requests instead use the
     * template id read from the scanned code.
     */
    private int ACT_ActivityTemplateID=0;
    private String ActivityName;
    /**
     * These two flags start from the intent and change after a scan; PopWindow gets their values
     * when it is built, so it is rebuilt each time they change.
     */
    private boolean isHasCheckIn;
    private boolean isHasCheckOut;
    private boolean isShow;
    /**
     * Read from the intent and passed back unchanged in the result on back press.
     */
    private int item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_activity_detail);

        Intent intent = getIntent();
        // Extras are read before initView because initView builds PopWindow from them and picks
        // activityId from weekactivityId, todaytivityId and isShow.
        weekactivityId = intent.getIntExtra("weekactivityId", 0);
        titleName = intent.getStringExtra("titleName");
        todaytivityId = intent.getIntExtra("todaytivityId", 0);
        ACT_ActivityTemplateID = intent.getIntExtra("ACT_ActivityTemplateID",0);
        // Reads the same titleName extra as titleName; this copy is the one handed to PopWindow.
        ActivityName = intent.getStringExtra("titleName");
        isHasCheckIn=intent.getBooleanExtra("isHasCheckIn",false);
        isHasCheckOut=intent.getBooleanExtra("isHasCheckOut",false);
        isShow=intent.getBooleanExtra("isShow",false);
        item=intent.getIntExtra("item",0);
        initTitleBar(R.id.title, R.drawable.nav_returned, R.drawable.popu_more, titleName, 0, R.color.red1, R.color.white);
        // initView must run before the requests below: it sets activityId and creates listPerson,
        // which the picture callback clears and fills.
        initView();
        // The three requests start together and may complete in any order; each callback only
        // touches its own views, so no ordering between them is needed.
        getUserActivityDetail(new refreshSuccess() {
            @Override
            public void success() {
                initActivityInfoDate();
            }
        });
        getUserHotActivityListPic(new refreshSuccess() {
            @Override
            public void success() {
                initActivityListDate();
            }
        });
        getJoinActivityPerList(new refreshSuccess() {
            @Override
            public void success() {
                initPersonDate();
            }
        });
        // Only installs the swipe listener; no request is started here.
        doRefresh();

    }
    //扫描后返回的结果信息，判断签到或者签退
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the scan; the scanner returns the scanned text in the "code" extra,
        // which is parsed as SignInfo JSON.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    try {
                        // A missing intent or text that is not SignInfo JSON makes this or the
                        // next line throw into the catch below; the catch does not cover the
                        // network callbacks, which run after this method returns.
                        SignInfo signInfo = JSON.parseObject(data.getStringExtra("code"), SignInfo.class);
                        // A template id of 0 is treated as an unusable scan; break leaves the
                        // switch without starting any request.
                        if (signInfo.getActivityTemplateID()==0){
                            ToastUtil.show("扫描出错，请重新扫描");
                            break;
                        }
                        getActivitySignStatus(new refreshSuccess() {
                            @Override
                            public void success() {
                                //判断是否有签到，没有就签到；如果签到，判断有没有签退，签退了，已完成，没有签退，执行签退
                                if (isSignActivityBean.isIsCheckIn() == true) {
                                    if (isSignActivityBean.isIsCheckOut() == true) {
                                        L.e("您已经完成该活动！");
                                        checkForResult="已签出";
                                        isHasCheckIn=true;
                                        isHasCheckOut=true;
                                        // Already signed in and out: nothing is posted; only the
                                        // local flags, the return string and PopWindow are brought
                                        // up to date.
                                        popWindow = new PopWindow(ServiceActivityDetailActivity.this, ACT_ActivityTemplateID,ActivityName,isShow,isHasCheckIn,isHasCheckOut);
                                    } else {
                                        // Signed in but not out: posts CheckOut, and only on
                                        // success marks both flags and rebuilds PopWindow.
                                        postActivitySign(new refreshSuccess() {
                                            @Override
                                            public void success() {
                                                L.e("签出成功！");
                                                checkForResult="已签出";
                                                isHasCheckIn=true;
                                                isHasCheckOut=true;
                                                popWindow = new PopWindow(ServiceActivityDetailActivity.this, ACT_ActivityTemplateID,ActivityName,isShow,isHasCheckIn,isHasCheckOut);
                                            }
                                        }, signInfo, "CheckOut");
                                    }
                                } else {
                                    // Not signed in yet: posts CheckIn; on success checkForResult
                                    // becomes the label for the next step (签出) while isHasCheckOut
                                    // stays false.
                                    postActivitySign(new refreshSuccess() {
                                        @Override
                                        public void success() {
                                            L.e("签到成功！");
                                            checkForResult="签出";
                                            isHasCheckIn=true;
                                            isHasCheckOut=false;
                                            popWindow = new PopWindow(ServiceActivityDetailActivity.this, ACT_ActivityTemplateID,ActivityName,isShow,isHasCheckIn,isHasCheckOut);
                                        }
                                    }, signInfo, "CheckIn");
                                }
                            }
                        }, signInfo.getActivityTemplateID());
                    } catch (Exception e) {
                        // Shown for parse failures and for any exception thrown while starting the
                        // status request.
                        ToastUtil.show("扫描出错，请重新扫描");
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 当前用户参与本次活动签到的信息
     */
    public void getActivitySignStatus(final refreshSuccess success, int ActivityTemplateID) {
        // The dialog is dismissed in each of the three callbacks of this request.
        dlg.show();
        // Status is keyed by the scanned template id plus the current employee id and user type.
        new NetGetMethod(ServiceActivityDetailActivity.this, NetUrl.GET_ACTIVITY_SIGN_STATUS, App.cachedThreadPool, ActivityTemplateID, App.sharedUtility.getEmpId(),App.sharedUtility.getUserType()) {
            @Override
            public void runSuccsess(Result r) {
                dlg.dismiss();
                // A null data payload yields a freshly constructed bean, so the caller reads its
                // default flags and takes the check-in branch whenever those flags are false.
                if (r.getData() == null) {
                    isSignActivityBean = new IsSignActivityBean();
                } else {
                    isSignActivityBean = JSON.parseObject(r.getData().toString(), IsSignActivityBean.class);
                }

                // success runs on the main thread because it may start another request and rebuild
                // PopWindow.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        success.success();
                    }
                });
            }

            @Override
            public void runfail(final Result r) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ServiceActivityDetailActivity.this, r.getResultMessage(), Toast.LENGTH_SHORT).show();
                        dlg.dismiss();
                    }
                });
            }

            @Override
            public void serverfail() {
                dlg.dismiss();
                showServerWarinning();
            }
        };
    }

    /**
     * 请求活动签到接口的方法
     *
     * @param SignType
     * "ActivityTemplateID":1,"UserID":12,"UserType":"string","SignType":"string"
     */
    private void postActivitySign(final refreshSuccess success, SignInfo signInfo, String SignType) {
        dlg.show();
        // Body holds the template id from the scan, the employee id as UserID, the fixed user type
        // "Employee" and the SignType passed by the caller ("CheckIn" or "CheckOut").
        JSONObject post = new JSONObject();
        post.put("ActivityTemplateID", signInfo.getActivityTemplateID());
        post.put("UserID", App.sharedUtility.getEmpId());
        post.put("UserType", "Employee");
        post.put("SignType", SignType);
        new NetPostMethod(ServiceActivityDetailActivity.this, NetUrl.POST_AXTIVITY, App.cachedThreadPool, post) {
            @Override
            public void runSuccsess(Result r) {
                L.d("-------------------签到签出-----------------------------------");
                L.e("jason------------------->" + r);
                // dlg is dismissed together with the callback on the main thread, so the flags and
                // PopWindow change only after the server has accepted the sign.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                        success.success();
                    }
                });

            }

            @Override
            public void runfail(final Result r) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ServiceActivityDetailActivity.this, r.getResultMessage(), Toast.LENGTH_SHORT).show();
                        dlg.dismiss();
                    }
                });


            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }
        };
    }

    private void initView() {
        tv_activity_price = (TextView) findViewById(R.id.tv_activity_price);
        refresh_activity = (VpSwipeRefreshLayout) findViewById(R.id.refresh_activity);
        rl_activity = (RelativeLayout) findViewById(R.id.rl_activity);

        listPerson1 = new ArrayList<>();
        listServicePic = new ArrayList<>();
        listPerson = new ArrayList<>();
        // Built here with the intent's flags so the title bar menu works before any scan;
        // onActivityResult replaces it with updated flags.
        popWindow = new PopWindow(this,ACT_ActivityTemplateID,ActivityName,isShow,isHasCheckIn,isHasCheckOut);
        fl_Wonderful= (LinearLayout) findViewById(R.id.fl_Wonderful);

        userHistoryListBeanArray = new ArrayList<>();

        iv_pic_activity = (ImageView) findViewById(R.id.iv_pic_activity);
        tv_activity_time = (TextView) findViewById(R.id.tv_activity_time);
        tv_activity_personNum = (TextView) findViewById(R.id.tv_activity_personNum);
        tv_activity_incert = (TextView) findViewById(R.id.tv_activity_incert);
        tv_activity_place = (TextView) findViewById(R.id.tv_activity_place);
        tv_activity_remark = (TextView) findViewById(R.id.tv_activity_remark);
        tv_activity_sign_num = (TextView) findViewById(R.id.tv_activity_sign_num);
        tv_activity_sign_num_no = (TextView) findViewById(R.id.tv_activity_sign_num_no);
        tv_check_more = (TextView) findViewById(R.id.tv_check_more);
        // Clicks on this view and on iv_publish_pic are routed to onClick through the activity
        // itself.
        tv_check_more.setOnClickListener(this);
        rcy_vip_mun = (RecyclerView) findViewById(R.id.rcy_vip_mun);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Participants are shown as a horizontal strip.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcy_vip_mun.setLayoutManager(layoutManager);
        sclv_activity_list = (ScrollviewListView) findViewById(R.id.sclv_activity_list);
        // The list's own pull refresh and load more start off; the picture callback may enable
        // load more, and reloading otherwise goes through refresh_activity.
        sclv_activity_list.setPullLoadEnable(false);
        sclv_activity_list.setPullRefreshEnable(false);
        sclv_activity_list.setOnItemClickListener(this);
        iv_publish_pic= (ImageView) findViewById(R.id.iv_publish_pic);
        iv_publish_pic.setOnClickListener(this);
        // isShow selects the week view: the pictures section and publish button are hidden and
        // weekactivityId is used; otherwise both are shown and todaytivityId is used. For example
        // isShow=false with todaytivityId=7 loads activity 7 and lets the user publish pictures to
        // it.
        if (isShow==true){
            fl_Wonderful.setVisibility(View.GONE);
            iv_publish_pic.setVisibility(View.GONE);
            activityId=weekactivityId;
        }else {
            fl_Wonderful.setVisibility(View.VISIBLE);
            iv_publish_pic.setVisibility(View.VISIBLE);
            activityId=todaytivityId;
        }

    }

    private void doRefresh() {
        refresh_activity.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                L.e("-------------------setOnRefreshListener--------------");
                // The swipe reloads pictures and participants but not the activity detail.
                getUserHotActivityListPic(new refreshSuccess() {
                    @Override
                    public void success() {
                        initActivityListDate();
                    }
                });
                getJoinActivityPerList(new refreshSuccess() {
                    @Override
                    public void success() {
                        initPersonDate();
                    }
                });
                // The requests are asynchronous, so the spinner stops right after they are started
                // rather than when their responses arrive.
                refresh_activity.setRefreshing(false);
            }
        });
    }

    private void initActivityInfoDate() {
        // Runs after getUserActivityDetail has stored userActivityDetail; the logo path is
        // appended to NetUrl.URL, with a fallback drawable if loading fails.
        Utility.displayRoundImage(NetUrl.URL + userActivityDetail.getActivityLogo(), iv_pic_activity, R.drawable.failedload_activity);
        if (userActivityDetail.getStartTime() != null) {
            // Start text is the date part, a space and the time part; a missing start time becomes
            // an empty string so later checks can use equals("").
            activityStartTime = Utility.getTimeStr7(userActivityDetail.getStartTime()) + " " + Utility.getTimeStr1(userActivityDetail.getStartTime());
        } else {
            activityStartTime = "";
        }
        if (userActivityDetail.getEndTime() != null) {
            // The end time drops its date part only when start and end fall on the same date; an
            // empty start time keeps the full end time.
            activityEndTime = Utility.getTimeStr7(userActivityDetail.getEndTime()) + " " + Utility.getTimeStr1(userActivityDetail.getEndTime());
            // Both strings come from getTimeStr7 plus getTimeStr1, so the whole date part is
            // compared.
            if (activityStartTime.startsWith(Utility.getTimeStr7(userActivityDetail.getEndTime()) + " ")) {
                activityEndTime = Utility.getTimeStr1(userActivityDetail.getEndTime());
            }
            L.e("-----------------------activityEndTime----->" + activityEndTime);
        } else {
            activityEndTime = "";
        }
        // Join rule: one side empty shows only the other; both present gives start-end. For
        // example date D with times T1 and T2 on the same day shows "D T1-D" trimmed to "D T1-T2",
        // while different days keep both dates.
        if (activityStartTime.equals("")) {
            tv_activity_time.setText(activityEndTime);
        } else if (activityEndTime.equals("")) {
            tv_activity_time.setText(activityStartTime);
        } else {
            tv_activity_time.setText(activityStartTime + "-" + activityEndTime);
        }
        if (userActivityDetail.getEnrollCnt() != null) {
            // A null enroll count clears the text instead of showing a number.
            tv_activity_personNum.setText("参加人数" + userActivityDetail.getEnrollCnt() + "人");
        } else {
            tv_activity_personNum.setText("");
        }
        if (userActivityDetail.getInterestCnt() != 0) {
            tv_activity_incert.setText(userActivityDetail.getInterestCnt() + "");
        } else {
            tv_activity_incert.setText("0");
        }
        if (userActivityDetail.getActivityPlace()!=null){
            tv_activity_place.setText(userActivityDetail.getActivityPlace());
        }else {
            tv_activity_place.setText("");
        }
        if (userActivityDetail.getPrice()!=null){
            // A null price is shown as free rather than as an amount.
            tv_activity_price.setText("价格："+userActivityDetail.getPrice()+"元");
        }else {
            tv_activity_price.setText("价格：免费");
        }
            // A missing remark shows the placeholder 暂无 after the label.
            if (userActivityDetail.getRemark()!=null) {
        tv_activity_remark.setText("备注："+userActivityDetail.getRemark());
    } else {
        tv_activity_remark.setText("备注：暂无");
    }
    }


    private void initActivityListDate() {
       // A new adapter is built over listPerson on each load, so the list shows the merged
       // contents left by the picture callback.
       serviceAcyPicAdapter=new ServiceAcyPicAdapter(ServiceActivityDetailActivity.this,1,listPerson);
        sclv_activity_list.setAdapter(serviceAcyPicAdapter);
    }

    private void initPersonDate() {
        // String.valueOf turns a null count into the text "null", which is how an absent check-in
        // count is detected and shown as empty; a present count gets the team-list label.
        if ("null".equals(String.valueOf(serviceActivityPersonList.getCheckInCnt()))){
            tv_activity_sign_num.setText("");
        }else{
            tv_activity_sign_num.setText("团队名单："+serviceActivityPersonList.getCheckInCnt());
        }
        if ("null".equals(String.valueOf(serviceActivityPersonList.getTotalCnt()))){
            tv_activity_sign_num_no.setText("");
        }else {
            // Together with the line above this reads as checked-in over total; counts 3 and 10
            // show "团队名单：3" and "/10".
            tv_activity_sign_num_no.setText("/"+serviceActivityPersonList.getTotalCnt());
        }

        // The adapter shows listserviceActivityPersonList from the latest getJoinActivityPerList
        // response.
        itemServiceActivityPersonAdapter = new ItemServiceActivityPersonAdapter(ServiceActivityDetailActivity.this, 1, listserviceActivityPersonList);
        rcy_vip_mun.setAdapter(itemServiceActivityPersonAdapter);
        itemServiceActivityPersonAdapter.setItemClickListener(new ItemServiceActivityPersonAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                L.e("RecyclerView-------->" + position);
                // The dialog gets the whole participant list and the tapped position; its close
                // callback dismisses it through the field, which holds the most recently created
                // dialog.
                serviceAcyPersonDetailDialog = new ServiceAcyPersonDetailDialog(ServiceActivityDetailActivity.this, listserviceActivityPersonList, position, new ServiceAcyPersonDetailDialog.Onclick() {
                    @Override
                    public void doClose() {
                        serviceAcyPersonDetailDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_check_more://查看签到详情
                L.e("--------------------->>>>查看签到详情");
                Intent checkPersonIntent=new Intent(ServiceActivityDetailActivity.this,ServiceActvityMemberDetail.class);
                // Member detail is opened for activityId, the same id the detail and participant
                // requests used.
                checkPersonIntent.putExtra("activityId",activityId);
                startActivity(checkPersonIntent);

                break;
            case R.id.iv_publish_pic://发表活动图片
                Intent addPictureIntent=new Intent(ServiceActivityDetailActivity.this,ServiceActivityAddPictureRecordActy.class);
                // Publishing uses todaytivityId; the button is visible only when isShow is false,
                // where activityId equals todaytivityId.
                addPictureIntent.putExtra("ACT_ActivityID",todaytivityId);
                startActivity(addPictureIntent);
                break;
            case R.id.tb_left://返回键
                // Back returns the sign status label and the caller's item value with RESULT_OK;
                // checkForResult is still null if no sign completed on this screen.
                Intent intent=new Intent();
                intent.putExtra("check",checkForResult);
                intent.putExtra("item",item);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.tb_right://点击更多
                L.e("点击更多");
                // Shows the most recently built PopWindow, anchored to the right title bar button.
                popWindow.showPopupWindow(findViewById(R.id.tb_right));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen, for example from the picture publishing screen, reloads only
        // the picture list; detail and participants are left as they were.
        getUserHotActivityListPic(new refreshSuccess() {
            @Override
            public void success() {
                initActivityListDate();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only logs; participant taps are handled by the adapter listener set in initPersonDate.
        switch (parent.getId()) {
            case R.id.rcy_vip_mun://参加人员列表
                L.e("参加人员列表");

                break;
            case R.id.sclv_activity_list://发表图片列表
                L.e("发表图片列表");

                break;
            default:
                break;
        }
    }

    /**
     * 获取当前活动的详情
     */
    public void getUserActivityDetail(final refreshSuccess success) {
        // dlg is shared with the picture request started in onCreate, so whichever of the two
        // finishes first dismisses it.
        dlg.show();
        // The detail is requested for activityId as the resident stored in App.sharedUtility, with
        // the user type fixed to Resident.
        String actionUserType="Resident";
        new NetGetMethod(this, NetUrl.GET_USER_ACTIVITY_DETAIL, App.cachedThreadPool, activityId,App.sharedUtility.getResidentID(),actionUserType) {
            @Override
            public void runSuccsess(Result r) {
                dlg.dismiss();
                // The parsed detail must be stored before success runs, since initActivityInfoDate
                // reads it.
                userActivityDetail = JSON.parseObject(r.getData().toString(), UserActivityDetail.class);
                L.d("------------------------------------------------------");
                L.d("jason" + r.getData().toString());
                L.d("------------------------------------------------------");
                L.d("userActivityDetail----->" + userActivityDetail.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        success.success();
                    }
                });
            }

            @Override
            public void serverfail() {
                dlg.dismiss();
                showServerWarinning();
            }
        };
    }

    /**
     * 获取参加人员列表
     */
    public void getJoinActivityPerList(final refreshSuccess success) {
        // No progress dialog is shown for this request.
        new NetGetMethod(this, NetUrl.GET_JOIN_ACTIVITY_PER, App.cachedThreadPool, activityId, 20, 1) {
            @Override
            public void runSuccsess(Result r) {
                // The same payload is parsed twice: once into ServiceActivityPersonList for the
                // counts read by initPersonDate, and once for its Prticipants array, which becomes
                // the list of Bean items the adapter shows.
                serviceActivityPersonList = JSON.parseObject(r.getData().toString(), ServiceActivityPersonList.class);
                JSONArray result = JSON.parseObject(r.getData().toString()).getJSONArray("Prticipants");
                listserviceActivityPersonList= JSON.parseArray(result.toJSONString(), ServiceActivityPersonList.Bean.class);
                L.d("------------------------获取参与人员列表------------------------------");
                L.d("r.getData().toString()---->"+r.getData().toString());
                L.d("-----------+++++++++++++0000000---------->"+serviceActivityPersonList.getTotalCnt()+"    "+serviceActivityPersonList.getCheckInCnt());
                L.d("result-----------" +result.toJSONString());
                L.d("listserviceActivityPersonList-----------" + listserviceActivityPersonList.toString());
                L.d("listserviceActivityPersonList.size()-----------" + listserviceActivityPersonList.size());
                L.d("------------------------获取参与人员列表------------------------------");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        success.success();
                    }
                });
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }
        };
    }


    /**
     * 获取热门推广活动历史风采列表
     */
    public void getUserHotActivityHistoryList(final refreshSuccess success) {
        // Requests the history list for id and page; results accumulate in
        // userHistoryListBeanArray across pages.
        new NetGetMethod(this, NetUrl.GET_USER_HOT_ACTIVITY_HOSTORY_LIST, App.cachedThreadPool, id, 1, page) {
            @Override
            public void runSuccsess(Result r) {
                userHistoryListBean = JSON.parseArray(r.getData().toString(), UserHotActivityHistoryList.ListBean.class);

                L.d("------------------------获取热门推广活动历史风采列表------------------------------");
                L.d("r.getData().toString()---->"+r.getData().toString());
                L.d("userHistoryListBean-----------" + userHistoryListBean.toString());
                L.d("------------------------获取热门推广活动历史风采列表------------------------------");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Page 1 starts over and later pages are appended; page 1 with 5 items
                        // followed by page 2 with 3 leaves 8.
                        if (page == 1) {
                            userHistoryListBeanArray.clear();
                        }
                        userHistoryListBeanArray.addAll(userHistoryListBean);
                        L.e("----------------------userHistoryListBeanArray----size>" + userHistoryListBeanArray.size());
                        success.success();
                    }
                });
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }
        };
    }

    /**
     * 获取活动某一期的图片列表
     */
    public void getUserHotActivityListPic(final refreshSuccess success) {
        dlg.show();
        L.e("--------------------获取活动某一期的图片列表---------");
        // Requests the pictures of activityId for the current page; the response data is a JSON
        // array of UserActivityHistoryListPic.
        new NetGetMethod(this, NetUrl.GET_USER_HOT_ACTIVITY_HOSTORY_LIST_PIC, App.cachedThreadPool, activityId, 10, page) {//对应的活动id
            @Override
            public void runSuccsess(Result r) {
                dlg.dismiss();
                // Only the page is parsed here; listPerson itself is changed inside the
                // runOnUiThread block below, on the thread where its adapter reads it.
                listPersonitem = JSON.parseArray(r.getData().toString(), UserActivityHistoryListPic.class);
                L.d("--------------------获取活动某一期的图片列表----------------------------------");
                L.d("jason" + r.getData().toString());
                L.d("UserActivityHistoryListPic-----------" + listPerson.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This check reads listPerson before the new page is merged, so load more
                        // is enabled only when more than 10 items were already held.
                        if (listPerson.size() <= 10) {
                            sclv_activity_list.setPullLoadEnable(false);
                        } else {
                            sclv_activity_list.setPullLoadEnable(true);
                        }

                        if (page == 1) {
                            listPerson.clear();
                        }
                        listPerson.addAll(listPersonitem);
                        // An empty merged list shows rl_activity and any item hides it; page 1
                        // returning no pictures clears the list and shows it.
                        if (listPerson.size() == 0){
                            rl_activity.setVisibility(View.VISIBLE);
                        }else {
                            rl_activity.setVisibility(View.GONE);
                        }
                        success.success();
                    }
                });
            }

            @Override
            public void serverfail() {
                dlg.dismiss();
                showServerWarinning();
            }
        };
    }

    /**
     * Callback the request methods post to the main thread once their response has been stored in
     * a field.
     */
    public interface refreshSuccess {
        void success();
    }

}
