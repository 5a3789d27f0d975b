package com.km.sltc.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.util.Utility;

import java.util.List;

/**
 * The day row of the time choosers: each day (yyyy-MM-dd) as date and weekday; the selected day
 * (the first at start) is highlighted.
 */
public class Time1RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, String model);
    }

    private final Context context;
    private final List<String> list;
    private OnItemClickListener listener;
    private int selectItem;

    public Time1RecyclerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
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
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_time1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final String day = list.get(position);
        TextView tv = (TextView) holder.itemView;
        tv.setText(Utility.getTimeStr7(day) + "\n" + Utility.getDay(day));
        boolean selected = position == selectItem;
        tv.setTextColor(ContextCompat.getColor(context, selected ? R.color.red1 : R.color.textcolor1));
        tv.setBackgroundResource(selected ? R.color.white : R.color.background1);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition(), day);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
