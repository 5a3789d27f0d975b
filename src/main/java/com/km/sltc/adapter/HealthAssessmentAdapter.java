/*
 * Lists the forms of a health assessment as a numbered vertical timeline. getView recycles rows
 * through a ViewHolder and hides the connector above the first row and below the last. It picks a
 * head icon by position and a status icon from the form's finish flag and question progress, then
 * sets the form name and a zero-prefixed number.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.javabean.HealthAssessmentList;
import com.km.sltc.util.Utility;
import com.km.sltc.view.TypeTextView;

import java.util.List;

public class HealthAssessmentAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<HealthAssessmentList.ListBean.AsmtFormResultBean> list;
    private BaseActy context;

    /**
     * The context is cast to BaseActy, so passing any other Context throws ClassCastException.
     */
    public HealthAssessmentAdapter(Context context, List<HealthAssessmentList.ListBean.AsmtFormResultBean> list) {
        mInflater = LayoutInflater.from(context);
        this.context = (BaseActy) context;
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final HealthAssessmentList.ListBean.AsmtFormResultBean bean = list.get(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_form, null);
            holder = new ViewHolder();
            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_name = (TypeTextView) convertView.findViewById(R.id.tv_name);
            holder.tv_num = (TypeTextView) convertView.findViewById(R.id.tv_num);
            holder.iv_statues = (ImageView) convertView.findViewById(R.id.iv_statues);
            holder.view_up = convertView.findViewById(R.id.view_up);
            holder.view_down = convertView.findViewById(R.id.view_down);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position 0 is tested first, so in a one-item list the single row shows its lower
        // connector even though it is also the last row. Middle rows get both connectors.
        if (position == 0) {
            holder.view_up.setVisibility(View.INVISIBLE);
            holder.view_down.setVisibility(View.VISIBLE);
        } else if (position == list.size() - 1) {
            holder.view_up.setVisibility(View.VISIBLE);
            holder.view_down.setVisibility(View.INVISIBLE);
        } else {
            holder.view_up.setVisibility(View.VISIBLE);
            holder.view_down.setVisibility(View.VISIBLE);
        }

        // The head icon depends only on position: rows 0, 1 and 2 get form_001, form_002 and
        // form_003, and every later row gets form_004.
        if (position == 0) {
            Utility.displayRoundImage("drawable://" + R.drawable.form_001, holder.iv_head, R.drawable.form_001);
        } else if (position == 1) {
            Utility.displayRoundImage("drawable://" + R.drawable.form_002, holder.iv_head, R.drawable.form_002);
        } else if (position == 2) {
            Utility.displayRoundImage("drawable://" + R.drawable.form_003, holder.iv_head, R.drawable.form_003);
        } else {
            Utility.displayRoundImage("drawable://" + R.drawable.form_004, holder.iv_head, R.drawable.form_004);
        }
        // A finished form shows statues_002. An unfinished form shows statues_001 when its
        // progress text is exactly "0/10" or empty, and statues_003 otherwise; for example, "4/10"
        // gives statues_003.
        if (bean.isIsFinshFlag()) {
            Utility.displayRoundImage("drawable://" + R.drawable.statues_002, holder.iv_statues, R.drawable.statues_002);
        } else {
            if (bean.getQuestionProcess().equals("0/10") || bean.getQuestionProcess().equals("")) {
                Utility.displayRoundImage("drawable://" + R.drawable.statues_001, holder.iv_statues, R.drawable.statues_001);
            } else {
                Utility.displayRoundImage("drawable://" + R.drawable.statues_003, holder.iv_statues, R.drawable.statues_003);
            }
        }
        holder.tv_name.setText(bean.getAFName());
        // The number is "0" followed by the 1-based position, so position 0 shows "01" and
        // position 4 shows "05".
        holder.tv_num.setText("0" + (position + 1));
        return convertView;
    }

    public class ViewHolder {
        private ImageView iv_head, iv_statues;
        private TypeTextView tv_name, tv_num;
        private View view_up, view_down;
    }
}
