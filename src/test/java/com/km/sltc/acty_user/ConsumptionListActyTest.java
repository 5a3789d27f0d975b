package com.km.sltc.acty_user;

import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class ConsumptionListActyTest extends ResidentShopTest {

    @Test
    public void showsTheResidentsFeeRecordsNewestFirst() throws Exception {
        loginResident();
        ConsumptionListActy acty = Robolectric.buildActivity(ConsumptionListActy.class).setup().get();
        final ListView list = (ListView) acty.findViewById(R.id.list);
        waitFor(() -> rows(list) == 2);
        assertEquals("商品购买", text(row(list, 0), R.id.name));
        assertEquals("¥196.00", text(row(list, 0), R.id.price));
        assertEquals("2024-03-05 15:30", text(row(list, 0), R.id.time));
        assertEquals("未支付", text(row(list, 0), R.id.status));
        assertEquals("上门护理", text(row(list, 1), R.id.name));
        assertEquals("已支付", text(row(list, 1), R.id.status));
    }

    @Test
    public void loadsMoreRecordsPageByPage() throws Exception {
        loginResident();
        // Twenty fees dated 2024-04-10 to 2024-04-29, all newer than the two seeded ones, make 22
        // records in all.
        for (int i = 10; i < 30; i++) {
            JSONObject fee = new JSONObject();
            fee.put("ResidentID", 1);
            fee.put("FeeName", "助浴" + i);
            fee.put("TotalPrice", 50);
            fee.put("FeeDate", "2024-04-" + i + "T08:00:00");
            fee.put("IsPay", true);
            server.store().insert("feeDetails", "FeeDetailID", fee);
        }
        ConsumptionListActy acty = Robolectric.buildActivity(ConsumptionListActy.class).setup().get();
        final ListView list = (ListView) acty.findViewById(R.id.list);
        // Only the first page of 20 loads, starting with the newest record, 助浴29.
        waitFor(() -> rows(list) == 20);
        assertEquals("助浴29", text(row(list, 0), R.id.name));
        ((ViewGroup) row(list, 20)).getChildAt(0).performClick();
        // Clicking the first child of row 20, the view after the last record, loads the next page,
        // which holds the two seeded records.
        waitFor(() -> rows(list) == 22);
        assertEquals("上门护理", text(row(list, 21), R.id.name));
        ((ViewGroup) row(list, -1)).getChildAt(0).performClick();
        // Clicking the first child of row(list, -1) loads again from the start, giving back a
        // single page of 20.
        waitFor(() -> rows(list) == 20);
    }
}
