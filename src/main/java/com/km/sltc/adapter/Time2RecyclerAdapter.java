/*
 * Lists the time slots of one day in a RecyclerView and forwards taps to OnItemClickListener. The
 * type given at construction fixes how each slot is labelled. Selection is an index kept here,
 * changed only through setSelectItem and repainted only after the owner calls a notify method.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.FreeTimeList;

import java.util.List;

/**
 * 一天里的时段：type 0 为服务人员的空闲时段，type 1 为站点预约时段（另显示时段名和已约人数）。
 */
public class Time2RecyclerAdapter extends RecyclerView.Adapter<Time2RecyclerAdapter.Holder> {
    private final Context context;
    private final List<FreeTimeList.EmpPlanDateListBean> list;
    /**
     * Only the value 1 changes the output. Every other value is treated like 0.
     */
    private final int type;
    /**
     * -1 means no slot is selected at first, so every free slot starts in the normal text color.
     */
    private int selectItem = -1;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, FreeTimeList.EmpPlanDateListBean model);
    }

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
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_time2, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        FreeTimeList.EmpPlanDateListBean bean = list.get(position);
        String time = bean.getStartTime() + "-" + bean.getEndTime();
        // In station mode the slot name goes before the time range: the name, a space, then the
        // start time, a dash and the end time.
        holder.time.setText(type == 1 ? bean.getPNCName() + " " + time : time);
        // A full slot always shows the full label. The booked-count or bookable text appears only
        // when the slot is not full.
        if (bean.getIsFullBook()) {
            holder.state.setText("已约满");
        } else {
            holder.state.setText(type == 1 ? "已约" + bean.getAppCount() + "人" : "可预约");
        }
        // A full slot gets line_color1 even when it is the selected index. Otherwise the selected
        // slot is red1 and the rest textcolor. Example: selectItem 2 on a full slot still shows
        // line_color1. Only the time text is recolored.
        int color = bean.getIsFullBook() ? R.color.line_color1 : position == selectItem ? R.color.red1 : R.color.textcolor;
        holder.time.setTextColor(context.getResources().getColor(color));
        // Taps on full slots are forwarded too, so the listener decides whether such a slot may be
        // chosen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = holder.getAdapterPosition();
                if (listener != null && p >= 0) {
                    listener.onItemClick(p, list.get(p));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView time, state;

        Holder(View v) {
            super(v);
            time = (TextView) v.findViewById(R.id.time);
            state = (TextView) v.findViewById(R.id.state);
        }
    }
}
