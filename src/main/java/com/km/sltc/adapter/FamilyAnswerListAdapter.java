/*
 * Lists the answer options of one question as check boxes and tracks the chosen ones as string
 * ItemValIds in selectItemList. An optional free-text row can follow, and its text lives in
 * selectItemText. getCount reads hasDescription, so that flag must be set before the list view
 * first asks for the count. A tap on an option updates the list and calls notifyDataSetChanged,
 * which rebinds every row so the check boxes follow the list.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;

import com.km.sltc.R;
import com.km.sltc.javabean.FamilyQuestionList;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of one follow-up question, selected by ItemValId (one, or several for a multi-select
 * question); a question with a description gets a last row to type it.
 */
public class FamilyAnswerListAdapter extends BaseAdapter {
    private final Context context;
    private final List<FamilyQuestionList.ItemsBean.ValuesBean> list;
    private boolean isMultiSelect;
    private boolean hasDescription;
    /**
     * Holds ids as strings, the form getView builds with String.valueOf, so contains and remove
     * match by equals.
     */
    private List<String> selectItemList = new ArrayList<>();
    private String selectItemText = "";
    /**
     * Created once and kept, so typed text survives scrolling and setSelectItemText can reach it.
     * It stays null until the description row is first shown.
     */
    private EditText description;

    public FamilyAnswerListAdapter(Context context, List<FamilyQuestionList.ItemsBean.ValuesBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setIsMultiSelect(boolean isMultiSelect) {
        this.isMultiSelect = isMultiSelect;
    }

    public void setHasDescription(boolean hasDescription) {
        this.hasDescription = hasDescription;
    }

    public List<String> getSelectItemList() {
        return selectItemList;
    }

    public void setSelectItemList(List<String> selectItemList) {
        this.selectItemList = selectItemList;
    }

    public String getSelectItemText() {
        return selectItemText;
    }

    public void setSelectItemText(String selectItemText) {
        this.selectItemText = selectItemText;
        // Before the row exists only the field is set, and getView copies the field into the row
        // when it first creates it.
        if (description != null) {
            description.setText(selectItemText);
        }
    }

    @Override
    public int getCount() {
        return list.size() + (hasDescription ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < list.size() ? list.get(position) : selectItemText;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types keep the list view from passing the description row to an option row as
        // convertView, or the reverse.
        return position < list.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == list.size()) {
            if (description == null) {
                description = (EditText) View.inflate(context, R.layout.item_family_description, null);
                description.setText(selectItemText);
                description.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Keeps selectItemText in step with typing, so getSelectItemText returns
                        // the current text without reading the view.
                        selectItemText = s.toString();
                    }
                });
            }
            return description;
        }
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_family_answer, null);
        }
        final String id = String.valueOf(list.get(position).getItemValId());
        CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb_answer);
        cb.setText(list.get(position).getValNameCn());
        cb.setChecked(selectItemList.contains(id));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With single choice, the tapped id replaces any earlier one, and tapping the
                // chosen option keeps it chosen. With multi choice, remove returns true when the
                // id was present. Starting from ["3"], tapping id 3 leaves an empty list, while
                // tapping id 5 gives ["3", "5"].
                if (!isMultiSelect) {
                    selectItemList.clear();
                    selectItemList.add(id);
                } else if (!selectItemList.remove(id)) {
                    selectItemList.add(id);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
