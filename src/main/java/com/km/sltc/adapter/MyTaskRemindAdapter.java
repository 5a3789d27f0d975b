/*
 * Fills each row of the task reminder list with one order: person, phone, priority, operation
 * time, service name, a combined appointment-time string and address. getView reuses a row's views
 * through a ViewHolder in the row's tag and stores the row position in tags on the call and route
 * buttons. The adapter is the click listener for both buttons. onClick reads the position back and
 * either opens the dialer with that order's phone or starts AmapActy with that order's address.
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
import com.km.sltc.javabean.TaskRemindWorkInfoList;
import com.km.sltc.util.Utility;

import java.util.List;

//任务提醒页面

public class MyTaskRemindAdapter extends BaseAdapter implements View.OnClickListener {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Backing data read by getCount, getItem, getView and onClick; positions held in button tags
     * index into it.
     */
    private List<TaskRemindWorkInfoList.ListBean> list;
    /**
     * Overwritten at the start of every getView call, so it only holds the row most recently
     * bound.
     */
    TaskRemindWorkInfoList.ListBean bean;
    private int type;

    /**
     * Rebuilt in each getView call and shared by all rows; the values only matter within one call.
     */
    private String time1,time2,time3,time4;// 预约日期，护理名称, 起始时间,结束时间
    /**
     * Written while binding a row, but onClick sets it again from the list at the tapped position
     * before dialing, so a call never uses another row's number.
     */
    private String phoneNum;//联系方式
    private String Time;//预约时间，拼接time1、time2、time3、time4

    public MyTaskRemindAdapter(Context context, int type,List<TaskRemindWorkInfoList.ListBean> list){
        this.context=context;
        this.type=type;
        this.list=list;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        bean=list.get(position);
        ViewHolder holder=null;
        // Lookups and listener setup happen only for a freshly inflated row; recycled rows get
        // them back from the holder in their tag.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.item_order_task_remind_fragment,null);
            holder=new ViewHolder();
            holder.tv_name_unfinish=(TextView)convertView.findViewById(R.id.tv_name_item_order_task_remind);//姓名
            holder.tv_phone_unfinish=(TextView)convertView.findViewById(R.id.tv_phoneNuamber_item_order_task_remind);//联系电话

            holder.tv_rank=(TextView)convertView.findViewById(R.id.tv_rank_item_order_task_remind);//优先级
            holder.tv_thisTime=(TextView)convertView.findViewById(R.id.tv_thisTime_item_order_task_remind);//操作时间
            holder.tv_doWhat=(TextView)convertView.findViewById(R.id.tv_doWhat_item_order_task_remind);//做什么
            holder.tv_orderTime=(TextView)convertView.findViewById(R.id.tv_orderTime_item_order_task_remind);//预约时间
            holder.tv_orderLocation=(TextView)convertView.findViewById(R.id.tv_orderLocation_item_order_task_remind);//预约地点

            holder.tv_telephone=(TextView)convertView.findViewById(R.id.tv_telephone_item_order_task_remind);//拨打电话
            holder.tv_path=(TextView)convertView.findViewById(R.id.tv_path_item_order_task_remind);//路径规划
            holder.rl_call=(RelativeLayout) convertView.findViewById(R.id.rl_call_phone_item_order_task_remind);//拨打电话
            // The adapter is the one listener for every row's call and route buttons; onClick
            // separates them by view id.
            holder.rl_call.setOnClickListener(this);
            holder.ll_remind=(LinearLayout) convertView.findViewById(R.id.ll_remind);//item布局


            holder.rl_path=(RelativeLayout) convertView.findViewById(R.id.rl_path_item_order_task_remind);//路径规划
            holder.rl_path.setOnClickListener(this);
            holder.iv_telephone=(ImageView) convertView.findViewById(R.id.iv_telephone_item_order_task_remind);
            holder.iv_path=(ImageView) convertView.findViewById(R.id.iv_path_item_order_task_remind);

            convertView.setTag(holder);
            // Positions are stored under rl_call_remind and rl_path_remind, the same keys onClick
            // reads; the int cast there needs an Integer here.
            holder.rl_call.setTag(R.id.rl_call_remind,position);
            holder.rl_path.setTag(R.id.rl_path_remind,position);
        }else{
            holder= (ViewHolder) convertView.getTag();
            // A recycled row may have shown another position, so the tags are refreshed on every
            // bind.
            holder.rl_call.setTag(R.id.rl_call_remind,position);
            holder.rl_path.setTag(R.id.rl_path_remind,position);

        }



        //姓名
        if (bean.getPersonName() != null) {
            // Each field below is written on both the null and non-null paths so a recycled row
            // never shows stale text.
            holder.tv_name_unfinish.setText(bean.getPersonName());
        }else {holder.tv_name_unfinish.setText("");}

        //电话号码
        if (bean.getPhone() != null) {
            holder.tv_phone_unfinish.setText(bean.getPhone());
            phoneNum=bean.getPhone();
        }else {holder.tv_phone_unfinish.setText("");}

        //紧急情况
        if (bean.getPriority() != null&&!bean.getPriority().equals("")) {
            // An empty priority is treated like a missing one; otherwise X is shown as 【X】.
            holder.tv_rank.setText("【"+bean.getPriority()+"】");
        }else {holder.tv_rank.setText("");}

