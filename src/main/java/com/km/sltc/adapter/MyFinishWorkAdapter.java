/*
 * Fills each row of a list with one finished service order: person, phone, priority, operation
 * time, service name, a combined appointment-time string and address. getView reuses a row's views
 * through a ViewHolder kept in the row's tag, and writes the row position into tags on the call
 * and route buttons. The adapter itself is the click listener for both buttons. onClick reads the
 * position back and either opens the dialer with that order's phone or starts AmapActy with that
 * order's address. The list is only read here.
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
import com.km.sltc.javabean.FinishWorkInfoList;
import com.km.sltc.util.Utility;

import java.util.List;

// 我的服务_已完成页面

public class MyFinishWorkAdapter extends BaseAdapter implements View.OnClickListener{
    private LayoutInflater inflater;
    private Context context;
    /**
     * Backing data; getCount, getItem, getView and onClick all index into it, so a position stored
     * in a button tag must still be inside its size when the button is tapped.
     */
    private List<FinishWorkInfoList.ListBean> list;
    /**
     * Item being bound; getView overwrites it on every call, so it only holds the last row drawn.
     */
    FinishWorkInfoList.ListBean bean;
    private int type;
    /**
     * Rebuilt for each row in getView and shared by all rows; they only carry values between the
     * steps of a single getView call.
     */
    private String time1,time2,time3,time4;// 预约日期，护理名称, 起始时间,结束时间
    /**
     * Set in getView when a row has a phone, but onClick first re-reads the phone from the list at
     * the tapped row's position, so a call uses that row's number.
     */
    private String phoneNum;//联系方式
    private String orderTime;//订单时间，拼接time1、time2、time3、time4


    public MyFinishWorkAdapter(Context context, int type, List<FinishWorkInfoList.ListBean> list){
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
        // Only a fresh row gets its views looked up and its listeners attached; a recycled row
        // gets them back from the holder stored in its tag.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.item_order_unfinish_fragment,null);
            holder=new ViewHolder();
            holder.tv_name_unfinish=(TextView)convertView.findViewById(R.id.tv_name_item_order_unfinish);//姓名
            holder.tv_phone_unfinish=(TextView)convertView.findViewById(R.id.tv_phoneNuamber_item_order_unfinish);//联系电话

            holder.tv_rank=(TextView)convertView.findViewById(R.id.tv_rank_item_order_unfinish);//优先级
            holder.tv_thisTime=(TextView)convertView.findViewById(R.id.tv_thisTime_item_order_unfinish);//操作时间
            holder.tv_doWhat=(TextView)convertView.findViewById(R.id.tv_doWhat_item_order_unfinish);//做什么
            holder.tv_orderTime=(TextView)convertView.findViewById(R.id.tv_orderTime_item_order_unfinish);//预约时间
            holder.tv_orderLocation=(TextView)convertView.findViewById(R.id.tv_orderLocation_item_order_unfinish);//预约地点

            holder.tv_telephone=(TextView)convertView.findViewById(R.id.tv_telephone_item_order_unfinish);//拨打电话
            holder.tv_path=(TextView)convertView.findViewById(R.id.tv_path_item_order_unfinish);//路径规划
            holder.rl_call=(RelativeLayout) convertView.findViewById(R.id.rl_call_phone_item_order_unfinish);//拨打电话
            // One listener, the adapter, serves every row's call and route buttons; onClick tells
            // them apart by view id and finds the row through the position tag.
            holder.rl_call.setOnClickListener(this);
            holder.rl_singin=(RelativeLayout) convertView.findViewById(R.id.rl_singin_item_order_unfinish);//签到
            holder.tv_fininsh=(TextView) convertView.findViewById(R.id.tv_sigin_item_order_unfinish);//完成状态
            holder.ll_finish_item=(LinearLayout) convertView.findViewById(R.id.ll_unfinish_item);//item布局


            holder.rl_path=(RelativeLayout) convertView.findViewById(R.id.rl_path_item_order_unfinish);//路径规划
            holder.rl_path.setOnClickListener(this);
            // The finished label, the non-clickable sign-in area and its background are set only
            // when a row is inflated; every row of this adapter is finished, so recycled rows keep
            // that state unchanged.
            holder.tv_fininsh.setText("已完成");
            holder.rl_singin.setClickable(false);
            holder.rl_singin.setBackgroundResource(R.drawable.shape_image_btn_finish);
            holder.iv_telephone=(ImageView) convertView.findViewById(R.id.iv_telephone_item_order_unfinish);
            holder.iv_path=(ImageView) convertView.findViewById(R.id.iv_path_item_order_unfinish);

            convertView.setTag(holder);
            // Positions go under the keys rl_call_finish and rl_path_finish; onClick must read the
            // same keys, and its cast to int relies on an Integer being stored.
            holder.rl_call.setTag(R.id.rl_call_finish,position);
            holder.rl_path.setTag(R.id.rl_path_finish,position);
        }else{
            holder= (ViewHolder) convertView.getTag();
            // A recycled row may have shown another position, so the tags are rewritten before any
            // click can reach it.
            holder.rl_call.setTag(R.id.rl_call_finish,position);
            holder.rl_path.setTag(R.id.rl_path_finish,position);
        }

        //姓名
        if (bean.getPersonName() != null) {
            // This field and each one below is set on both the null and non-null paths, so a
            // recycled row never keeps the previous item's text.
            holder.tv_name_unfinish.setText(bean.getPersonName());
        }else {holder.tv_name_unfinish.setText("");}
