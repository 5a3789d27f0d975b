/*
 * Lists saved location entries by their formatted EmgDate in item_location_emg rows, reusing
 * recycled rows through a ViewHolder set as the view tag. setSelectItem stores a 1-based row
 * number, and getView colors the matching row orange and all others black; the initial -1 matches
 * no row.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.km.sltc.R;
import com.km.sltc.javabean.SaveLocationData;
import com.km.sltc.util.Utility;
import com.km.sltc.view.TypeTextView;

import java.util.List;

public class SaveLocationAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<SaveLocationData.ListEntity> save;
    private Context mContext;
    private int selectItem = -1;

    public SaveLocationAdapter(Context context, List<SaveLocationData.ListEntity> save) {

        mInflater = LayoutInflater.from(context);
        this.save = save;
        mContext = context;
    }

    @Override
    public int getCount() {
        return save.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer rather than the list entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_location_emg, null);
            holder = new ViewHolder();
            holder.timeTV = (TypeTextView) convertView.findViewById(R.id.time_tv);




            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            // A failure in Utility.dateToStr is printed and skipped, leaving the view with
            // whatever text it held before.
            holder.timeTV.setText(Utility.dateToStr(save.get(position).getEmgDate()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // position is 0-based and selectItem 1-based, so selectItem 3 colors the third row, at
        // position 2.
        if (position + 1 == selectItem) {
            holder.timeTV.setTextColor(mContext.getResources().getColor(R.color.orange));
        } else {
            holder.timeTV.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        return convertView;
    }

    class ViewHolder {
        TypeTextView timeTV;
    }

    /**
     * Assigns the field only; the list redraws with the new color once the adapter is notified.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
