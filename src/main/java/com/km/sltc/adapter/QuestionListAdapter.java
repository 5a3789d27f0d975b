/*
 * Shows questionnaire items in a RecyclerView as numbered status markers linked by up and down
 * connector views, and reports taps to a listener. Each bind hides the upper connector on the
 * first item and the lower one on the last. It then picks one of three status images: the selected
 * image when the item id equals selectItem, the completed image when the check id is not empty,
 * and otherwise the default image. The adapter is itself the click listener of every item view. It
 * turns a tapped view back into a position through the RecyclerView saved in
 * onAttachedToRecyclerView, so clicks depend on that attach having happened.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.km.sltc.R;
import com.km.sltc.javabean.QuestionList;
import com.km.sltc.util.Utility;
import com.km.sltc.view.TypeTextView;

import java.util.List;

/**
 * 问卷列表适配器
 */
public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private List<QuestionList.ItemsBean> data;
    private OnItemClickListener onItemClickListener;
    private RecyclerView mRecyclerView;

    /**
     * Holds an item id, not a position, because onBindViewHolder compares it with each item's
     * getItemId; it stays 0 until setSelectItem is called.
     */
    private int selectItem;

    public int getSelectItem() {
        return selectItem;
    }

    /**
     * Only stores the value; rows show the new status image only after the caller notifies the
     * adapter.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public QuestionListAdapter(Context context, List<QuestionList.ItemsBean> data) {
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_question_image, parent, false);
        // One listener, the adapter itself, serves every item view, so the tapped item is found
        // from its position at click time rather than captured at creation.
        view.setOnClickListener(this);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With a single item, position 0 is also the last one, but this first branch wins, so that
        // item keeps its lower connector visible.
        if (position == 0) {
            holder.view_up.setVisibility(View.INVISIBLE);
            holder.view_down.setVisibility(View.VISIBLE);
        } else if (position == data.size() - 1) {
            holder.view_up.setVisibility(View.VISIBLE);
            holder.view_down.setVisibility(View.INVISIBLE);
        } else {
            holder.view_up.setVisibility(View.VISIBLE);
            holder.view_down.setVisibility(View.VISIBLE);
        }

        // Selection is checked before completion, so a completed item that is also selected shows
        // the selected image.
        if (selectItem == data.get(position).getItemId()) {//选中
            Utility.displayRoundImage("drawable://" + R.drawable.statues_003, holder.iv_statues, R.drawable.statues_003);
        } else {
            if (!data.get(position).getCheckId().equals("")) {//完成
                Utility.displayRoundImage("drawable://" + R.drawable.statues_002, holder.iv_statues, R.drawable.statues_002);
            } else {
                Utility.displayRoundImage("drawable://" + R.drawable.statues_001, holder.iv_statues, R.drawable.statues_001);
            }
        }
        // Appending "" turns the show number into a String before it reaches setText.
        holder.tv_id.setText(data.get(position).getShowNumber() + "");
    }

    @Override
    public int getItemCount() {
        // Null data gives an empty list rather than a NullPointerException.
        return data != null ? data.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so onClick can map a tapped item view back to its adapter position.
        mRecyclerView = recyclerView;
    }

    /**
     * getChildAdapterPosition returns NO_POSITION (-1) for a view that is not bound to a position;
     * such a tap is ignored.
     */
    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            int position = mRecyclerView.getChildAdapterPosition(v);
            // The guard also keeps data.get from being called with -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            onItemClickListener.onItemClick(position, data.get(position));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_statues;
        View view_up, view_down;
        TypeTextView tv_id;

        /**
         * Each child view is looked up once when the holder is created and reused on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            iv_statues = (ImageView) itemView.findViewById(R.id.iv_statues);
            view_up = itemView.findViewById(R.id.view_up);
            view_down = itemView.findViewById(R.id.view_down);
            tv_id = (TypeTextView) itemView.findViewById(R.id.tv_id);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the adapter position and the item at that position in the data list.
         */
        void onItemClick(int position, QuestionList.ItemsBean itemsBean);
    }
}
