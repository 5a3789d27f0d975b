/*
 * Supplies the sticky section headers for the services home list, reading the same
 * FirstServiceData list as the rows. A row's type is its header id, so neighbouring rows with
 * equal type share one header. The header text is the group name of the row it is bound for.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;
import com.km.sltc.R;
import com.km.sltc.javabean.FirstServiceData;

import java.util.List;

/**
 * The sticky group headers of the services home: one per row type, showing the group's name.
 */
public class BigramHeaderAdapter implements StickyHeadersAdapter<BigramHeaderAdapter.Holder> {

    private final Context context;
    private final List<FirstServiceData> list;

    public BigramHeaderAdapter(Context context, List<FirstServiceData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent) {
        // The cast in onBindViewHolder needs the root view of item_group_header to be a TextView.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_group_header, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position).getGroup());
    }

    @Override
    public long getHeaderId(int position) {
        // Rows of one section should share both type and group. Two adjacent types with one group
        // name would show that name twice.
        return list.get(position).getType();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
