/*
 * Shows service items in a ListView, grouped under category headers. A ViewHolder is cached in
 * each row's tag. Each row decides whether to show a header by comparing its SIType with the
 * previous row's, so the list must already keep items of one type next to each other. The type
 * button opens ReservationServiceActy when SIBelong is "1" and ReservationActy otherwise, passing
 * serviceItemID in both cases.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty_user.ReservationActy;
import com.km.sltc.acty_user.ReservationServiceActy;
import com.km.sltc.javabean.ServiceList;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;
import com.km.sltc.view.TypeTextView;

import java.util.List;

public class ServicesListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private BaseActy context;
    private List<ServiceList.ListBean> list;

    public ServicesListAdapter(Context context, List<ServiceList.ListBean> list) {
        this.mInflater = LayoutInflater.from(context);
        // The cast throws ClassCastException unless the context is a BaseActy. The click handler
        // uses it to start the reservation screens.
        this.context = (BaseActy) context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View mview = convertView;
        ViewHolder holder = null;
        if (mview == null) {
            mview = View.inflate(context, R.layout.item_service_info, null);
            holder = new ViewHolder();
            holder.image = (ImageView) mview.findViewById(R.id.photo);
            holder.title = (TypeTextView) mview.findViewById(R.id.name);
            holder.ll_title = (LinearLayout) mview.findViewById(R.id.ll_title);
            holder.tv_title = (TypeTextView) mview.findViewById(R.id.tv_title);
            holder.price = (TypeTextView) mview.findViewById(R.id.price);
            holder.unit = (TypeTextView) mview.findViewById(R.id.unit);
            holder.type = (TypeTextView) mview.findViewById(R.id.type);
            holder.end = mview.findViewById(R.id.end);
            mview.setTag(holder);
        } else {
            holder = (ViewHolder) mview.getTag();
        }
        final ServiceList.ListBean bean = list.get(position);
        // The header text is set even when the header is hidden, so a recycled row is always ready
        // to show the right title.
        holder.tv_title.setText(bean.getSIType());
        // The first row shows the header without the end view. A row whose type differs from the
        // row above shows both the header and the end view, which closes the previous group. Rows
        // of the same type hide both. For example, types A, A, B give a header at 0, nothing at 1,
        // and a header plus end view at 2.
        if (position == 0) {
            holder.ll_title.setVisibility(View.VISIBLE);
            holder.end.setVisibility(View.GONE);
        } else if (!TextUtils.equals(list.get(position).getSIType(), list.get(position - 1).getSIType())) {
            holder.ll_title.setVisibility(View.VISIBLE);
            holder.end.setVisibility(View.VISIBLE);
        } else {
            holder.ll_title.setVisibility(View.GONE);
            holder.end.setVisibility(View.GONE);
        }
        holder.price.setText(bean.getSumPrice() + "元");
        holder.title.setText(bean.getSIName());
        holder.unit.setText("/" + bean.getUnitName());
        if (bean.getPhotoPath().equals("")) {
            Utility.displayRoundImage("drawable://" + R.drawable.failedload_services, holder.image, R.drawable.failedload_services);
        } else {
            Utility.displayRoundImage(NetUrl.URL + bean.getPhotoPath(), holder.image, R.drawable.failedload_services);
        }
        holder.type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact string "1" leads to ReservationServiceActy, and every other value
                // goes to ReservationActy. A null SIBelong would throw here.
                if (bean.getSIBelong().equals("1")) {
                    Intent it = new Intent(context, ReservationServiceActy.class);
                    it.putExtra("serviceItemID", bean.getServiceItemID());
                    context.startActivity(it);
                } else {
                    Intent it = new Intent(context, ReservationActy.class);
                    it.putExtra("serviceItemID", bean.getServiceItemID());
                    context.startActivity(it);
                }
            }
        });
        return mview;
    }

    public class ViewHolder {
        ImageView image;
        TypeTextView title, type, tv_title, price, unit;
        View end;
        LinearLayout ll_title;

    }
}
