/*
 * Drop-down menu with a sign-in/out row and a QR row for one activity. The constructor sets the
 * sign row's visibility and label from the flags. The sign row starts the scanner activity for a
 * result, and the QR row opens ActivityQrDialog with this window's template ID and name. Either
 * row closes the menu after acting.
 */
package com.km.sltc.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.qrcode.QrCodeActivity;
import com.km.sltc.util.L;

/**
 * 签到弹窗
 */

public class PopWindow extends PopupWindow {
    private View conentView;

    private RelativeLayout rl_singin, rl_er_wei_ma;
    /**
     * Screen height and width in pixels, read once when the menu is built.
     */
    private int h, w;
    private TextView tv_ischecked;

    /**
     * These belong to each PopWindow, and the QR dialog reads them when it is opened.
     */
    private int ACT_ActivityTemplateID;

    private String ActivityName;

    private ActivityQrDialog activityQrDialog;

    /**
     * isShow true hides the sign row; the two check flags pick its label and whether it can be
     * tapped.
     */
    private boolean  isShow,isHasCheckIn,isHasCheckOut;

    public  PopWindow(final BaseActy context, int ACT_ActivityTemplateID, String ActivityName, boolean isShow, boolean isHasCheckIn, boolean isHasCheckOut) {

        this.ACT_ActivityTemplateID = ACT_ActivityTemplateID;
        this.ActivityName = ActivityName;
        this.isShow = isShow;
        this.isHasCheckIn = isHasCheckIn;
        this.isHasCheckOut = isHasCheckOut;
        conentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.title_popup, null);
        rl_singin = (RelativeLayout) conentView.findViewById(R.id.rl_singin);
        rl_er_wei_ma = (RelativeLayout) conentView.findViewById(R.id.rl_er_wei_ma);
        tv_ischecked = (TextView) conentView.findViewById(R.id.tv_ischecked);
        h = context.getWindowManager().getDefaultDisplay().getHeight();
        w = context.getWindowManager().getDefaultDisplay().getWidth();
        if (isShow) {
            rl_singin.setVisibility(View.GONE);
        }else{
            rl_singin.setVisibility(View.VISIBLE);
        }
        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the window take key input, so the back key closes it.
        setFocusable(true);
// 该项必须设置，否则点击外部不会消失
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.no_color_shape));
// 刷新状态
        this.update();

        // Not checked in gives the sign-in label. Checked in only gives the sign-out label with
        // the row enabled. Checked in and out gives the signed-out label with the row disabled. In
        // the first case the enabled state is left as the layout sets it.
        if(isHasCheckIn){
            // The spaces pad the two-character labels toward the width of the three-character one.
            tv_ischecked.setText("签      出");
            if(isHasCheckOut){
                tv_ischecked.setText("已 签 出");
                rl_singin.setEnabled(false);
            }else{
                tv_ischecked.setText("签      出");
                rl_singin.setEnabled(true);
            }
        }else{
            tv_ischecked.setText("签      到");
        }

        /**
         * 点击签到
         */
        rl_singin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.e("点击签到");
                // Request code 1 is what the hosting activity's result handler receives for this
                // scan.
                context.startActivityForResult(new Intent(context, QrCodeActivity.class), 1);
                dismiss();
            }
        });
        /**
         * 点击二维码
         */
        rl_er_wei_ma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog shows itself on construction; the field keeps it so doClose can
                // dismiss that same instance.
                activityQrDialog = new ActivityQrDialog(context, PopWindow.this.ACT_ActivityTemplateID, PopWindow.this.ActivityName,new ActivityQrDialog.Onclick() {
                    @Override
                    public void doClose() {
                        activityQrDialog.dismiss();
                        L.e("点击取消");
                    }
                });
                Window ww = activityQrDialog.getWindow();
                WindowManager.LayoutParams lp = ww.getAttributes();
                lp.x = w/2; // 新位置X坐标
                lp.y = h/2; // 新位置Y坐标
               L.e("--------------------点击二维码----------------->");
                // Closes the menu while the QR dialog stays up.
                dismiss();
            }
        });

    }

    public void showPopupWindow(View parent) {
        // Works as a toggle: calling again while showing closes the menu.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            showAsDropDown(parent, parent.getLayoutParams().width / 2, 5);
        } else {
            this.dismiss();
        }


    }

}
