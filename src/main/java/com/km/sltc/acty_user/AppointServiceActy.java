/*
 * A booking screen for one service item. It first fetches the service by the `serviceItemID`
 * extra, and only then builds the views. Building the views also starts loading the user's
 * addresses. The user can pick a time, a quantity and, optionally, a specific staff member. On
 * confirm, the shared fields `goodList`, `bean`/`isAddress`, `num`, `peopleBean` and the switch
 * state are packed into an `OrderPost` and posted. The next screen depends on whether a plan item
 * ID was passed in. The title bar's right button adds or removes the service from the user's
 * collection.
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
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.km.sltc.util.Dimension;
import com.km.sltc.util.Utility;
import com.km.sltc.view.ChooseTimeDialog;
import com.km.sltc.view.SwitchView;
import com.km.sltc.view.TypeEditText;

import java.util.Calendar;
import java.util.Date;

/**
 * Implements the switch listener so that turning `open_switch` off reveals the staff picker and
 * turning it on hides it again.
 */
public class AppointServiceActy extends BaseActy implements SwitchView.OnStateChangedListener {
    /**
     * Read from the launching intent, defaulting to 0. A value of 0 gives an ordinary "Service"
     * order that goes on to payment. Any other value gives a "Group" order paid by "ResidentCard",
     * with the quantity buttons hidden.
     */
    private int ResidentServicePlanItemID;
    private TypeEditText et_remark;
    private TextView address, enter, name, time, price, tv_name, age, sex, frequency, tv_num, tv_unit, no_address;
    private ImageView iv, reduce, plus, head;

