/*
 * Shows the member's QR code image loaded from the server path given in the QrPath extra.
 */
package com.km.sltc.acty_user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;

/**
 * The member's QR code, from the "QrPath" extra.
 */
public class QrcodeActy extends BaseActy {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_qrcode);
        initTitleBar(R.id.title, R.drawable.back, 0, "我的二维码", 0, R.color.white, 0);
        Utility.displayRoundImage(NetUrl.URL + getIntent().getStringExtra("QrPath"),
                (ImageView) findViewById(R.id.iv_qrcode), R.drawable.no_pic);
    }

    @Override
    public void onClick(View v) {
        // The back button closes the screen before the base handler sees the click.
        if (v.getId() == R.id.tb_left) {
            finish();
        }
        super.onClick(v);
    }
}
