/*
 * Fills a horizontal RecyclerView with booking days and reports taps through OnItemClickListener.
 * Selection is only an index. The owner reacts to a click by calling setSelectItem and then a
 * notify method to repaint, because the adapter changes no state when clicked. getSelectItem lets
 * the owner read back the current day.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.km.sltc.R;

import java.util.List;

/**
 * 预约日期（yyyy-MM-dd）一栏，显示为“MM-dd”，选中的一天高亮。
 */
public class Time1RecyclerAdapter extends RecyclerView.Adapter<Time1RecyclerAdapter.Holder> {
    private final Context context;
    private final List<String> list;
    /**
     * Starts at 0, so the first day shows as selected before any click.
     */
    private int selectItem;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, String model);
    }

    public Time1RecyclerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the index only. The colors change on the next bind, so a notify call must follow.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public int getSelectItem() {
        return selectItem;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_time1, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        String day = list.get(position);
        // For a value in the form yyyy-MM-dd, substring(5) drops the four-digit year and its dash,
        // leaving MM-dd. Strings of five characters or fewer are shown whole.
        holder.day.setText(day.length() > 5 ? day.substring(5) : day);
        holder.day.setTextColor(context.getResources().getColor(position == selectItem ? R.color.red1 : R.color.textcolor));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, because
                // items may have moved since. getAdapterPosition returns -1 while an update is
                // pending, and such clicks are dropped.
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
        final TextView day;

        Holder(View v) {
            super(v);
            day = (TextView) v.findViewById(R.id.day);
        }
    }
}
