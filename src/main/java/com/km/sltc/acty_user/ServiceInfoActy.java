/*
 * Shows a service item's description passed in the intent.
 */
package com.km.sltc.acty_user;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;

/**
 * 服务项目的服务说明，内容来自预约页传来的 Description（可含 HTML）。
 */
public class ServiceInfoActy extends BaseActy {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_service_description);
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.service_description, 0, R.color.white);
        // A null or empty description shows the placeholder text. Anything else goes through
        // Html.fromHtml, so its tags become styled text instead of being shown literally.
        String description = getIntent().getStringExtra("Description");
        ((TextView) findViewById(R.id.tv_description)).setText(TextUtils.isEmpty(description)
                ? "暂无服务说明" : Html.fromHtml(description));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tb_left) {
            finish();
        }
    }
}
