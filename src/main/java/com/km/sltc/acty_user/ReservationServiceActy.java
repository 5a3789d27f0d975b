/*
 * Shows one service item and lets the resident reserve it. onCreate reads the station's
 * coordinates, station ID and service scope from shared preferences, then loads the service
 * details and the address list at the same time; the loading dialog closes only after both loads
 * report back through stopLoading. Address, staff member and time are picked in child screens
 * started with request codes 101, 103 and 102, and their results are applied in onActivityResult.
 * The switch selects either automatic staff assignment (on) or a specific employee (off). On
 * submit, onClick validates the form and payOrder builds an OrderPost from the shared fields,
 * posts it, and opens either payment or the appointment details.
 */
package com.km.sltc.acty_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;
import com.km.sltc.application.MyApplication;
import com.km.sltc.javabean.AddressList;
import com.km.sltc.javabean.CollectionPost;
import com.km.sltc.javabean.EvaluatePeopleList;
import com.km.sltc.javabean.OrderList;
import com.km.sltc.javabean.OrderPost;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.ServiceList;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.L;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;
import com.km.sltc.view.SwitchView;
import com.km.sltc.view.TypeEditText;
import com.km.sltc.view.TypeTextView;

/**
 * desc   : 服务预约界面
 */
public class ReservationServiceActy extends BaseActy implements SwitchView.OnStateChangedListener {
    /**
     * serviceItemID picks the service that getService loads. A nonzero ResidentServicePlanItemID
     * marks a plan-item order: the quantity buttons are hidden, the order type is "Group" and
     * payment uses the resident card.
     */
    private int serviceItemID, ResidentServicePlanItemID;//服务项目ID
    private Intent intent;//跳转意图
    private ServiceList.ListBean goodList;//设置商品列表实体类、
    private AddressList addressList;//地址列表
    private AddressList.ListBean bean;//当前地址
    /**
     * Completion flags for the two startup loads: index 0 is the service, index 1 the address
     * list. They are never reset, so later getAdress calls made from onActivityResult do not go
     * through stopLoading.
     */
    private int[] ok = new int[]{0, 0};
    /**
     * Hold the chosen address's getLat() and getLng() respectively. They are passed to the staff
     * list screen.
     */
    private double lngX = 0, latY = 0;
    /**
     * AddressID is the current address, passed to the address picker. PNCID comes from the time
     * picker, and 0 means no time is chosen, which blocks submit. A StationID of 0 means no
     * station.
     */
    private int AddressID = 0, PNCID, StationID;
    /**
     * Date string returned by the time picker and copied into the order.
     */
    private String Otime;
    /**
     * Becomes 1 once a usable address is shown. While it is 0, submit is blocked and initPost
     * leaves the contact fields unset.
     */
    private int isAddress;
    private TypeTextView name, address, no_address, enter, tv_content, tv_people;
    private LinearLayout address_info, ll_address, ll_all, ll_choose, ll_time;
    private ImageView iv;
    private OrderList.ListBean orderbean;
    //服务数量
    private TypeTextView tv_num;
    private TypeTextView price;
    private ImageView reduce;
    private ImageView plus;
    /**
     * Quantity, kept at 1 or more by the reduce button. It multiplies the unit price in initPost.
     */
    private int num;
    private TypeTextView unit;
    private TypeEditText et_remark;
    /**
     * Station latitude and longitude, used as the start point in getDistance. The initial values
     * of 1 are replaced in onCreate.
     */
    private double lngStartX = 1, lngStartY = 1;
    private RelativeLayout rl_content;
    /**
     * The selected employee. A freshly created, empty bean means none is chosen, which is detected
     * by a null getEmpName or an EmployeeID of 0.
     */
    private EvaluatePeopleList.ListBean peopleBean;
    private TypeTextView station, time;
    private SwitchView open_switch;
    /**
     * Rebuilt from scratch by initPost on every submit.
     */
    private OrderPost post;
    /**
     * Radius in kilometres, compared against the getDistance result.
     */
    private int ServiceScope = 0;//服务范围

