/*
 * Checks the employee's member screens against the local test server. The member list loads 10
 * rows per page and adds the next page through a control in the adapter's last view. It searches
 * by keyword and lists only the members of the employee's organisation. A member page opens that
 * member's archives and served records. One test stops and restarts the server to show that a
 * failed load-more asks for the same page again.
 */
package com.km.sltc.acty;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.km.sltc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;

public class MemberInfoTest extends MemberTestSupport {

    /**
     * Opens a member's page and waits until the loaded name shows, since the fields fill only
     * after the server answers.
     */
    private MemberInfoActy memberInfo(int residentID, String name) throws Exception {
        final MemberInfoActy acty = open(MemberInfoActy.class, new Intent().putExtra("residentID", residentID));
        waitFor(() -> name.equals(text(acty, R.id.name)));
        return acty;
    }

    @Test
    public void findsAMemberByKeywordAndOpensTheirInfo() throws Exception {
        loginAsEmployee();
        MyVipMemberActivity acty = open(MyVipMemberActivity.class, new Intent());
        final ListView list = (ListView) acty.findViewById(R.id.list);
        waitFor(() -> rows(list) == 10);
        ((android.view.ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
        waitFor(() -> rows(list) == 11);

        ((EditText) acty.findViewById(R.id.et_search)).setText("团结湖");
        acty.findViewById(R.id.btn_search).performClick();
        waitFor(() -> rows(list) == 2);
        ((EditText) acty.findViewById(R.id.et_search)).setText("王");
        acty.findViewById(R.id.btn_search).performClick();
        waitFor(() -> rows(list) == 1);
        assertEquals("王五", text(row(list, 0), R.id.name));
        assertEquals("电话:13800000002", text(row(list, 0), R.id.phone));

        // Position 1 is row 0, 王五, because ListView positions count the header that rows skips.
        list.performItemClick(null, 1, 0);
        final MemberInfoActy info = next(acty, MemberInfoActy.class);
        waitFor(() -> "王五".equals(text(info, R.id.name)));
        assertEquals("幸福居家养老服务中心", text(info, R.id.organization));
        assertEquals("北京市朝阳区团结湖路5号楼102", text(info, R.id.address));
        assertEquals("1950-07-01", text(info, R.id.birth));
        assertEquals("王芳", text(info, R.id.ec_name));
    }

    @Test
    public void aLoadMoreThatFailsAsksForTheSamePageAgain() throws Exception {
        loginAsEmployee();
        MyVipMemberActivity acty = open(MyVipMemberActivity.class, new Intent());
        final ListView list = (ListView) acty.findViewById(R.id.list);
        waitFor(() -> rows(list) == 10);
        // The port is kept so the restarted server answers at the same address the app already
        // uses.
        int port = server.getPort();
        server.stop();
        try {
            ((android.view.ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
            waitFor(() -> "您的网络不太给力，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restarting in finally keeps the server field usable even when the wait above fails.
            server = StandInServer.start(port);
        }
        ((android.view.ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
        // Reaching 11 proves the failed page was asked for again: had the page number moved on,
        // the next page would be empty and the list would stay at 10.
        waitFor(() -> rows(list) == 11);
    }

    @Test
    public void listsOnlyTheOrganisationsMembersAndSaysWhenNoneMatch() throws Exception {
        loginAsEmployee();
        MyVipMemberActivity acty = open(MyVipMemberActivity.class, new Intent());
        final ListView list = (ListView) acty.findViewById(R.id.list);
        waitFor(() -> rows(list) == 10);
        ((EditText) acty.findViewById(R.id.et_search)).setText("王秀英");
        acty.findViewById(R.id.btn_search).performClick();
        waitFor(() -> "没有找到相关会员".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(list));

        // Stored anew with a different last argument and station 0, the user sees a list that
        // holds only 王秀英.
        storeUser(1, 1, 2);
        com.km.sltc.application.App.sharedUtility.setStationID(0);
        MyVipMemberActivity other = open(MyVipMemberActivity.class, new Intent());
        final ListView otherList = (ListView) other.findViewById(R.id.list);
        waitFor(() -> rows(otherList) == 1);
        assertEquals("王秀英", text(row(otherList, 0), R.id.name));
    }

    @Test
    public void opensAMembersArchives() throws Exception {
        loginAsEmployee();
        MemberInfoActy info = memberInfo(1, "李四");
        info.findViewById(R.id.archives).performClick();
        final ArchivesActy acty = next(info, ArchivesActy.class);
        waitFor(() -> "A型".equals(text(acty, R.id.blood)));
        assertEquals("已婚", text(acty, R.id.ismarry));
        assertEquals("初中", text(acty, R.id.education));
        assertEquals("户籍", text(acty, R.id.house_type));
        // Fields with several values list them one per line.
        assertEquals("青霉素\n磺胺", text(acty, R.id.drug_allergy));
        assertEquals("高血压\n糖尿病", text(acty, R.id.anamnesis));
        assertEquals("阑尾切除术\n白内障手术", text(acty, R.id.operation));
    }

    @Test
    public void opensAMembersServedRecordsAndOneRecord() throws Exception {
        loginAsEmployee();
        MemberInfoActy info = memberInfo(1, "李四");
        info.findViewById(R.id.service).performClick();
        ServiceListActy acty = next(info, ServiceListActy.class);
        final ListView list = (ListView) acty.findViewById(R.id.list_service);
        waitFor(() -> rows(list) == 3);
        assertEquals("助餐送餐", text(row(list, 0), R.id.tv_name));
        assertEquals("上门理发", text(row(list, 1), R.id.tv_name));
        assertEquals("上门助浴", text(row(list, 2), R.id.tv_name));

        // Position 2 is the second row, 上门理发, counting the header.
        list.performItemClick(null, 2, 0);
        final ServiceInfoActy detail = next(acty, ServiceInfoActy.class);
        waitFor(() -> "上门理发".equals(text(detail, R.id.type)));
        // The price is shown with a yuan sign and one decimal.
        assertEquals("¥30.0", text(detail, R.id.price));
        assertEquals("张三", text(detail, R.id.name));
        assertEquals("2024-05-10 14:30", text(detail, R.id.time));
    }
}
