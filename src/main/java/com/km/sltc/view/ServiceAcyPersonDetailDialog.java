/*
 * Builds the dialog and shows it inside the constructor, filled from the list item at the given
 * position. The avatar is loaded from NetUrl.URL followed by the item's path. A null sex or
 * contact field becomes empty text, and an age of zero or less shows no age. A touch outside
 * cancels it.
 */
package com.km.sltc.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.ServiceActivityPersonList;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Dimension;
import com.km.sltc.util.Utility;

import java.util.List;

/**
 * One participant of an activity: avatar, name, sex and age, contact and sign-in; shows itself
 * when made, and its close button calls back.
 */
public class ServiceAcyPersonDetailDialog extends Dialog {

    public interface Onclick {
        void doClose();
    }

    public ServiceAcyPersonDetailDialog(Context context, List<ServiceActivityPersonList.Bean> list, int position,
                                        final Onclick onclick) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_service_acy_person_detail);
        // list.get throws when position is outside the list, before anything is shown.
        ServiceActivityPersonList.Bean bean = list.get(position);
        Utility.displayRoundImage2(NetUrl.URL + bean.getPrticipantAvantar(), (ImageView) findViewById(R.id.iv_person_pic),
                Dimension.dp2px(30), R.drawable.failedload_people);
        ((TextView) findViewById(R.id.tv_person_name)).setText(bean.getPrticipantName());
        ((TextView) findViewById(R.id.tv_person_sex)).setText((bean.getSex() == null ? "" : bean.getSex() + "  ")
                + (bean.getAge() > 0 ? bean.getAge() + "岁" : ""));
        ((TextView) findViewById(R.id.tv_person_contact)).setText("联系人：" + (bean.getContactPerson() == null ? "" : bean.getContactPerson())
                + "  " + (bean.getContactPhone() == null ? "" : bean.getContactPhone()));
        ((TextView) findViewById(R.id.tv_sign)).setText(bean.isIsCheckIn()
                ? "已签到 " + Utility.getTimeStr3(bean.getCheckInTime()) : "未签到");
        // The close area only calls doClose and never dismisses the dialog itself, so doClose has
        // to close it if it should go.
        findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclick.doClose();
            }
        });
        setCanceledOnTouchOutside(true);
        // show() comes last so every view is filled before the dialog appears; callers need no
        // separate show call.
        show();
    }
}
