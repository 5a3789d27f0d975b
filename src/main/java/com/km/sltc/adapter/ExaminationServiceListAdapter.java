/*
 * Shows one examination service item per row, with its name, its total price prefixed by ¥, its
 * remark, and a photo loaded from the server. Each row also has an appoint button that opens
 * ReservationActy. The button listener is replaced on every bind and captures the bound entry, so
 * a recycled row books the item it currently shows. The item's ServiceItemID, under the
 * "serviceItemID" extra, is the only value put into the intent.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.acty_user.ReservationActy;
import com.km.sltc.javabean.ServiceList;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;

import java.util.List;

/**
 * 体检服务项目列表；“预约”打开该项目的站点预约。
 */
public class ExaminationServiceListAdapter extends BaseAdapter {
    private final Context context;
    private final List<ServiceList.ListBean> list;

    public ExaminationServiceListAdapter(Context context, List<ServiceList.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_examination_service, null);
        }
        // Final so the click listener below can capture the entry for this position.
        final ServiceList.ListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(bean.getSIName());
        ((TextView) convertView.findViewById(R.id.price)).setText("¥" + bean.getSumPrice());
        ((TextView) convertView.findViewById(R.id.remark)).setText(bean.getRemark());
        ImageView photo = (ImageView) convertView.findViewById(R.id.photo);
        // Only a non-empty path is loaded. The path is joined to NetUrl.URL, and
        // failedload_services is passed as the fallback drawable.
        if (!bean.getPhotoPath().equals("")) {
            Utility.displayRoundImage(NetUrl.URL + bean.getPhotoPath(), photo, R.drawable.failedload_services);
        }
        convertView.findViewById(R.id.btn_appoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReservationActy.class);
                intent.putExtra("serviceItemID", bean.getServiceItemID());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
