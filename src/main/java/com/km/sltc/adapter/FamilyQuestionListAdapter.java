/*
 * Draws a follow-up's questions as a numbered strip in a RecyclerView and reports taps through
 * OnItemClickListener with the position and the question. Each question gets one of three status
 * images. The current question, whose ItemId equals selectItem, takes precedence over answered
 * ones, which have a non-empty CheckId. Every other question gets the open mark. setSelectItem
 * only stores the id, so the adapter must be notified before the marks change.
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
import com.km.sltc.javabean.FamilyQuestionList;

import java.util.List;

/**
 * The strip of a follow-up's questions by number: the current one (selectItem is its ItemId),
 * the answered ones and the open ones each with their own mark.
 */
public class FamilyQuestionListAdapter extends RecyclerView.Adapter<FamilyQuestionListAdapter.ViewHolder> {
    private final Context context;
    private final List<FamilyQuestionList.ItemsBean> data;
    private OnItemClickListener onItemClickListener;
    /**
     * Holds an ItemId, not a position. It is 0 until set, so no question is current unless one has
     * ItemId 0.
     */
    private int selectItem;

    public FamilyQuestionListAdapter(Context context, List<FamilyQuestionList.ItemsBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_question_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final FamilyQuestionList.ItemsBean bean = data.get(position);
        // view_up is hidden on the first question and view_down on the last. INVISIBLE keeps their
        // space, so every row has the same size.
        holder.view_up.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.view_down.setVisibility(position == data.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        if (selectItem == bean.getItemId()) {
            holder.iv_statues.setImageResource(R.drawable.statues_003);
        } else if (bean.getCheckId() != null && !bean.getCheckId().isEmpty()) {
            holder.iv_statues.setImageResource(R.drawable.statues_002);
        } else {
            holder.iv_statues.setImageResource(R.drawable.statues_001);
        }
        // Numbers are 1-based list positions, not ItemIds, so the third question shows 3.
        holder.tv_id.setText(String.valueOf(position + 1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at tap time, so it reflects moves made since
                    // binding. It can be NO_POSITION (-1) while an update is pending.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, FamilyQuestionList.ItemsBean itemsBean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_statues;
        final View view_up, view_down;
        final TextView tv_id;

        ViewHolder(View itemView) {
            super(itemView);
            iv_statues = (ImageView) itemView.findViewById(R.id.iv_statues);
            view_up = itemView.findViewById(R.id.view_up);
            view_down = itemView.findViewById(R.id.view_down);
            tv_id = (TextView) itemView.findViewById(R.id.tv_id);
        }
    }
}