    /**
     * 界面得刷新成功回调
     */
    public interface refreshSuccess {
        /**
         * Called on the UI thread once getService or getAdress has parsed its data.
         */
        void success();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets the later MyApplication exit() call, made after an order is
        // placed, include this screen.
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.acty_reservation_service);
        // The station coordinates and scope must be set before getAdress runs, because its range
        // filtering reads them.
        lngStartX = App.getSharedUtility(this).getStationLat();
        lngStartY = App.getSharedUtility(this).getStationLng();
        StationID = App.getSharedUtility(this).getStationID();
        ServiceScope = App.getSharedUtility(this).getServiceScope();
        initView();
        // Both loads run concurrently. initData reads goodList, so it runs only inside the service
        // callback.
        getService(new refreshSuccess() {
            @Override
            public void success() {
                initData();
                stopLoading(0);
            }
        });
        // Address completion fills slot 1 of the flags.
        getAdress(new refreshSuccess() {
            @Override
            public void success() {
                stopLoading(1);
            }
        });
    }

    //初始化控件
    private void initView() {
        //服务项目ID
        intent = getIntent();
        // Both IDs default to 0 when the extra is missing. A plan-item ID of 0 means a plain
        // service order.
        serviceItemID = intent.getIntExtra("serviceItemID", 0);
        ResidentServicePlanItemID = intent.getIntExtra("ResidentServicePlanItemID", 0);
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.appoint, 0, R.color.white);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        rl_content.setOnClickListener(this);
        tv_content = (TypeTextView) findViewById(R.id.tv_content);
        station = (TypeTextView) findViewById(R.id.station);
        // With no station, the organisation name is shown instead.
        if (App.sharedUtility.getStationID() == 0) {
            station.setText(App.sharedUtility.getOrgName());
        } else
            station.setText(App.sharedUtility.getStationName());

        address = (TypeTextView) findViewById(R.id.address);
        name = (TypeTextView) findViewById(R.id.name);
        no_address = (TypeTextView) findViewById(R.id.no_address);
        address_info = (LinearLayout) findViewById(R.id.address_info);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        ll_address.setOnClickListener(this);
        iv = (ImageView) findViewById(R.id.iv);
        iv.setImageDrawable(Utility.getBitmap(getApplicationContext(), R.drawable.address_bg));
        // Stays 0 until getAdress finds an in-use address that can be accepted.
        isAddress = 0;
        //商品价格 单位
        price = (TypeTextView) findViewById(R.id.price);
        unit = (TypeTextView) findViewById(R.id.unit);
        tv_num = (TypeTextView) findViewById(R.id.num);
        reduce = (ImageView) findViewById(R.id.reduce);
        reduce.setOnClickListener(this);
        plus = (ImageView) findViewById(R.id.plus);
        plus.setOnClickListener(this);
        num = 1;
        open_switch = (SwitchView) findViewById(R.id.open_switch);
        open_switch.setOnStateChangedListener(this);
        // Starts in auto-assign mode, which matches ll_all being hidden just below.
        open_switch.setOpened(true);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        ll_all.setVisibility(View.GONE);
        ll_choose = (LinearLayout) findViewById(R.id.ll_choose);
        ll_choose.setOnClickListener(this);
        tv_people = (TypeTextView) findViewById(R.id.tv_people);
        peopleBean = new EvaluatePeopleList.ListBean();
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        ll_time.setOnClickListener(this);
        time = (TypeTextView) findViewById(R.id.time);
        et_remark = (TypeEditText) findViewById(R.id.et_remark);
        // Limits the remark to 20 characters.
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        enter = (TypeTextView) findViewById(R.id.enter);
        enter.setOnClickListener(this);
        // Plan items keep their quantity fixed at 1, so the plus and minus buttons are hidden.
        if (ResidentServicePlanItemID == 0) {
            reduce.setVisibility(View.VISIBLE);
            plus.setVisibility(View.VISIBLE);
        } else {
            reduce.setVisibility(View.GONE);
            plus.setVisibility(View.GONE);
        }
    }

    //设置数据
    private void initData() {
        // The title-bar right icon reflects the favourite state; tapping it toggles through
        // tb_right in onClick.
        if (goodList.getIsStore()) {
            initTitleBar(R.id.title, R.drawable.back, R.drawable.collection_sel, 0, 0, R.color.white);
        } else {
            initTitleBar(R.id.title, R.drawable.back, R.drawable.collection_un, 0, 0, R.color.white);
        }
        setTitle(goodList.getSIName());
        // Shows the unit SumPrice. The total (SumPrice times num) is only computed in initPost.
        price.setText("¥" + goodList.getSumPrice());
        unit.setText(goodList.getUnitName());
        tv_content.setText("服务简介:" + goodList.getRemark());
        tv_num.setText(num + "");
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left://返回
                finish();
                break;
            case R.id.tb_right://收藏
                // Uses the local IsStore flag to decide between removing and adding the favourite.
                if (goodList.getIsStore()) {
                    deleteCollection();
                } else {
                    addCollection();
                }
                break;
            case R.id.ll_address://选择地址
                intent = new Intent(this, AddressListActy.class);
                intent.putExtra("AddressID", AddressID);
                startActivityForResult(intent, 101);
                break;
            case R.id.ll_time://选择预约时间
                // With the switch off, an employee must be chosen first so their EmployeeID can go
                // to the time picker. With it on, the picker opens without one.
                if (peopleBean.getEmpName() == null && (open_switch.isOpened() == false)) {
                    Toast.makeText(this, "请先选择服务人员后在选择时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(this, ChooseServiceTimeActy.class);
                if (open_switch.isOpened() == false) {
                    intent.putExtra("EmployeeID", peopleBean.getEmployeeID());
                }
                startActivityForResult(intent, 102);
                break;
            case R.id.rl_content://服务说明
                intent = new Intent(this, ServiceInfoActy.class);
                intent.putExtra("Description", goodList.getDescription());
                startActivity(intent);
                break;
            case R.id.reduce://减
                // Quantity never goes below 1.
                if (num == 1) {
                    Toast.makeText(this, "数量已经是最小了", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    num--;
                }
                tv_num.setText(num + "");
                break;
            case R.id.plus://加
                num++;
                tv_num.setText(num + "");
                break;
            case R.id.ll_choose:
                // Empty address text means no usable address; getAdress clears it when the in-use
                // address is out of range.
                if (address.getText().equals("")) {
                    ToastUtil.show("请先选择服务地址...");
                    return;
                } else {
                    intent = new Intent(this, ServicePeopleListActy.class);
                    intent.putExtra("lngX", lngX);
                    intent.putExtra("latY", latY);
                    L.e("-------------选择服务人员---------------");
                    L.e("lngX------>" + lngX);
                    L.e("latY------>" + latY);
                    // An EmployeeID is sent only when one is already chosen (nonzero).
                    if (peopleBean.getEmployeeID() == 0) {
                    } else {
                        intent.putExtra("EmployeeID", peopleBean.getEmployeeID());
                    }
                    startActivityForResult(intent, 103);
                }
                break;
            case R.id.enter:
                // Checks run in order (address, then staff when the switch is off, then time), and
                // the first failure shows a toast and stops.
                if (isAddress == 0) {
                    Toast.makeText(this, "请填写收货地址后再支付", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (peopleBean.getEmpName() == null && (open_switch.isOpened() == false)) {
                    Toast.makeText(this, "请先选择服务人员后再支付", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (PNCID == 0) {
                    Toast.makeText(this, "请先选择预约时间后再支付", Toast.LENGTH_SHORT).show();
                    return;
                }
                payOrder();
                break;
        }
    }

    /**
     * p indexes the ok flags. Example: the service returns first, so ok becomes {1,0}, j is 1 and
     * the dialog stays; the address list returns, ok becomes {1,1}, j is 0 and the dialog is
     * dismissed.
     */
    private void stopLoading(int p) {
        Log.e("------------->", p + "");
        ok[p] = 1;
        int j = 0;
        for (int i : ok) {
            if (i == 0) {
                j++;
            }
        }
        if (j == 0) {
            dlg.dismiss();
        }
    }

    /**
     * 计算地址之间的距离
     */
    private float getDistance(double x, double y) {
        // LatLng takes latitude then longitude, so lngStartX is passed as the latitude.
        // calculateLineDistance returns metres, and dividing by 1000 gives kilometres; for
        // example, 2500 m becomes 2.5, which is then compared with ServiceScope.
        LatLng start = new LatLng(lngStartX, lngStartY);
        LatLng end = new LatLng(x, y);
        float distance = AMapUtils.calculateLineDistance(start, end);
        return distance / 1000.0f;//单位千米
    }

    /**
     * 获取地址列表
     */
    private void getAdress(final refreshSuccess success) {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_ADDRESS_LIST, App.cachedThreadPool, App.sharedUtility.getUserId()) {
            @Override
            public void runSuccsess(final Result r) {
                //一个对象转换成List；
                addressList = JSON.parseObject("{'list':" + "" + r.getData().toString() + "}", AddressList.class);
                // The range check, selection and view updates all run on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //将所有不在范围内的地址跳过
                        for (int j = 0; j < addressList.getList().size(); j++) {
                            if (getDistance(addressList.getList().get(j).getLat(), addressList.getList().get(j).getLng()) > ServiceScope) {
                                addressList.getList().get(j).setSkip(true);
                            } else {
                                addressList.getList().get(j).setSkip(false);
                            }
                        }
                        //遍历地址列表选出正在使用的地址
                        for (int i = 0; i < addressList.getList().size(); i++) {
                            if (addressList.getList().get(i).isIsUsed()) {
                                bean = addressList.getList().get(i);
                                lngX = bean.getLat();
                                latY = bean.getLng();
                                // With a station, an out-of-range in-use address clears the text
                                // and leaves isAddress at 0, so submit stays blocked until another
                                // address is picked. Without a station, distance is ignored.
                                if (StationID != 0) {       //有站点时不显示不在服务范围内的地址
                                    if (bean.isSkip() == true) {
                                        address.setText("");
                                        name.setText("");
                                    } else {
                                        address.setText(bean.getCity() + bean.getAddress() + bean.getHouseNumber());
                                        name.setText(bean.getName() + "    " + bean.getPhone());
                                        AddressID = bean.getAddressID();
                                        isAddress = 1;
                                    }
                                } else {
                                    address.setText(bean.getCity() + bean.getAddress() + bean.getHouseNumber());
                                    name.setText(bean.getName() + "    " + bean.getPhone());
                                    AddressID = bean.getAddressID();
                                    isAddress = 1;
                                }
                            }
                        }
                        // Switches between the "no address" placeholder and the address details.
                        if (isAddress == 1) {
                            no_address.setVisibility(View.GONE);
                            address_info.setVisibility(View.VISIBLE);
                        } else {
                            no_address.setVisibility(View.VISIBLE);
                            address_info.setVisibility(View.GONE);
                        }

                        // For the initial load this leads to stopLoading(1); from onActivityResult
                        // it runs the selection by the returned addressID.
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
                // Server failure shows the shared warning; no data is set.
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                super.netfinal();
            }
        };
    }

    private void getService(final refreshSuccess success) {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_SERVICER, App.cachedThreadPool, serviceItemID, App.sharedUtility.getUserId()) {
            @Override
            public void runSuccsess(final Result r) {
                // The data is a single object, parsed straight into one ListBean.
                goodList = JSON.parseObject(r.getData().toString(), ServiceList.ListBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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
            }
        };
    }

    private void initPost() {
        post = new OrderPost();
        // There are two order kinds: "Service", with no plan item and no preset payment, and
        // "Group", tied to the plan item and paid by resident card.
        if (ResidentServicePlanItemID == 0) {
            post.setOrderType("Service");
            post.setResidentServicePlanItemID(null);
            post.setPayment(null);
        } else {
            post.setOrderType("Group");
            post.setResidentServicePlanItemID(ResidentServicePlanItemID);
            post.setPayment("ResidentCard");
        }
        post.setPriority(1);
        post.setPersonID(App.sharedUtility.getPersonId());
        post.setPersonName(App.sharedUtility.getName());
        post.setResidentID(App.sharedUtility.getUserId());
        post.setDelivery(null);
        // Initial and final price are both unit price times quantity; for example, 30.0 × 3 =
        // 90.0.
        post.setInitPrice(goodList.getSumPrice() * num);
        post.setPrice(goodList.getSumPrice() * num);
        // Contact and location are filled only when an address was accepted; onClick does not
        // reach payOrder otherwise.
        if (isAddress == 1) {
            post.setContactName(bean.getName());
            post.setContactPhone(bean.getPhone());
            post.setServiceAddress(bean.getCity() + bean.getAddress() + bean.getHouseNumber());
            post.setLat(bean.getLat());
            post.setLng(bean.getLng());
        }
        post.setOrderTitle(goodList.getSIName());
        post.setRemark(et_remark.getText().toString());
        post.setOtime(Otime);
        post.setPNCID(PNCID);
        post.setQuantity(num);
        post.setServiceItemID(goodList.getServiceItemID());
        post.setSINo(goodList.getSINo());
        post.setSIName(goodList.getSIName());
        post.setSIType(goodList.getSIType());
        post.setCommodityItems(null);
        // In auto-assign mode no employee is requested; otherwise the chosen EmployeeID is sent.
        if (open_switch.isOpened()) {
            post.setSelEmployeeID(null);
        } else {
            post.setSelEmployeeID(peopleBean.getEmployeeID());
        }
        post.setStationID(App.sharedUtility.getStationID());
    }


    /**
     * 服务提交获取订单ID
     */
    private void payOrder() {
        dlg.show();
        initPost();
        // The bean is converted to a fastjson JSONObject for the POST body.
        JSONObject postStr = (JSONObject) JSON.toJSON(post);
        new NetPostMethod(this, NetUrl.POST_ORDER_INFO, App.cachedThreadPool, postStr) {
            @Override
            public void runSuccsess(final Result r) {
                dlg.dismiss();
                orderbean = JSON.parseObject(r.getData().toString(), OrderList.ListBean.class);
                // Plain orders go to the payment screen with the order ID, the total price as a
                // string and Type 1. Plan orders go to the appointment details with only the order
                // ID.
                if (ResidentServicePlanItemID == 0) {
                    intent = new Intent(ReservationServiceActy.this, PayWayActy.class);
                    intent.putExtra("ServiceOrderID", orderbean.getServiceOrderID());
                    intent.putExtra("Price", post.getPrice() + "");
                    intent.putExtra("Type", 1);
                } else {
                    intent = new Intent(ReservationServiceActy.this, AppointInfoActy.class);
                    intent.putExtra("ServiceOrderID", orderbean.getServiceOrderID());
                }
                startActivity(intent);
                // Called right after starting the next screen; it relies on the addActivity
                // registration made in onCreate.
                MyApplication.getInstance().exit();
            }

            @Override
            public void runfail(final Result r) {
                dlg.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The server's message is shown on the UI thread.
                        Toast.makeText(ReservationServiceActy.this, r.getResultMessage(), Toast.LENGTH_SHORT).show();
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
     * Posts the service ID, resident ID and StoreType 1. On success it sets IsStore and redraws
     * the title bar with the selected icon. The dialog is dismissed both in the success callback
     * and in netfinal.
     */
    private void addCollection() {
        dlg.show();
        CollectionPost collectionPost = new CollectionPost();
        collectionPost.setProductServceId(goodList.getServiceItemID());
        collectionPost.setResidentID(App.sharedUtility.getUserId());
        collectionPost.setStoreType(1);
        JSONObject post = (JSONObject) JSON.toJSON(collectionPost);
        new NetPostMethod(this, NetUrl.POST_ADD_COLLECTION, App.cachedThreadPool, post) {
            @Override
            public void runSuccsess(Result r) {
                dlg.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The local flag changes only after the server confirms, so the next
                        // tb_right tap chooses delete.
                        goodList.setIsStore(true);
                        initTitleBar(R.id.title, R.drawable.back, R.drawable.collection_sel, 0, 0, R.color.white);
                        setTitle(goodList.getSIName());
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
                dlg.dismiss();
                super.netfinal();
            }
        };
    }

    /**
     * 移除收藏
     */
    private void deleteCollection() {
        // Same request shape as addCollection, sent to the delete URL. On success it clears
        // IsStore and restores the unselected icon.
        dlg.show();
        final CollectionPost collectionPost = new CollectionPost();
        collectionPost.setProductServceId(goodList.getServiceItemID());
        collectionPost.setResidentID(App.sharedUtility.getUserId());
        collectionPost.setStoreType(1);
        JSONObject post = (JSONObject) JSON.toJSON(collectionPost);
        new NetPostMethod(this, NetUrl.POST_DELETE_COLLECTION, App.cachedThreadPool, post) {
            @Override
            public void runSuccsess(Result r) {
                dlg.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        goodList.setIsStore(false);
                        initTitleBar(R.id.title, R.drawable.back, R.drawable.collection_un, 0, 0, R.color.white);
                        setTitle(goodList.getSIName());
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
                dlg.dismiss();
                super.netfinal();
            }
        };
    }

    @Override
    public void toggleToOn(View view) {
        // Switching back to auto-assign clears the chosen employee and time. Resetting PNCID to 0
        // forces a time to be picked again before submit.
        switch (view.getId()) {
            case R.id.open_switch:
                ll_all.setVisibility(View.GONE);
                peopleBean = new EvaluatePeopleList.ListBean();
                tv_people.setText("请选择预约的人员");
                time.setText("请选择预约的时间");
                PNCID = 0;
                break;
        }
    }

    @Override
    public void toggleToOff(View view) {
        // Manual mode reveals the employee selector.
        switch (view.getId()) {
            case R.id.open_switch:
                ll_all.setVisibility(View.VISIBLE);
                ll_choose.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address picker (101) triggers a full reload from the server. getAdress's own in-use
        // selection runs first, then the address matching the returned addressID overrides it
        // without a range check. If nothing matches, isAddress keeps its earlier value.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            final Bundle bundle = data.getExtras();
            getAdress(new refreshSuccess() {
                @Override
                public void success() {
                    try {
                        for (int i = 0; i < addressList.getList().size(); i++) {
                            if (addressList.getList().get(i).getAddressID() == bundle.getInt("addressID")) {
                                AddressID = addressList.getList().get(i).getAddressID();
                                bean = addressList.getList().get(i);
                                address.setText(bean.getCity() + bean.getAddress() + bean.getHouseNumber());
                                name.setText(bean.getName() + "    " + bean.getPhone());
                                isAddress = 1;
                                lngX = bean.getLat();
                                latY = bean.getLng();
                                L.e("-----------onActivityResult>lngX:" + lngX);
                            }
                        }
                        if (isAddress == 1) {
                            no_address.setVisibility(View.GONE);
                            address_info.setVisibility(View.VISIBLE);
                        } else {
                            no_address.setVisibility(View.VISIBLE);
                            address_info.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                    // This reload does not go through stopLoading, so the dialog is dismissed
                    // here.
                    dlg.dismiss();
                }
            });

        }
        if (requestCode == 103 && resultCode == RESULT_OK) {
            // The staff picker (103) returns the employee as a Parcelable under "peopleBean".
            peopleBean = data.getExtras().getParcelable("peopleBean");
            tv_people.setText("已选择：" + peopleBean.getEmpName());
        }
        // The time picker (102): PNCID defaults to 0 if absent, and the label shows the date
        // followed by the start and end times.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            PNCID = bundle.getInt("PNCID", 0);
            Otime = bundle.getString("Otime");
            time.setText(Otime + " " + bundle.getString("TimeStart") + "-" + bundle.getString("TimeEnd"));
        }
    }
}