//         护理时间
        if (bean.getOperatorTime() != null) {
            holder.tv_thisTime.setText(Utility.getTimeStr2(bean.getOperatorTime()));
        }else {holder.tv_thisTime.setText("");}

        //做什么
        if (bean.getServiceName() != null) {
            holder.tv_doWhat.setText(bean.getServiceName());
        }else {holder.tv_doWhat.setText("");}

        //预约时间
        if (bean.getAppointmentTime() != null) {
            // Keeps the part before the first T, so abcTdef gives abc; the appointment time is
            // expected to contain a T.
            time1 = bean.getAppointmentTime().substring(0, bean.getAppointmentTime().indexOf("T"));
        }else {time1="";}
        if (bean.getPNCName() != null) {
            time2 = "(" + bean.getPNCName() + ")";
        }else {time2="";}
        if (bean.getPNCStartTime() != null) {
            time3 = bean.getPNCStartTime();
        }else {time3="";}
        if (bean.getPNCEndTime() != null) {
            time4 = bean.getPNCEndTime();
        }else {time4="";}
        // The dash appears only when both times exist. Example: abc, (Morning), 08:00, 10:00 give
        // abc(Morning)08:00-10:00; without a start time, abc(Morning)10:00.
        if(!time3.equals("")&&!time4.equals("")){
            Time=time1+time2+time3+"-"+time4;
        }else {
            Time=time1+time2+time3+time4;
        }

        holder.tv_orderTime.setText(Time);
        //地址
        if (bean.getAddress() != null) {
            holder.tv_orderLocation.setText(bean.getAddress());
        }else {holder.tv_orderLocation.setText("");}

        return convertView;
    }

    /*按钮点击事件*/
    @Override
    public void onClick(View v) {
        // Views other than the two buttons fall through the switch and do nothing.
        switch (v.getId()){
            case R.id.rl_call_phone_item_order_task_remind://拨打电话
                // Reads the position written in getView so the phone comes from the row that was
                // tapped, even after recycling.
                int callPosition= (int) v.getTag(R.id.rl_call_remind);
                phoneNum=list.get(callPosition).getPhone();
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intentCall=new Intent(Intent.ACTION_DIAL);
                Uri data=Uri.parse("tel:"+phoneNum);
                intentCall.setData(data);
                context.startActivity(intentCall);

                break;
            case R.id.rl_path_item_order_task_remind://路线规划
                int pathPosition= (int) v.getTag(R.id.rl_path_remind);
                // AmapActy receives the order's address under the extra key address.
                Intent intentPath =new Intent(context,AmapActy.class);
                intentPath.putExtra("address",list.get(pathPosition).getAddress());
                context.startActivity(intentPath);
                break;
        }
    }

    /**
     * Views of one row, found once when it is inflated and reused while the row view is recycled.
     */
    class ViewHolder{
        TextView tv_name_unfinish, tv_phone_unfinish,tv_rank,tv_thisTime, tv_doWhat,tv_orderTime,tv_orderLocation,tv_telephone,tv_path;
        RelativeLayout rl_call, rl_path;
        ImageView iv_telephone,iv_path,iv_sigin;
        LinearLayout ll_remind;

    }
}