    private SwitchView open_switch;
    private OrderList.ListBean orderbean;
    private AddressList addressList;
    private ServiceList.ListBean goodList;
    private EvaluatePeopleList.ListBean peopleBean;
    /**
     * `num` is the quantity, kept between 1 and 20 by the buttons. `isAddress` becomes 1 once
     * `bean` holds an address. `serviceItemID` selects which service `getService` loads.
     */
    private int num, isAddress, serviceItemID;
    private AddressList.ListBean bean;
    private OrderPost post;
    /**
     * Passed to the time dialog and updated on each pick, so the dialog reopens at the last chosen
     * date.
     */
    private Calendar ca = Calendar.getInstance();
    /**
     * Holds the launching intent at first, then is reused in `payOrder` for the follow-up screen.
     */
    private Intent intent;
    private LinearLayout ll_address, ll_time, ll_all, ll_choose, ll_people, address_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.acty_appoint_service);
        // Both extras default to 0 when absent.
        intent = getIntent();
        serviceItemID = intent.getIntExtra("serviceItemID", 0);
        ResidentServicePlanItemID=intent.getIntExtra("ResidentServicePlanItemID",0);
        // `initView` reads `goodList` (price, unit, title, collection flag), so it runs only
        // inside this success callback. If the request fails, the views are never set up.
        getService(new refreshSuccess() {
            @Override
            public void success() {
                initView();
                dlg.dismiss();
            }
        });
    }

    /**
     * Runs once, after `goodList` is available. It wires up the views, resets the quantity to 1
     * and starts the address load.
     */
    public void initView() {
        num = 1;
        address = (TextView) findViewById(R.id.address);
        name = (TextView) findViewById(R.id.name);
        price = (TextView) findViewById(R.id.price);
        time = (TextView) findViewById(R.id.time);
        enter = (TextView) findViewById(R.id.enter);
        enter.setOnClickListener(this);
        no_address = (TextView) findViewById(R.id.no_address);

        address_info = (LinearLayout) findViewById(R.id.address_info);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        ll_address.setOnClickListener(this);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        ll_time.setOnClickListener(this);
        et_remark = (TypeEditText) findViewById(R.id.et_remark);
        // Limits the remark sent with the order to 20 characters.
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        price.setText("¥" + goodList.getSumPrice());
        // Cleared before the load so that the enter button refuses to submit until an address has
        // been selected.
        isAddress = 0;
        // The success handler of this request writes to `address`, `name`, `no_address` and
        // `address_info`, so those views must already be found above this call.
        getAdress(new refreshSuccess() {
            @Override
            public void success() {
                dlg.dismiss();
            }
        });

        open_switch = (SwitchView) findViewById(R.id.open_switch);
        open_switch.setOnStateChangedListener(this);
        // The switch starts on, meaning no specific staff member. The staff section is hidden
        // below, and `peopleBean` is created empty.
        open_switch.setOpened(true);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        ll_choose = (LinearLayout) findViewById(R.id.ll_choose);
        ll_choose.setOnClickListener(this);
        ll_people = (LinearLayout) findViewById(R.id.ll_people);
        ll_people.setOnClickListener(this);

        head = (ImageView) findViewById(R.id.head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        frequency = (TextView) findViewById(R.id.frequency);
        age = (TextView) findViewById(R.id.age);
        sex = (TextView) findViewById(R.id.sex);
        ll_all.setVisibility(View.GONE);
        // An empty bean rather than null, so that `getEmpName()` in the enter check and
        // `getEmployeeID()` in the `ll_people` click can be called before any staff member is
        // picked.
        peopleBean = new EvaluatePeopleList.ListBean();
        // The default service time shown here is the same text that `initPost` later sends as
        // `Otime`, unless the user picks another time.
        time.setText(Utility.dateToStr1(Utility.getNowTime(1, 30)));


        tv_num = (TextView) findViewById(R.id.num);
        tv_num.setText(num + "");
        tv_unit = (TextView) findViewById(R.id.unit);
        reduce = (ImageView) findViewById(R.id.reduce);
        reduce.setOnClickListener(this);
        plus = (ImageView) findViewById(R.id.plus);
        plus.setOnClickListener(this);
        tv_unit.setText(goodList.getUnitName());

        // Plan orders keep the quantity fixed at 1 by hiding the minus and plus buttons.
        if (ResidentServicePlanItemID==0){
            reduce.setVisibility(View.VISIBLE);
            plus.setVisibility(View.VISIBLE);
        }else {
            reduce.setVisibility(View.GONE);
            plus.setVisibility(View.GONE);
        }



        iv = (ImageView) findViewById(R.id.iv);
        iv.setImageDrawable(Utility.getBitmap(getApplicationContext(), R.drawable.address_bg));

        // The right title icon reflects the current collection state. Clicking `tb_right` toggles
        // that state.
        if (goodList.getIsStore()) {
            initTitleBar(R.id.title, R.drawable.back, R.drawable.collection_sel, 0, 0, R.color.white);
        } else {
            initTitleBar(R.id.title, R.drawable.back, R.drawable.collection_un, 0, 0, R.color.white);
        }

        setTitle(goodList.getSIName());
    }

    /**
     * Fetches the user's address list and selects the entry flagged as in use. The loop has no
     * break, so if several entries are flagged, the last one wins. Views are updated on the UI
     * thread before `success` runs, and dismissing `dlg` is left to the caller.
     */
    public void getAdress(final refreshSuccess success) {
        dlg.show();
        new NetGetMethod(AppointServiceActy.this, NetUrl.GET_ADDRESS_LIST, App.cachedThreadPool, App.sharedUtility.getUserId()) {

            @Override
            public void runSuccsess(Result r) {
                // the server returns a bare array, wrap it so it parses into AddressList
                addressList = JSON.parseObject("{'list':" + r.getData().toString() + "}", AddressList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // `isAddress` is only ever set to 1 here, never back to 0, so an address
                        // found earlier keeps the flag on.
                        for (int i = 0; i < addressList.getList().size(); i++) {
                            if (addressList.getList().get(i).isIsUsed()) {
                                bean = addressList.getList().get(i);
                                address.setText(bean.getCity() + bean.getAddress() + bean.getHouseNumber());
                                name.setText(bean.getName() + "    " + bean.getPhone());
                                isAddress = 1;
                            }
                        }
                        // Shows either the address card or the "no address" hint, depending on
                        // whether a used address was found.
                        if (isAddress == 1) {
                            no_address.setVisibility(View.GONE);
                            address_info.setVisibility(View.VISIBLE);
                        } else {
                            no_address.setVisibility(View.VISIBLE);
                            address_info.setVisibility(View.GONE);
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
            }
        };
    }

    /**
     * Callback run on the UI thread once a request's data has been parsed. Each caller dismisses
     * `dlg` itself.
     */
    public interface refreshSuccess {
        void success();
    }

    /**
     * Loads the details of one service item for this user into `goodList`. It then calls back on
     * the UI thread so that `onCreate` can build the views.
     */
    public void getService(final refreshSuccess success) {
        dlg.show();
        new NetGetMethod(AppointServiceActy.this, NetUrl.GET_SERVICER, App.cachedThreadPool, serviceItemID,App.sharedUtility.getUserId()) {
            @Override
            public void runSuccsess(Result r) {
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

    /**
     * Builds the order body from the screen's current state. `InitPrice` and `Price` are both the
     * unit price times `num`: a `SumPrice` of 50 with `num` 3 gives 150. Contact and location
     * fields are filled only when an address is selected, which the enter click checks before
     * calling `payOrder`.
     */
    private void initPost() {
        post = new OrderPost();


        // Order type, plan item and payment method all follow from whether a plan item ID was
        // passed in.
        if (ResidentServicePlanItemID==0){
            post.setOrderType("Service");
            post.setResidentServicePlanItemID(null);
            post.setPayment(null);
        }else {
            post.setOrderType("Group");
            post.setResidentServicePlanItemID(ResidentServicePlanItemID);
            post.setPayment("ResidentCard");
        }
        post.setPriority(1);
        post.setPersonID(App.sharedUtility.getPersonId());
        post.setPersonName(App.sharedUtility.getName());
        post.setResidentID(App.sharedUtility.getUserId());
        post.setDelivery(null);
        post.setInitPrice(goodList.getSumPrice() * num);
        post.setPrice(goodList.getSumPrice() * num);
        if (isAddress == 1) {
            post.setContactName(bean.getName());
            post.setContactPhone(bean.getPhone());
            post.setServiceAddress(bean.getCity() + bean.getAddress() + bean.getHouseNumber());
            post.setLat(bean.getLat());
            post.setLng(bean.getLng());
        }
        post.setOrderTitle(goodList.getSIName());
        post.setRemark(et_remark.getText().toString());

        // The time is sent exactly as displayed, so its format is whatever `Utility.dateToStr1`
        // produces.
        post.setOtime(time.getText().toString());
        post.setQuantity(num);
        post.setServiceItemID(goodList.getServiceItemID());
        post.setSINo(goodList.getSINo());
        post.setSIName(goodList.getSIName());
        post.setSIType(goodList.getSIType());
        post.setCommodityItems(null);

        // With the switch on, no employee is sent. With it off, the employee chosen through
        // `ServicePeopleListActy` is sent.
        if (open_switch.isOpened()) {
            post.setSelEmployeeID(null);
        } else {
            post.setSelEmployeeID(peopleBean.getEmployeeID());
        }
        post.setStationID(App.sharedUtility.getStationID());
    }

    /**
     * Posts the order built by `initPost`. On success it parses the returned order and opens the
     * next screen. Ordinary orders go to `PayWayActy` with the order ID, price and `Type` 1. Plan
     * orders go to `AppointInfoActy` with just the order ID. It then calls `MyApplication.exit()`,
     * the same application object this activity registered with in `onCreate`.
     */
    public void payOrder() {
        dlg.show();
        initPost();
        // `initPost` must run first, because the request body is converted from the `post` field
        // it fills.
        JSONObject postStr = (JSONObject) JSON.toJSON(post);
        new NetPostMethod(AppointServiceActy.this, NetUrl.POST_ORDER_INFO, App.cachedThreadPool, postStr) {
            @Override
            public void runSuccsess(Result r) {
                dlg.dismiss();
                orderbean = JSON.parseObject(r.getData().toString(), OrderList.ListBean.class);
                if (ResidentServicePlanItemID==0){
                    intent = new Intent(AppointServiceActy.this, PayWayActy.class);
                    intent.putExtra("ServiceOrderID", orderbean.getServiceOrderID());
                    // The price is passed as a string, built from the same value that was sent in
                    // the order.
                    intent.putExtra("Price", "" + post.getPrice());
                    intent.putExtra("Type", 1);
                }else {
                    intent = new Intent(AppointServiceActy.this, AppointInfoActy.class);
                    intent.putExtra("ServiceOrderID", orderbean.getServiceOrderID());
                }

                startActivity(intent);
                MyApplication.getInstance().exit();

            }

            @Override
            public void runfail(final Result r) {
                dlg.dismiss();
                // The server's result message is shown as a toast, posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppointServiceActy.this, r.getResultMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void serverfail() {

                showServerWarinning();
            }
        };
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. The cases below then dispatch on the view ID.
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_address:
                 intent = new Intent(this, AddressListActy.class);
                // Request code 1 is matched in `onActivityResult` to reload the addresses and pick
                // the one returned.
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_time:
                new ChooseTimeDialog(this, new ChooseTimeDialog.Onclick() {
                    @Override
                    public void sure(Date d) {
                        // Updating `ca` makes the next dialog open at the chosen date.
                        ca.setTime(d);
                        time.setText(Utility.dateToStr1(d));
                    }
                }, ca, 1).show();
                break;
            case R.id.reduce:
                // Lower bound: the quantity never drops below 1. At 1, a toast is shown and `num`
                // is unchanged.
                if (num == 1) {
                    Toast.makeText(AppointServiceActy.this, "服务次数不可以在再减少了", Toast.LENGTH_SHORT).show();
                } else {
                    num--;
                    tv_num.setText(num + "");
                }
                break;
            case R.id.plus:
				// Upper bound: at 20, plus only shows a toast, so `num` never exceeds 20.
				if(num==20){
                    Toast.makeText(AppointServiceActy.this, "服务时间最多为6小时", Toast.LENGTH_SHORT).show();
                }else {
                    num++;
                    tv_num.setText(num + "");
                }
                break;
            // Both staff entries use request code 3. `ll_people` additionally passes the current
            // employee ID.
            case R.id.ll_choose:
                intent = new Intent(this, ServicePeopleListActy.class);
                startActivityForResult(intent, 3);
                break;
            case R.id.ll_people:
                intent = new Intent(this, ServicePeopleListActy.class);
                intent.putExtra("EmployeeID",peopleBean.getEmployeeID());
                startActivityForResult(intent, 3);
                break;
            case R.id.enter:
                // Checks run in order. An address is required first. A staff member is required
                // only when the switch is off and no name has been chosen.
                if (isAddress == 0) {
                    Toast.makeText(AppointServiceActy.this, "请填写收货地址后再支付", Toast.LENGTH_SHORT).show();
                } else if (peopleBean.getEmpName() == null && !open_switch.isOpened()) {
                    Toast.makeText(AppointServiceActy.this, "请先选择服务人员后再支付", Toast.LENGTH_SHORT).show();
                } else {
                    payOrder();
                }
                break;
            case R.id.tb_left:
                finish();
                break;
            case R.id.tb_right:
                // Removes the service from the collection if it is currently stored, otherwise
                // adds it. Each request updates `isStore` and the icon on success.
                if (goodList.getIsStore()) {
                    deleteCollection();
                    return;
                }
                addCollection();
                break;
        }
    }

    /**
     * Handles results from the address list (request 1) and the staff list (request 3). Other
     * codes, and results that are not `RESULT_OK`, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            final  Bundle bundle = data.getExtras();
            // Reloads the whole list, since the address screen may have changed it. `getAdress`
            // first selects the in-use entry, then this callback overrides it with the entry whose
            // ID matches the returned "addressID". If no entry matches, the in-use address stays
            // selected.
            getAdress(new refreshSuccess() {
                @Override
                public void success() {
                    // Any exception while matching is swallowed. `dlg` is still dismissed
                    // afterwards.
                    try {
                        for (int i = 0; i < addressList.getList().size(); i++) {
                            if (addressList.getList().get(i).getAddressID() == bundle.getInt("addressID")) {
                                bean = addressList.getList().get(i);
                                address.setText(bean.getCity() + bean.getAddress() + bean.getHouseNumber());
                                name.setText(bean.getName() + "    " + bean.getPhone());
                                isAddress = 1;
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
                    dlg.dismiss();
                }
            });
        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            Log.e("-------", requestCode + "");
            // The chosen staff member replaces `peopleBean`. `initPost` later reads their employee
            // ID when the switch is off.
            peopleBean = data.getExtras().getParcelable("peopleBean");
            // The photo path is appended to `NetUrl.URL` and loaded as a 70dp round image. When
            // there is no photo, the head view is left as it was.
            if (peopleBean.getPhotoPath() != null) {
                Utility.displayRoundImage2(NetUrl.URL + peopleBean.getPhotoPath(), head, Dimension.dp2px(70),R.drawable.failedload_people);
            }
            tv_name.setText(peopleBean.getEmpName());
            age.setText(peopleBean.getAge() + "");
            frequency.setText(peopleBean.getSerCount() + "");
            sex.setText(peopleBean.getSex());
            // If the returned bean has no name, the chooser row is shown again instead of the
            // staff card.
            if (peopleBean.getEmpName() == null) {
                ll_choose.setVisibility(View.VISIBLE);
                ll_people.setVisibility(View.GONE);
            }else {
                ll_choose.setVisibility(View.GONE);
                ll_people.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Turning the switch on hides the staff section and replaces `peopleBean` with an empty bean,
     * discarding any earlier choice.
     */
    @Override
    public void toggleToOn(View view) {
        switch (view.getId()) {
            case R.id.open_switch:
                ll_all.setVisibility(View.GONE);
                peopleBean = new EvaluatePeopleList.ListBean();
                break;
        }
    }

    /**
     * Turning the switch off always shows the chooser row rather than the staff card. This matches
     * `peopleBean`, which was emptied when the switch was last turned on.
     */
    @Override
    public void toggleToOff(View view) {
        switch (view.getId()) {
            case R.id.open_switch:
                ll_all.setVisibility(View.VISIBLE);
                ll_choose.setVisibility(View.VISIBLE);
                ll_people.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Posts a collection entry with store type 1 for this service and user. On success it sets
     * `isStore` to true and redraws the title bar with the selected icon. `setTitle` is called
     * again after `initTitleBar`. `dlg` is dismissed both on success and in `netfinal`.
     */
    private void addCollection() {
        dlg.show();
        CollectionPost collectionPost = new CollectionPost();
        collectionPost.setProductServceId(goodList.getServiceItemID());
        collectionPost.setResidentID(App.sharedUtility.getUserId());
        collectionPost.setStoreType(1);
        com.alibaba.fastjson.JSONObject post = (com.alibaba.fastjson.JSONObject) JSON.toJSON(collectionPost);
        new NetPostMethod(AppointServiceActy.this, NetUrl.POST_ADD_COLLECTION, App.cachedThreadPool, post) {

            @Override
            public void runSuccsess(Result r) {
                dlg.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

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
     * The reverse of `addCollection`, using the same request body. On success it sets `isStore` to
     * false and restores the unselected icon.
     */
    private void deleteCollection() {
        dlg.show();
        CollectionPost collectionPost = new CollectionPost();
        collectionPost.setProductServceId(goodList.getServiceItemID());
        collectionPost.setResidentID(App.sharedUtility.getUserId());
        collectionPost.setStoreType(1);
        com.alibaba.fastjson.JSONObject post = (com.alibaba.fastjson.JSONObject) JSON.toJSON(collectionPost);
        new NetPostMethod(AppointServiceActy.this, NetUrl.POST_DELETE_COLLECTION, App.cachedThreadPool, post) {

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
}