//         护理时间
        if (bean.getOperatorTime() != null) {
            holder.tv_thisTime.setText(Utility.getTimeStr2(bean.getOperatorTime()));
        }else {holder.tv_thisTime.setText("");}
        //紧急情况
        if (bean.getPriority() != null&&!bean.getPriority().equals("")) {
            // An empty priority counts as missing; otherwise it is wrapped in brackets, so X
            // becomes 【X】.
            holder.tv_rank.setText("【"+bean.getPriority()+"】");
        }else {holder.tv_rank.setText("");}
        //做什么
        if (bean.getServiceName() != null) {
            holder.tv_doWhat.setText(bean.getServiceName());
        }else {holder.tv_doWhat.setText("");}
        //预约时间
        if (bean.getAppointmentTime() != null) {
            // The date part is everything before the first T, so abcTdef gives abc; the
            // appointment time is expected to contain a T.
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
        // The dash is added only when both start and end are present. Example: abc, (Morning),
        // 08:00 and 10:00 give abc(Morning)08:00-10:00; with no end time the result is
        // abc(Morning)08:00.
        if(!time3.equals("")&&!time4.equals("")){
            orderTime=time1+time2+time3+"-"+time4;
        }else {
            orderTime=time1+time2+time3+time4;
        }
        holder.tv_orderTime.setText(orderTime);
        //地址
        if (bean.getAddress() != null) {
            holder.tv_orderLocation.setText(bean.getAddress());
        }else {holder.tv_orderLocation.setText("");}
        //电话号码
        if (bean.getPhone() != null) {
            holder.tv_phone_unfinish.setText(bean.getPhone());
            phoneNum=bean.getPhone();
        }else {holder.tv_phone_unfinish.setText("");}

        return convertView;
    }

    /*按钮点击事件*/
    @Override
    public void onClick(View v) {
        // Only the two button ids are handled; any other view id falls through the switch.
        switch (v.getId()){
            case R.id.rl_call_phone_item_order_unfinish://拨打电话
                // The position comes from the tag written in getView, so the number belongs to the
                // row that was tapped even after its view has been recycled.
                int callPosition= (int) v.getTag(R.id.rl_call_finish);
                phoneNum=list.get(callPosition).getPhone();
                // ACTION_DIAL opens the dialer with the tel: number filled in; it does not place
                // the call.
                Intent intentCall=new Intent(Intent.ACTION_DIAL);
                Uri data=Uri.parse("tel:"+phoneNum);
                intentCall.setData(data);
                context.startActivity(intentCall);

                break;
            case R.id.rl_path_item_order_unfinish://路线规划
                int pathPosition= (int) v.getTag(R.id.rl_path_finish);
                // The route screen receives only the order's address, under the extra key address.
                Intent intentPath =new Intent(context,AmapActy.class);
                intentPath.putExtra("address",list.get(pathPosition).getAddress());
                context.startActivity(intentPath);
                break;
        }
    }

    /**
     * Views of one row, looked up once when the row is inflated and reused while the row view is
     * recycled.
     */
    class ViewHolder{
        TextView tv_name_unfinish, tv_phone_unfinish,tv_rank,tv_thisTime, tv_doWhat,tv_orderTime,tv_orderLocation,tv_telephone,tv_path,tv_fininsh;
        RelativeLayout rl_call, rl_path, rl_singin;
        ImageView iv_telephone,iv_path;
        LinearLayout ll_finish_item;

    }
}
