/*
 * Shows an activity's name and content, passed in as intent extras, with the title bar text taken
 * from the title extra; the back button closes the screen.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;

public class ActivityInfoActy extends BaseActy {

    private TextView name, content;   //活动名称 活动内容
    private Intent intent;
    private String nameStr;
    private String contentStr, titleStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_activity_info);
        initView();
    }

    private void initView() {
        intent = getIntent();
        titleStr = intent.getStringExtra("title");
		nameStr = intent.getStringExtra("name");
        contentStr = intent.getStringExtra("content");
        initTitleBar(R.id.title, R.drawable.back, 0, 0, 0, R.color.white);
        setTitle(titleStr);

        name = (TextView) findViewById(R.id.name);
        content = (TextView) findViewById(R.id.content);
        // Two full-width spaces indent each text like a paragraph; a missing extra is concatenated
        // as the text null.
        content.setText("　　" + contentStr);
        name.setText("　　" + nameStr);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
        }
    }
}
