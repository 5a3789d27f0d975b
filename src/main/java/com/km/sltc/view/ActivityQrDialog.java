/*
 * Shows a dialog with an activity's name and its QR image, fetched from a server path built from
 * the template ID. Building the dialog shows it at once and then fills in the layout. The close
 * area only calls back to the owner, which must dismiss the dialog itself, while touching outside
 * cancels it directly.
 */
package com.km.sltc.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.L;
import com.km.sltc.util.Utility;

/**
 * 活动二维码
 */
public class ActivityQrDialog extends AlertDialog implements View.OnClickListener {

    private TextView tv_activity_name;
    private RelativeLayout rl_close;

    private ImageView iv_activity_qr;

    private int ACT_ActivityTemplateID;

    private String ActivityName;

    private Context context;

    private Onclick onclick;


    public interface Onclick {
        void doClose();

    }

    /**
     * Protected, so only this package or subclasses can build it; PopWindow passes the IDs and a
     * close callback that dismisses this instance.
     */
    protected ActivityQrDialog(Context context, int ACT_ActivityTemplateID, String ActivityName, Onclick onclick) {
        super(context, R.style.MyDialog);
        // show() comes before setContentView because an AlertDialog installs its own content when
        // first shown, which would otherwise replace this layout.
        show();
        setContentView(R.layout.dialog_activity_qr);
        this.ACT_ActivityTemplateID = ACT_ActivityTemplateID;
        this.context = context;
        this.ActivityName = ActivityName;
        this.onclick = onclick;
        initView();
        initDate();
        setCanceledOnTouchOutside(true);

    }

    private void initView() {
        tv_activity_name = (TextView) findViewById(R.id.tv_activity_name);
        rl_close = (RelativeLayout) findViewById(R.id.rl_close);
        rl_close.setOnClickListener(this);
        iv_activity_qr = (ImageView) findViewById(R.id.iv_activity_qr);

    }


    private void initDate() {
        tv_activity_name.setText("活动：" + ActivityName);
        // For template ID 42 this gives NetUrl.URL followed by /uploads/ActivityQR/42.png; a
        // failed load shows the failedload_services drawable.
        String url = NetUrl.URL + "/uploads/ActivityQR/" + ACT_ActivityTemplateID + ".png";
        L.e("----------------二维码图---------->" + url);
        Utility.displayRoundImage(url, iv_activity_qr, R.drawable.failedload_services);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_close:
                // Only hands off to the callback; nothing here dismisses the dialog.
                onclick.doClose();
                break;
        }
    }
}
