/*
 * Binds ServiceList entries to the same tile layout as the goods grid, using ContextListAdapter's
 * holder, and reports taps through its own OnItemClickListener. Each bind gives the holder the
 * full photo URL, the SIName and a price text. It also sets a new click listener tied to the entry
 * just bound.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.km.sltc.R;
import com.km.sltc.javabean.ServiceList;
import com.km.sltc.net.NetUrl;

import java.util.List;

/**
 * The home's grid of recommended services: picture, name and price per unit.
 */
public class FirstServicesAdapter extends RecyclerView.Adapter<ContextListAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position, ServiceList.ListBean model);
    }

    private final Context context;
    private final List<ServiceList.ListBean> list;
    private OnItemClickListener listener;

    public FirstServicesAdapter(Context context, List<ServiceList.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ContextListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContextListAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_first_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(final ContextListAdapter.Holder holder, int position) {
        final ServiceList.ListBean model = list.get(position);
        // The price text is the total price, then 元/, then the unit name, so a SumPrice of 80 with
        // unit 次 shows as 80元/次.
        holder.bind(NetUrl.URL + model.getPhotoPath(), model.getSIName(), model.getSumPrice() + "元/" + model.getUnitName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position comes from getAdapterPosition at tap time rather than the bind
                    // position, so it follows later moves.
                    listener.onItemClick(holder.getAdapterPosition(), model);
                }
            }
        });
    }
}
