/*
 * Hosts FragWorkManagement in a frame container under a red title bar and red status bar. On a
 * first creation it adds a new fragment, and on re-creation it looks up the restored one so the
 * field refers to the fragment on screen; the activity itself handles only the back button.
 */
package com.km.sltc.acty;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.km.sltc.R;
import com.km.sltc.fragment.FragWorkManagement;
import com.km.sltc.util.StatusBarUtils;

/**
 * 工单管理
 */
public class MyWorkManagementActivity extends BaseActy {
    private FrameLayout frameLayout;
    private FragWorkManagement fragWorkManagement;
    private FragmentManager fManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work_management);
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.work_management,0, R.color.red1);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.red1);
        frameLayout = (FrameLayout) findViewById(R.id.fl_my_work_management);

        //获得碎片管理器
        fManager = getSupportFragmentManager();
        // The fragment is added on a fresh start; on re-creation the fragment manager holds a restored copy.
        if (savedInstanceState == null) {
            fragWorkManagement = new FragWorkManagement();
            FragmentTransaction fTransaction = fManager.beginTransaction();
            fTransaction.add(R.id.fl_my_work_management, fragWorkManagement);
            fTransaction.commit();
        } else {
            // Looks the fragment up by its container id, the same id used in add above, so the
            // cast gets the restored FragWorkManagement.
            fragWorkManagement = (FragWorkManagement) fManager.findFragmentById(R.id.fl_my_work_management);
        }

    }

    @Override
    public void onClick(View v) {
        // BaseActy handles the click first, and then tb_left finishes the activity.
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
