/*
 * Drives a vertical RecyclerView of group titles, one item_title_list view per string. The owner
 * learns of taps through OnItemClickListener and marks a title with setCheckPosition, which
 * repaints every row. The checked row gets the selected state, red1 text and a white background;
 * the others get textcolor1 on background.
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
 * The group names beside the services home's list; the checked group is marked.
 */
public class TitleListAdapter extends RecyclerView.Adapter<TitleListAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final List<String> titles;
    private final Context context;
    private OnItemClickListener listener;
    /**
     * Defaults to 0, so the first title is marked before setCheckPosition is called.
     */
    private int checked;

    public TitleListAdapter(List<String> titles, Context context) {
        this.titles = titles;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged rebinds all rows, so the previously checked title loses its marking as
     * the new one gains it.
     */
    public void setCheckPosition(int position) {
        checked = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_title_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The root view of item_title_list must itself be a TextView, or this cast throws.
        TextView title = (TextView) holder.itemView;
        title.setText(titles.get(position));
        // setSelected also drives any selected-state drawables the layout defines, in addition to
        // the explicit colors below.
        title.setSelected(position == checked);
        title.setTextColor(context.getResources().getColor(position == checked ? R.color.red1 : R.color.textcolor1));
        title.setBackgroundResource(position == checked ? R.color.white : R.color.background);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time and passed on unchecked. It can be -1
                    // while the adapter has an update pending, so the listener must range-check
                    // it.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
