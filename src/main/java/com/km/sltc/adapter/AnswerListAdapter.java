/*
 * Renders a single-choice list of answer options for one question. The chosen option is held as an
 * ItemValId in selectItem rather than in the radio buttons. A row tap stores its ID and redraws
 * all rows, so only the matching one is checked. One shared otherStr holds the text typed for an
 * option carrying "@VALUE". The getters let the caller read the answer, and the setters restore a
 * saved one before display.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RadioButton;

import com.km.sltc.R;
import com.km.sltc.javabean.QuestionList;

import java.util.List;

/**
 * The options of one assessment question: a tap selects one (kept by ItemValId); an option whose
 * label holds "@VALUE" takes a typed text while it is selected ("F" stands for no text).
 */
public class AnswerListAdapter extends BaseAdapter {
    private final Context context;
    private final List<QuestionList.ItemsBean.ValuesBean> list;
    /**
     * Starts at -1, so no row is checked until a tap or setSelectItem sets an ItemValId that some
     * option has.
     */
    private int selectItem = -1;
    /**
     * Shared by all rows, since only one option can be selected at a time. "F" is shown as an
     * empty box.
     */
    private String otherStr = "";

    public AnswerListAdapter(Context context, List<QuestionList.ItemsBean.ValuesBean> list) {
        this.context = context;
        this.list = list;
    }

    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public String getOtherStr() {
        return otherStr;
    }

    public void setOtherStr(String otherStr) {
        this.otherStr = otherStr;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_answer, null);
            // The watcher is attached only when a row is first inflated, so a recycled row keeps a
            // single watcher instead of gaining one on every bind.
            final EditText et = (EditText) convertView.findViewById(R.id.et_other);
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only a visible box writes otherStr, so text changes in the hidden boxes of
                    // unselected rows leave the answer alone.
                    if (et.getVisibility() == View.VISIBLE) {
                        otherStr = s.toString();
                    }
                }
            });
        }
        final QuestionList.ItemsBean.ValuesBean bean = list.get(position);
        boolean selected = bean.getItemValId() == selectItem;
        RadioButton rb = (RadioButton) convertView.findViewById(R.id.rb_answer);
        // The marker is stripped from the shown label. The original string is still checked below
        // to decide whether the box appears.
        rb.setText(bean.getValNameCn().replace("@VALUE", ""));
        rb.setChecked(selected);
        EditText et = (EditText) convertView.findViewById(R.id.et_other);
        // Hidden first on every bind, so a recycled row that showed the box for another option
        // hides it.
        et.setVisibility(View.GONE);
        // The box shows only for the selected option, and only when "@VALUE" starts after the
        // label's first character. For example, "其他@VALUE" has it at index 2.
        if (selected && bean.getValNameCn().indexOf("@VALUE") > 0) {
            et.setVisibility(View.VISIBLE);
            et.setText("F".equals(otherStr) ? "" : otherStr);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds every visible row, which unchecks the previous
                // choice and shows or hides the text box.
                selectItem = bean.getItemValId();
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
