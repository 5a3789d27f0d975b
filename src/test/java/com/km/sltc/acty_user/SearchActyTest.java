/*
 * Opens the search screen from the home page's search box and checks its results against the
 * server store. The expected names are the organisation's service items, then its goods, whose
 * names contain the keyword, in store order, and the list must show exactly those. Tapping a
 * result starts the goods screen or the home-service booking screen according to its type. An
 * empty keyword shows the no-result text. Voice input reports the recogniser's no-service error
 * and empties the box. A "str" extra fills the box and lists matches without a tap on search.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.km.sltc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActyTest extends ResidentShopTest {

    /** SearchActy as the home's search box opens it. */
    private SearchActy openFromHome() {
        MainActy main = MainActyTest.open(new Intent());
        MainActyTest.shown(main).getView().findViewById(R.id.et_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The home search box must start SearchActy, and the screen is built from that very
        // intent.
        assertEquals(SearchActy.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActy.class, intent).setup().get();
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        // Reads tv_name of each data row in list order, so the comparison also checks order.
        for (int i = 0; i < rows(list); i++) {
            out.add(text(row(list, i), R.id.tv_name));
        }
        return out;
    }

    @Test
    public void searchListsTheMatchingServicesAndGoodsAndOpensThem() throws Exception {
        final SearchActy acty = openFromHome();
        final ListView list = (ListView) acty.findViewById(R.id.list);
        // Before any search the list has no data rows.
        assertEquals(0, rows(list));
        ((EditText) acty.findViewById(R.id.et_search)).setText("助");
        acty.findViewById(R.id.tv_right).performClick();
        // The expectation is built in the same order the list must show: service items first, then
        // goods, each filtered to organisation 1 and to names containing "助".
        List<String> want = new ArrayList<>();
        for (JSONObject s : server.store().filter("serviceItems", "OrganizationID", 1)) {
            if (s.getString("SIName").contains("助")) {
                want.add(s.getString("SIName"));
            }
        }
        for (JSONObject g : server.store().filter("commodityItems", "OrganizationID", 1)) {
            if (g.getString("CIName").contains("助")) {
                want.add(g.getString("CIName"));
            }
        }
        // The matching set must hold 3 to 10 names for the comparison to run.
        assertTrue(want.size() > 2 && want.size() <= 10);
        waitFor(() -> rows(list) == want.size());
        assertEquals(want, names(list));
        assertEquals(View.GONE, acty.findViewById(R.id.tv_nodata).getVisibility());

        int goods = want.indexOf("助行器");
        assertEquals("商品", text(row(list, goods), R.id.tv_type));
        // Row goods is clicked at position goods + 1 because one header precedes the data rows.
        // "助行器" must open GoodInfoActy with CommodityItemID 5.
        list.performItemClick(row(list, goods), goods + 1, 0);
        Intent next = shadowOf(acty).getNextStartedActivity();
        assertEquals(GoodInfoActy.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("CommodityItemID", 0));
        int home = want.indexOf("助浴服务");
        assertEquals("上门服务", text(row(list, home), R.id.tv_type));
        // "助浴服务", shown as "上门服务", must open ReservationServiceActy with serviceItemID 1.
        list.performItemClick(row(list, home), home + 1, 0);
        next = shadowOf(acty).getNextStartedActivity();
        assertEquals(ReservationServiceActy.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("serviceItemID", 0));
    }

    @Test
    public void emptyKeywordGetsNoResultAndVoiceInputHasNoService() throws Exception {
        final SearchActy acty = openFromHome();
        // Searching with an empty box must show "没有结果" in tv_nodata.
        acty.findViewById(R.id.tv_right).performClick();
        waitFor(() -> acty.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        assertEquals("没有结果", text(acty, R.id.tv_nodata));

        ((EditText) acty.findViewById(R.id.et_search)).setText("钙");
        acty.findViewById(R.id.speech_input).performClick();
        // The toast must be RecognizerDialog.NO_SERVICE followed by its error code, and the typed
        // "钙" must be cleared.
        waitFor(() -> (RecognizerDialog.NO_SERVICE + "（错误码：" + RecognizerDialog.ERROR_NO_SERVICE + "）").equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(acty, R.id.et_search));

        // Started with str "钙", the screen shows the keyword in its box and lists one result,
        // "钙片".
        SearchActy other = Robolectric.buildActivity(SearchActy.class, new Intent().putExtra("str", "钙")).setup().get();
        final ListView list = (ListView) other.findViewById(R.id.list);
        waitFor(() -> rows(list) == 1);
        assertEquals("钙片", text(row(list, 0), R.id.tv_name));
        assertEquals("钙", text(other, R.id.et_search));
    }
}
