/*
 * Binds work orders to list rows showing customer, phone, service, address, time, a price or
 * operator time, and a status label. Finished orders show the price with begin and end times.
 * Other orders show the operator time and a time text built from the appointment date, the PNC
 * name and the PNC start and end. The status text comes first from Status and is then overridden,
 * in order, by type 3 and by the audit, refund and cancel flags, so the last true flag wins.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.javabean.WorkInfoList;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Dimension;
import com.km.sltc.util.Utility;

import java.util.List;

public class TodayWorkAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private BaseActy context;
    private List<WorkInfoList.ListBean> list;
    private int type;
    /**
     * These are fields but are fully reassigned in getView before use, so no value carries over
     * from one row to the next.
     */
    private String time1, time2, time3, time4, Time;

    public TodayWorkAdapter(Context context, int type, List<WorkInfoList.ListBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.context = (BaseActy) context;
        // The type is fixed for the adapter's lifetime, and a value of 3 marks every row as
        // cancelled.
        this.type = type;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mview = convertView;
        ViewHolder hodler = null;
        final WorkInfoList.ListBean bean = list.get(position);
        if (mview == null) {
            mview = View.inflate(context, R.layout.item_work, null);
            hodler = new ViewHolder();
            hodler.headIV = (ImageView) mview.findViewById(R.id.photo);
            hodler.name = (TextView) mview.findViewById(R.id.name);
            hodler.phone = (TextView) mview.findViewById(R.id.phone);
            hodler.type = (TextView) mview.findViewById(R.id.type);
            hodler.time = (TextView) mview.findViewById(R.id.time);
            hodler.address = (TextView) mview.findViewById(R.id.address);
            hodler.price = (TextView) mview.findViewById(R.id.price);
            hodler.status = (TextView) mview.findViewById(R.id.status);
            mview.setTag(hodler);
        } else {
            hodler = (ViewHolder) mview.getTag();
        }

        hodler.name.setText(bean.getPersonName());
        hodler.phone.setText(bean.getPhone());
        hodler.type.setText(bean.getServiceName());
        hodler.address.setText(bean.getAddress());
        // The color is reset to green on every bind because later branches set red. Without this,
        // a recycled row would keep red.
        hodler.status.setTextColor(context.getResources().getColor(R.color.title_green));
        if (bean.getAppointmentTime() != null) {
            // Keeps the text before the first "T" of the appointment timestamp. If there is no
            // "T", indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
            time1 = bean.getAppointmentTime().substring(0, bean.getAppointmentTime().indexOf("T"));
        } else {
            time1 = "";
        }
        if (bean.getPNCName() != null) {
            time2 = "(" + bean.getPNCName() + ")";
        } else {
            time2 = "";
        }
        if (bean.getPNCStartTime() != null) {
            time3 = bean.getPNCStartTime();
        } else {
            time3 = "";
        }
        if (bean.getPNCEndTime() != null) {
            time4 = bean.getPNCEndTime();
        } else {
            time4 = "";
        }
        // A hyphen joins start and end only when both are present. For example, S and E give
        // "S-E", while a lone start or end is appended without one.
        if (!time3.equals("") && !time4.equals("")) {
            Time = time1 + time2 + time3 + "-" + time4;
        } else {
            Time = time1 + time2 + time3 + time4;
        }
        // A null status would throw here. Only the exact value "Finish" takes the price-and-times
        // branch.
        if (bean.getStatus().equals("Finish")) {
            hodler.price.setText("¥" + bean.getPrice());
            // Commodity orders show only the end time. Other finished orders show the begin date
            // and time, then the end time of day.
            if (bean.getServiceType().equals("Commodity")) {
                hodler.time.setText(Utility.getTimeStr(bean.getEndTime(), "yyyy-MM-dd HH:mm"));
            } else {
                hodler.time.setText(Utility.getTimeStr(bean.getBeginTime()
                        , "yyyy-MM-dd HH:mm")
                        + "-"
                        + Utility.getTimeStr(bean.getEndTime()
                        , "HH:mm"));
            }
        } else {
            // For unfinished orders, the price view is reused to show the operator time.
            hodler.price.setText(Utility.getTimeStr2(bean.getOperatorTime()));
            hodler.time.setText(Time);
        }


        // "Finish" and "Execution" keep the green color, and any other status is shown as
        // unfinished in red.
        if (bean.getStatus().equals("Finish")) {
            hodler.status.setText("已完成");
        } else if (bean.getStatus().equals("Execution")) {
            hodler.status.setText("正在执行");
        } else {
            hodler.status.setText("未完成");
            hodler.status.setTextColor(context.getResources().getColor(R.color.red));
        }
        // This override ignores the bean, so with type 3 every row reads as cancelled.
        if (type == 3) {
            hodler.status.setText("已取消");
            hodler.status.setTextColor(context.getResources().getColor(R.color.red));
        }
        if (bean.getIsNeedChangeAudit()) {
            hodler.status.setText("等待审核");
            hodler.status.setTextColor(context.getResources().getColor(R.color.red));
        }
        if (bean.getIsRefund()) {
            hodler.status.setText("退款中");
            hodler.status.setTextColor(context.getResources().getColor(R.color.red));
        }
        // The cancel flag is checked last, so it wins over both refund and audit.
        if (bean.getIsCancel()) {
            hodler.status.setText("已取消");
            hodler.status.setTextColor(context.getResources().getColor(R.color.red));
        }
        Utility.displayRoundImage2(NetUrl.URL + bean.getPhotoPath(), hodler.headIV,
                Dimension.dp2px(70), R.drawable.failedload_people);
        return mview;
    }


    public class ViewHolder {
        ImageView headIV;
        TextView name, phone, type, time, price, status, address;
    }
}
