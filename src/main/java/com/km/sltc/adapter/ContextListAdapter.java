/*
 * Binds the services home rows of a RecyclerView, sharing its FirstServiceData list with the
 * sticky header adapter. Each row's picture, name and text go through Holder.bind. A tap reports
 * the view and its current adapter position to one listener.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.FirstServiceData;
import com.km.sltc.util.Utility;

import java.util.List;

/**
 * The rows of the services home: picture, name and line of text.
 */
public class ContextListAdapter extends RecyclerView.Adapter<ContextListAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<FirstServiceData> list;
    private OnItemClickListener listener;

    public ContextListAdapter(Context context, List<FirstServiceData> list) {
        this.context = context;
        this.list = list;
        // Has to be set before any observer is registered, which the constructor guarantees.
        // RecyclerView then uses getItemId to match items across changes.
        setHasStableIds(true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item keeps its id only while no row is added or removed
        // before it.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_first_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        FirstServiceData bean = list.get(position);
        holder.bind(bean.getImage(), bean.getName(), bean.getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at tap time, so the listener gets the row's
                    // current place even if the list changed after binding.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    /** A tile or row of item_first_tile: picture, name and text. */
    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }

        void bind(String image, String name, String text) {
            // The image string is passed to the loader unchanged, without the NetUrl.URL prefix
            // the other lists add, and no_pic shows on failure.
            Utility.displayRoundImage(image, (ImageView) itemView.findViewById(R.id.iv_pic), R.drawable.no_pic);
            ((TextView) itemView.findViewById(R.id.tv_name)).setText(name);
            ((TextView) itemView.findViewById(R.id.tv_text)).setText(text);
        }
    }
}
