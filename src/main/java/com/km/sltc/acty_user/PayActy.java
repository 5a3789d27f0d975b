/*
 * Shows the goods with a quantity above zero from the cart saved under the account in a local
 * file, totals their price and count, and lets the user pick a delivery address and add a remark
 * before placing one commodity order. onCreate builds list, price and num once, and submit later
 * sends all three unchanged. getAddress fills address from the server's address list, and the same
 * method reloads it when the address screen returns a chosen id. A placed order empties the saved
 * cart, opens PayWayActy with the new order id and total, then calls the application's exit
 * routine.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;
import com.km.sltc.application.MyApplication;
import com.km.sltc.javabean.AddressList;
import com.km.sltc.javabean.GoodsList;
import com.km.sltc.javabean.OrderList;
import com.km.sltc.javabean.OrderPost;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单: the saved shopping car, the delivery address (the default one until another is chosen)
 * and a remark, placed as one goods order, then paid in PayWayActy.
 */
public class PayActy extends BaseActy {
    /**
     * Holds only the cart lines whose quantity is above zero; submit sends this list as the
     * order's commodity items.
     */
    private List<GoodsList.ListBean> list = new ArrayList<>();
    private AddressList.ListBean address;
    private TextView tv_name, tv_address;
    private EditText et_remark;
    /**
     * Sum of price times quantity over the kept lines, e.g. 12.5 x 2 plus 3.0 x 1 gives 28.0.
     */
    private double price;
    /**
     * Total count of pieces over the kept lines; for the example above, 2 + 1 = 3.
     */
    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.acty_pay);
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.pay, 0, R.color.white);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        et_remark = (EditText) findViewById(R.id.et_remark);
        findViewById(R.id.ll_address).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        LinearLayout ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
        // The cart file holds a bare JSON array, so it is wrapped as the list field of an object
        // to parse into GoodsList.
        GoodsList goodsList = JSON.parseObject("{'list':" + Utility.readFile(this, App.sharedUtility.getAccount()) + "}", GoodsList.class);
        for (GoodsList.ListBean bean : goodsList.getList()) {
            // Lines with quantity zero or below are not shown, not counted in price or num, and
            // not sent with the order.
            if (bean.getQuantity() > 0) {
                list.add(bean);
                price += bean.getPrice() * bean.getQuantity();
                num += bean.getQuantity();
                View item = View.inflate(this, R.layout.item_goods1, null);
                ((TextView) item.findViewById(R.id.title)).setText(bean.getCIName() + "-" + bean.getUnit() + "/份");
                ((TextView) item.findViewById(R.id.price)).setText("¥" + bean.getPrice());
                ((TextView) item.findViewById(R.id.num)).setText("X" + bean.getQuantity());
                Utility.displayRoundImage(NetUrl.URL + bean.getPhotoPath(), (ImageView) item.findViewById(R.id.image), R.drawable.failedload_goods);
                ll_goods.addView(item);
            }
        }
        ((TextView) findViewById(R.id.tv_count)).setText("(共" + num + "件)");
        ((TextView) findViewById(R.id.tv_total)).setText("¥" + new DecimalFormat("#0.00").format(price));
        // An id of 0 lets the selection in getAddress settle on the default address, or else the
        // first one.
        getAddress(0);
    }

    /** Shows the address with this id, else the default one, else the first. */
    private void getAddress(final int addressID) {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_ADDRESS_LIST, App.cachedThreadPool, App.sharedUtility.getUserId()) {
            @Override
            public void runSuccsess(Result r) {
                final AddressList addressList = JSON.parseObject("{'list':" + r.getData().toString() + "}", AddressList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                        // Cleared before the scan so an empty list leaves no address, which shows
                        // the prompt and makes submit refuse.
                        address = null;
                        for (AddressList.ListBean bean : addressList.getList()) {
                            // A bean with the requested id is taken, and a later default cannot
                            // replace it. The first bean fills an empty pick, and a default
                            // replaces any pick that does not match the id. Example: [id 3, id 5
                            // default, id 7] with addressID 7 ends on 7; with addressID 0 it ends
                            // on 5.
                            if (bean.getAddressID() == addressID || address == null
                                    || bean.isIsUsed() && address.getAddressID() != addressID) {
                                address = bean;
                            }
                        }
                        tv_name.setText(address == null ? "请选择收货地址" : address.getName() + "    " + address.getPhone());
                        tv_address.setText(address == null ? "" : address.getCity() + address.getAddress() + address.getHouseNumber());
                    }
                });
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }
        };
    }

    private void submit() {
        // An order cannot be placed without an address, e.g. when the user has none saved.
        if (address == null) {
            ToastUtil.show("请选择收货地址");
            return;
        }
        OrderPost post = new OrderPost();
        post.setOrderType("Commodity");
        post.setOrderTitle("商品购买");
        post.setPersonID(App.sharedUtility.getPersonId());
        post.setPersonName(App.sharedUtility.getName());
        post.setResidentID(App.sharedUtility.getUserId());
        post.setStationID(App.sharedUtility.getStationID());
        post.setContactName(address.getName());
        post.setContactPhone(address.getPhone());
        // Same concatenation as the address line on screen: city, then street address, then house
        // number.
        post.setServiceAddress(address.getCity() + address.getAddress() + address.getHouseNumber());
        post.setLat(address.getLat());
        post.setLng(address.getLng());
        // The initial price and the price are both the cart total; no discount is applied here.
        post.setInitPrice(price);
        post.setPrice(price);
        post.setQuantity(num);
        post.setRemark(et_remark.getText().toString());
        post.setCommodityItems(list);
        dlg.show();
        new NetPostMethod(this, NetUrl.POST_ORDER, App.cachedThreadPool, JSON.toJSON(post)) {
            @Override
            public void runSuccsess(Result r) {
                final OrderList.ListBean order = JSON.parseObject(r.getData().toString(), OrderList.ListBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                        // The saved cart is overwritten with an empty array only after the server
                        // accepts the order; a failed order keeps it.
                        Utility.saveFile(PayActy.this, App.sharedUtility.getAccount(), "[]");
                        ToastUtil.show("下单成功");
                        Intent intent = new Intent(PayActy.this, PayWayActy.class);
                        intent.putExtra("ServiceOrderID", order.getServiceOrderID());
                        // Sent as a string, because PayWayActy reads it with getStringExtra and
                        // Double.parseDouble.
                        intent.putExtra("Price", price + "");
                        // Type 2 makes PayWayActy return RESULT_OK after payment instead of
                        // opening the appointment detail used for Type 1.
                        intent.putExtra("Type", 2);
                        startActivity(intent);
                        // Runs after startActivity, so the payment screen is already requested
                        // before the application's exit routine runs.
                        MyApplication.getInstance().exit();
                    }
                });
            }

            @Override
            public void runfail(final Result r) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                        ToastUtil.show(r.getResultMessage());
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
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
            case R.id.ll_address:
                Intent intent = new Intent(this, AddressListActy.class);
                // Sends the current address id, or 0 when none is picked, so the list can mark the
                // current choice.
                intent.putExtra("AddressID", address == null ? 0 : address.getAddressID());
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the current address unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Reloads the full list and selects the returned id; a missing extra gives 0, which
            // falls back to the default.
            getAddress(data.getIntExtra("addressID", 0));
        }
    }
}
