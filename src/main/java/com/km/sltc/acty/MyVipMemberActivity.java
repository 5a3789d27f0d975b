/*
 * Hosts FragMember in a frame container under a red title bar and red status bar; the activity
 * itself handles only the back button.
 */
package com.km.sltc.acty;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.km.sltc.R;
import com.km.sltc.fragment.FragMember;
import com.km.sltc.util.StatusBarUtils;

public class MyVipMemberActivity extends BaseActy {
    private FrameLayout frameLayout;
    private FragMember fragMember;
    private FragmentManager fManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vip_member);
        // A 0 in place of a right-hand string resource gives the title bar no right text.
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.vip_member_info,0, R.color.red1);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.red1);
        frameLayout = (FrameLayout) findViewById(R.id.fl_my_vip_member);
        // A new FragMember is built on every onCreate, but it is attached only on a first
        // creation.
        fragMember = new FragMember();
        //获得碎片管理器
        fManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            FragmentTransaction fTransaction = fManager.beginTransaction();
            // The fragment is added only on a first creation; on a re-creation the fragment
            // manager already holds a restored copy.
            fTransaction.add(R.id.fl_my_vip_member, fragMember);
            fTransaction.commit();
        }

    }

    @Override
    public void onClick(View v) {
        // BaseActy handles the click first, and then tb_left closes the screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
            default:
                break;
        }
    }
}
