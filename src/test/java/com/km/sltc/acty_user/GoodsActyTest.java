package com.km.sltc.acty_user;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.application.App;
import com.km.sltc.fragment.FragGoodsCollection;
import com.km.sltc.fragment.FragServiceCollection;
import com.km.sltc.util.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsActyTest extends ResidentShopTest {

    /**
     * Logs in and waits until all five seeded goods are listed, so callers start from loaded data.
     */
    private GoodsListActy openGoodsList() throws Exception {
        loginResident();
        final GoodsListActy acty = Robolectric.buildActivity(GoodsListActy.class).setup().get();
        final ListView goods = (ListView) acty.findViewById(R.id.list);
        waitFor(() -> rows(goods) == 5);
        return acty;
    }

    @Test
    public void browsesByTypeOpensAGoodAndCollectsIt() throws Exception {
        GoodsListActy list = openGoodsList();
        ListView types = (ListView) list.findViewById(R.id.list_main);
        assertEquals(3, rows(types));
        // Clicking a type moves the goods list: the type at position 2 selects goods position 3.
        types.performItemClick(null, 2, 0);
        assertEquals(3, ((ListView) list.findViewById(R.id.list)).getSelectedItemPosition());
        types.performItemClick(null, 3, 0);
        // The type at position 3 is 康复器材, and its good 助行器 is the fifth row.
        assertEquals("康复器材", text(list, R.id.tv_title));
        ListView goods = (ListView) list.findViewById(R.id.list);
        assertEquals("助行器", text(row(goods, 4), R.id.title));
        goods.performItemClick(null, 5, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodInfoActy.class.getName(), intent.getComponent().getClassName());

        final GoodInfoActy info = Robolectric.buildActivity(GoodInfoActy.class, intent).setup().get();
        waitFor(() -> "助行器-台/份".equals(text(info, R.id.tv_title)));
        // Good 5 has two in stock and is not yet collected.
        assertEquals("库存2", text(info, R.id.deposit));
        assertEquals("收藏", text(info, R.id.tv_collection));
        info.findViewById(R.id.ll_collection).performClick();
        waitFor(() -> "已收藏".equals(text(info, R.id.tv_collection)));
        // A collection row is stored for resident 1 and good 5, with StoreType 0.
        assertEquals(1, server.store().count("collections", "ResidentID", 1, "ProductServceId", 5, "StoreType", 0));

        MyCollectionActy mine = Robolectric.buildActivity(MyCollectionActy.class).setup().get();
        // Goods and services collections sit in separate fragments of MyCollectionActy; only the
        // goods fragment gets the row.
        final ListView collected = fragmentList(mine, FragGoodsCollection.class);
        final ListView services = fragmentList(mine, FragServiceCollection.class);
        waitFor(() -> rows(collected) == 1);
        assertEquals("助行器", text(row(collected, 0), R.id.title));
        assertEquals("¥299.0/台", text(row(collected, 0), R.id.price));
        assertEquals(0, rows(services));

        info.findViewById(R.id.ll_collection).performClick();
        waitFor(() -> "收藏".equals(text(info, R.id.tv_collection)));
        // Collecting again toggles it off and removes the stored row.
        assertEquals(0, server.store().list("collections").size());
    }

    /**
     * Returns the list of the first attached fragment of the given class, and fails the test if
     * there is none.
     */
    private static ListView fragmentList(MyCollectionActy acty, Class<?> type) {
        for (android.support.v4.app.Fragment f : acty.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (ListView) f.getView().findViewById(R.id.list);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void fillsTheCarChangesCountsDeletesBySwipeAndChecksOut() throws Exception {
        GoodsListActy list = openGoodsList();
        ListView goods = (ListView) list.findViewById(R.id.list);
        View protein = row(goods, 0);
        protein.findViewById(R.id.add).performClick();
        protein.findViewById(R.id.add).performClick();
        row(goods, 1).findViewById(R.id.add).performClick();
        // Two protein and one other good make a badge of 3.
        assertEquals("3", GoodsListActy.num_text.getText().toString());
        list.findViewById(R.id.tb_right).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ShoppingCarActy.class.getName(), intent.getComponent().getClassName());

        ShoppingCarActy car = Robolectric.buildActivity(ShoppingCarActy.class, intent).setup().get();
        ListView carList = (ListView) car.findViewById(R.id.list);
        assertEquals(2, rows(carList));
        // 128 × 2 for the protein plus 68 for the other good gives ¥324.00.
        assertEquals("¥324.00", ShoppingCarActy.price.getText().toString());
        row(carList, 1).findViewById(R.id.add).performClick();
        row(carList, 0).findViewById(R.id.delete).performClick();
        // Row 1, the 68 good, goes up to 2 and row 0, the protein, goes down to 1: 128 + 2 × 68 =
        // ¥264.00 for 3 pieces.
        assertEquals("¥264.00", ShoppingCarActy.price.getText().toString());
        assertEquals("(已选3件)", ShoppingCarActy.tv_num.getText().toString());

        carList.performItemClick(null, 1, 0);
        Intent show = shadowOf(car).getNextStartedActivity();
        // List position 1 opens the protein's details.
        GoodInfo1Acty good = Robolectric.buildActivity(GoodInfo1Acty.class, show).setup().get();
        assertEquals("蛋白粉-罐/份", text(good, R.id.tv_name));

        // Swiping row 1 left shows its menu; the first menu item removes the 68 good together with
        // both of its pieces.
        ViewGroup menu = swipeLeft(carList, 1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.getChildAt(0).performClick();
        assertEquals(1, rows(carList));
        // Only one protein remains, so the total is ¥128.00 for 1 piece.
        assertEquals("¥128.00", ShoppingCarActy.price.getText().toString());
        assertEquals("(已选1件)", ShoppingCarActy.tv_num.getText().toString());

        car.findViewById(R.id.pay).performClick();
        Intent pay = shadowOf(car).getNextStartedActivity();
        assertEquals(PayActy.class.getName(), pay.getComponent().getClassName());
        final PayActy payActy = Robolectric.buildActivity(PayActy.class, pay).setup().get();
        // The name and phone of the resident's address are shown once loaded.
        waitFor(() -> "李四    13800000001".equals(text(payActy, R.id.tv_name)));
        assertEquals("¥128.00", text(payActy, R.id.tv_total));
        ((EditText) payActy.findViewById(R.id.et_remark)).setText("请下午送到");
        // The order count before submitting, so the new order is found at index before.
        int before = server.store().list("serviceOrders").size();
        payActy.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(payActy.isFinishing());
        List<JSONObject> orders = server.store().list("serviceOrders");
        assertEquals(before + 1, orders.size());
        JSONObject order = orders.get(before);
        Intent payWay = shadowOf(payActy).getNextStartedActivity();
        assertEquals(PayWayActy.class.getName(), payWay.getComponent().getClassName());
        // PayWayActy receives the new order's id, the price as a string and Type 2.
        assertEquals(order.getIntValue("ServiceOrderID"), payWay.getIntExtra("ServiceOrderID", 0));
        assertEquals("128.0", payWay.getStringExtra("Price"));
        assertEquals(2, payWay.getIntExtra("Type", 0));
        assertEquals(128.0, order.getDoubleValue("Price"), 0.001);
        assertEquals("Commodity", order.getString("OrderType"));
        assertEquals("Unpaid", order.getString("PaymentStatus"));
        assertEquals("请下午送到", order.getString("Remark"));
        assertEquals(1, order.getJSONArray("CommodityItems").size());
        // After the order, commodity 1 has 4 left for sale in the store.
        assertEquals(4, server.store().find("commodityItems", "CommodityItemID", 1).getIntValue("CountForSale"));
        // Placing the order empties the account's cart file to an empty JSON array.
        assertEquals("[]", Utility.readFile(payActy, App.sharedUtility.getAccount()));

        ShoppingCarActy empty = Robolectric.buildActivity(ShoppingCarActy.class).setup().get();
        empty.findViewById(R.id.pay).performClick();
        // With an empty cart, checkout only shows a toast and starts nothing.
        assertEquals("请您先去挑选商品再结算！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(empty).getNextStartedActivity());
    }

    @Test
    public void leavingBeforeTheGoodsHaveLoadedKeepsTheCar() throws Exception {
        loginResident();
        // Seeds the cart file with two protein before the goods list opens.
        Utility.saveFile(RuntimeEnvironment.getApplication(), App.sharedUtility.getAccount(),
                "[{\"CommodityItemID\":1,\"CIName\":\"蛋白粉\",\"Price\":128.0,\"Quantity\":2}]");
        // Only created: the loads' answers wait on the main looper, as on a slow network.
        GoodsListActy early = Robolectric.buildActivity(GoodsListActy.class).create().get();
        // Leaves the screen before the load answers have arrived.
        early.findViewById(R.id.tb_left).performClick();
        // The condition is already true, so waitFor only lets the queued answers run, now after
        // the screen was left.
        waitFor(() -> true);
        openGoodsList();
        // The saved count of 2 survives, so the late answers did not overwrite the cart.
        assertEquals("2", GoodsListActy.num_text.getText().toString());
    }

    @Test
    public void stockLimitsTheCountAndTheOrder() throws Exception {
        loginResident();
        Intent intent = new Intent().putExtra("CommodityItemID", 5);
        final GoodInfoActy info = Robolectric.buildActivity(GoodInfoActy.class, intent).setup().get();
        waitFor(() -> "助行器-台/份".equals(text(info, R.id.tv_title)));
        info.findViewById(R.id.add_shopping).performClick();
        // add_shopping puts one in; the first add makes 2, which is the stock, and the second add
        // is refused.
        info.findViewById(R.id.add).performClick();
        info.findViewById(R.id.add).performClick();
        assertEquals("超出库存", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(info, R.id.num));
        assertEquals("2", text(info, R.id.num_all));

        // A cart file asking for 3 of good 5 while only 2 are in stock.
        Utility.saveFile(info, App.sharedUtility.getAccount(),
                "[{\"CommodityItemID\":5,\"CIName\":\"助行器\",\"Price\":299.0,\"Quantity\":3}]");
        GoodsListActy list = openGoodsList();
        // The list's badge shows 2 for the stored quantity of 3.
        assertEquals("2", GoodsListActy.num_text.getText().toString());

        // Opened without extras, PayActy takes its items from the cart file.
        final PayActy pay = Robolectric.buildActivity(PayActy.class).setup().get();
        waitFor(() -> text(pay, R.id.tv_name).startsWith("李四"));
        int before = server.store().list("serviceOrders").size();
        pay.findViewById(R.id.btn_submit).performClick();
        // The order is refused for lack of stock; no order is added and the stock stays at 2.
        waitFor(() -> "助行器库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.store().list("serviceOrders").size());
        assertEquals(2, server.store().find("commodityItems", "CommodityItemID", 5).getIntValue("CountForSale"));

        // With every address removed, the pay screen has no delivery address and refuses to
        // submit.
        server.store().list("addresses").clear();
        final PayActy noAddress = Robolectric.buildActivity(PayActy.class).setup().get();
        waitFor(() -> "请选择收货地址".equals(text(noAddress, R.id.tv_name)));
        noAddress.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store().list("serviceOrders").size());
    }
}
