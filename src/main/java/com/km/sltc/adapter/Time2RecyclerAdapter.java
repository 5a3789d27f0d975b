package com.km.sltc.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.FreeTimeList;

import java.util.List;

/**
 * The time slots of the chosen day: name and hours, and whether the slot is fully booked; type 1
 * (reservations) also shows how many are booked. The selected slot (none at start) is highlighted.
 */
public class Time2RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, FreeTimeList.EmpPlanDateListBean model);
    }

    private final Context context;
    private final List<FreeTimeList.EmpPlanDateListBean> list;
    private final int type;
    private OnItemClickListener listener;
    private int selectItem = -1;

    public Time2RecyclerAdapter(Context context, List<FreeTimeList.EmpPlanDateListBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public int getSelectItem() {
        return selectItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_time2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final FreeTimeList.EmpPlanDateListBean bean = list.get(position);
        TextView time = (TextView) holder.itemView.findViewById(R.id.tv_time_slot);
        TextView state = (TextView) holder.itemView.findViewById(R.id.tv_time_state);
        time.setText(bean.getPNCName() + " " + bean.getStartTime() + "-" + bean.getEndTime());
        String text = bean.getIsFullBook() ? "已约满" : "可预约";
        state.setText(type == 1 ? text + "（已约" + bean.getAppCount() + "人）" : text);
        boolean selected = position == selectItem;
        int color = ContextCompat.getColor(context, selected ? R.color.white
                : bean.getIsFullBook() ? R.color.textcolor2 : R.color.textcolor);
        time.setTextColor(color);
        state.setTextColor(color);
        holder.itemView.setBackgroundResource(selected ? R.color.red1 : R.color.white);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition(), bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
