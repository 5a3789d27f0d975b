/*
 * Binds each unfinished work order to a list row that shows the client, the service, the
 * appointment time and the address, and adds three action areas: sign-in, call and route. getView
 * fills a cached ViewHolder and stores the row position in tags on the three action areas. The
 * adapter is itself the click listener for all of them, and onClick reads that position back to
 * find the order. A sign-in tap goes to the registered OnItemClickListener. A call tap opens the
 * dialer, and a route tap either opens the map screen with the address or shows a location dialog
 * when there is no address.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.acty.AmapActy;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.javabean.UnFinishWorkInfoList;
import com.km.sltc.util.Utility;
import com.km.sltc.view.LocationDialog;

import java.util.List;

public class MyUnfinishWorkAdapter extends BaseAdapter implements View.OnClickListener {
    private BaseActy activity;
    /**
     * Set in onClick from the tapped order just before the dial intent is built.
     */
    private String phoneNum;
    private int type;
    private List<UnFinishWorkInfoList.ListBean> list;
    private LayoutInflater inflater;
    /**
     * The order currently being bound; getView overwrites it on every call, so onClick looks
     * orders up in list by position instead.
     */
    private UnFinishWorkInfoList.ListBean bean;
    private OnItemClickListener onItemClickListener;
    /**
     * time1 to time4 are scratch parts for the appointment text and are rebuilt on every getView
     * call.
     */
    private String time1;
    private String time2;
    private String time3;
    private String time4;
    private String orderTime;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 构造
     *
     * @param activity context
     * @param type     订单类型
     */
    public MyUnfinishWorkAdapter(BaseActy activity, int type, List<UnFinishWorkInfoList.ListBean> list) {
        this.activity = activity;
        this.type = type;
        this.list = list;
        // The inflater is taken from the activity once and reused for every new row.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        bean = list.get(position);

        // The three click listeners are attached only when a row is first inflated; a recycled row
        // keeps them because the listener is always this adapter.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_unfinish_fragment, null);
            holder = new ViewHolder();
            holder.tv_name_unfinish = (TextView) convertView.findViewById(R.id.tv_name_item_order_unfinish);
            holder.tv_phone_unfinish = (TextView) convertView.findViewById(R.id.tv_phoneNuamber_item_order_unfinish);
            holder.tv_rank = (TextView) convertView.findViewById(R.id.tv_rank_item_order_unfinish);
            holder.tv_thisTime = (TextView) convertView.findViewById(R.id.tv_thisTime_item_order_unfinish);
            holder.tv_doWhat = (TextView) convertView.findViewById(R.id.tv_doWhat_item_order_unfinish);
            holder.tv_orderTime = (TextView) convertView.findViewById(R.id.tv_orderTime_item_order_unfinish);
            holder.tv_orderLocation = (TextView) convertView.findViewById(R.id.tv_orderLocation_item_order_unfinish);
            holder.tv_sigin = (TextView) convertView.findViewById(R.id.tv_sigin_item_order_unfinish);
            holder.tv_telephone = (TextView) convertView.findViewById(R.id.tv_telephone_item_order_unfinish);
            holder.tv_path = (TextView) convertView.findViewById(R.id.tv_path_item_order_unfinish);
            holder.rl_singin = (RelativeLayout) convertView.findViewById(R.id.rl_singin_item_order_unfinish);
            holder.rl_singin.setOnClickListener(this);
            holder.ll_unfinish_item = (LinearLayout) convertView.findViewById(R.id.ll_unfinish_item);
            holder.rl_call = (RelativeLayout) convertView.findViewById(R.id.rl_call_phone_item_order_unfinish);
            holder.rl_call.setOnClickListener(this);
            holder.rl_path = (RelativeLayout) convertView.findViewById(R.id.rl_path_item_order_unfinish);
            holder.rl_path.setOnClickListener(this);
            holder.iv_sigin = (ImageView) convertView.findViewById(R.id.iv_sigin_item_order_unfinish);
            holder.iv_telephone = (ImageView) convertView.findViewById(R.id.iv_telephone_item_order_unfinish);
            holder.iv_path = (ImageView) convertView.findViewById(R.id.iv_path_item_order_unfinish);
            convertView.setTag(holder);
            // Each action area keeps its position under its own tag key, so one view can be read
            // without touching the others.
            holder.rl_call.setTag(R.id.rl_call_unfinish, position);
            holder.rl_singin.setTag(R.id.rl_singin_unfinish, position);
            holder.rl_path.setTag(R.id.rl_path_unfinish, position);

        } else {
            holder = (ViewHolder) convertView.getTag();
            // Recycled rows must get the new position here, or a tap would act on whichever order
            // the view showed before.
            holder.rl_call.setTag(R.id.rl_call_unfinish, position);
            holder.rl_singin.setTag(R.id.rl_singin_unfinish, position);
            holder.rl_path.setTag(R.id.rl_path_unfinish, position);
        }

        // Null fields are written as empty text so a recycled row never keeps the previous order's
        // value.
        if (bean.getPersonName() != null) {
            holder.tv_name_unfinish.setText(bean.getPersonName());
        } else {
            holder.tv_name_unfinish.setText("");
        }
        if (bean.getPhone() != null) {
            holder.tv_phone_unfinish.setText(bean.getPhone());
        } else {
            holder.tv_phone_unfinish.setText("");
        }
        if (bean.getPriority() != null && !bean.getPriority().equals("")) {
            // The priority is wrapped in corner brackets, so "A" shows as 【A】; null or empty shows
            // nothing.
            holder.tv_rank.setText("【" + bean.getPriority() + "】");
        } else {
            holder.tv_rank.setText("");
        }
        if (bean.getOperatorTime() != null) {
            holder.tv_thisTime.setText(Utility.getTimeStr2((bean.getOperatorTime())));
        } else {
            holder.tv_thisTime.setText("");
        }
        if (bean.getServiceName() != null) {
            holder.tv_doWhat.setText(bean.getServiceName());
        } else {
            holder.tv_doWhat.setText("");
        }
        if (bean.getAppointmentTime() != null) {
            // The appointment time must contain a 'T'; only the part before the first 'T' is kept,
            // as the date portion.
            time1 = bean.getAppointmentTime().substring(0, bean.getAppointmentTime().indexOf("T"));
        } else {
            time1 = "";
        }
        if (bean.getPNCName() != null) {
            time2 = ("(" + bean.getPNCName() + ")");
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
        // With date d, period name P, start s and end e this yields "d(P)s-e"; the dash is added
        // only when both start and end are present.
        if (!time3.equals("") && !time4.equals("")) {
            orderTime = (time1 + time2 + time3 + "-" + time4);
        } else {
            orderTime = (time1 + time2 + time3 + time4);
        }
        holder.tv_orderTime.setText(orderTime);
        if (bean.getAddress() != null) {
            holder.tv_orderLocation.setText(bean.getAddress());
        } else {
            holder.tv_orderLocation.setText("");
        }

        // Status is compared by calling equals on it, so every order must carry a non-null status;
        // Finish, Assign and Execution each set their own icon, background and label.
        if (bean.getStatus().equals("Finish")) {
            holder.iv_sigin.setBackgroundResource(R.drawable.home_icon_finish_normal);
            holder.rl_singin.setBackgroundResource(R.drawable.shape_image_btn_finish);
            holder.tv_sigin.setText("已完成");
        } else if (bean.getStatus().equals("Assign")) {
            holder.rl_singin.setClickable(true);
            holder.rl_singin.setBackgroundResource(R.drawable.shape_my_image_button);
            holder.iv_sigin.setBackgroundResource(R.drawable.home_icon_sign_normal);
            holder.tv_sigin.setText("签到");
        } else if (bean.getStatus().equals("Execution")) {
            holder.rl_singin.setClickable(true);
            holder.rl_singin.setBackgroundResource(R.drawable.shape_image_btn_finish);
            holder.iv_sigin.setBackgroundResource(R.drawable.home_icon_sign_normal);
            holder.tv_sigin.setText("结束");
        }
        // Runs after the status branch, so a Commodity order always shows the end label and is
        // clickable whatever its status; service type must be non-null.
        if (bean.getServiceType().equals("Commodity")) {
            holder.rl_singin.setClickable(true);
            holder.rl_singin.setBackgroundResource(R.drawable.shape_image_btn_finish);
            holder.iv_sigin.setBackgroundResource(R.drawable.home_icon_sign_normal);
            holder.tv_sigin.setText("结束");
        }


        //IsNeedChangeAudit 是否变更中   IsRefund 是否退款中
        if (bean.getIsNeedChangeAudit() == true) {
            // The change-audit and refund checks come last and override both earlier branches,
            // leaving the sign-in area blank and not clickable.
            holder.rl_singin.setClickable(false);
            holder.iv_sigin.setBackgroundResource(0);
            holder.rl_singin.setBackgroundResource(0);
            holder.tv_sigin.setText("");
        }
        if (bean.getIsRefund() == true) {
            holder.rl_singin.setClickable(false);
            holder.iv_sigin.setBackgroundResource(0);
            holder.rl_singin.setBackgroundResource(0);
            holder.tv_sigin.setText("");
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three action areas of every row; the view id tells which area
        // was tapped.
        switch (v.getId()) {
            case R.id.rl_singin_item_order_unfinish:
                // The position was stored as an Integer tag in getView and is unboxed here.
                int singinPosition = (Integer) v.getTag(R.id.rl_singin_unfinish);
                if (onItemClickListener != null) {
                    // Taps are dropped silently when no listener has been registered.
                    onItemClickListener.onItemClick(list.get(singinPosition));
                }
                break;
            case R.id.rl_call_phone_item_order_unfinish:
                int callPosition = (Integer) v.getTag(R.id.rl_call_unfinish);
                phoneNum = list.get(callPosition).getPhone();
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                Intent intentCall = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneNum);
                intentCall.setData(data);
                activity.startActivity(intentCall);
                break;
            case R.id.rl_path_item_order_unfinish:
                int pathPosition = (Integer) v.getTag(R.id.rl_path_unfinish);
                Intent intentPath = new Intent(activity, AmapActy.class);
                // A null address is treated like an empty one, as in getView.
                if (list.get(pathPosition).getAddress() == null || list.get(pathPosition).getAddress().equals("")) {
                    new LocationDialog(activity, "当前位置不准确，不能导航").show();
                } else {
                    intentPath.putExtra("address", list.get(pathPosition).getAddress());
                    activity.startActivity(intentPath);
                }
                break;
        }
    }

    /**
     * Holds the looked-up child views of one row and is stored as that row's tag, so recycled rows
     * skip findViewById.
     */
    class ViewHolder {
        TextView tv_name_unfinish;
        TextView tv_phone_unfinish;
        TextView tv_doWhat;
        TextView tv_orderLocation;
        TextView tv_sigin;
        TextView tv_telephone;
        TextView tv_path;
        TextView tv_rank;
        TextView tv_thisTime;
        TextView tv_orderTime;
        ImageView iv_sigin;
        ImageView iv_telephone;
        ImageView iv_path;
        RelativeLayout rl_singin;
        RelativeLayout rl_call;
        RelativeLayout rl_path;
        LinearLayout ll_unfinish_item;

    }

    /**
     * Receives the order whose sign-in area was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(UnFinishWorkInfoList.ListBean bean);
    }

}
