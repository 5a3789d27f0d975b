/*
 * Builds one row per activity history entry, showing the entry's LiveMark text and a grid of its
 * photos. On every getView call a new UserHistoryItemGridViewAdapter is made from that entry's
 * photo list and set on the row's ScorllviewGridview. Because of this, a recycled row always gets
 * the grid of the entry being bound. The fields bean, listPersonPic and gvAdapter are reassigned
 * on each call and hold only the last bound row.
 */
package com.km.sltc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.UserActivityHistoryListPic;
import com.km.sltc.view.ScorllviewGridview;

import java.util.List;

public class ServiceAcyPicAdapter extends BaseAdapter {

    private List<UserActivityHistoryListPic> listPerson;
    private Activity activity;
    private int type;
    private LayoutInflater inflater;
    /**
     * Overwritten by every getView call, so it refers to the most recently bound entry rather than
     * to any one row.
     */
    private UserActivityHistoryListPic bean;
    private List<UserActivityHistoryListPic.Photos> listPersonPic;
    private UserHistoryItemGridViewAdapter gvAdapter;



    public ServiceAcyPicAdapter(Activity activity,
                                int type, List<UserActivityHistoryListPic> listPerson) {
        this.activity = activity;
        this.type = type;
        this.listPerson=listPerson;
        inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listPerson.size();
    }

    @Override
    public Object getItem(int position) {
        return listPerson.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        bean = listPerson.get(position);
        listPersonPic = bean.getPhotos();
        // A new grid adapter is built on every bind, even when the row view is recycled.
        gvAdapter = new UserHistoryItemGridViewAdapter(
            activity, 1,
            listPersonPic);

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_service_acy_pic, null);
            holder = new ViewHolder();
            holder.tv_person_describle = (TextView) convertView.findViewById(R.id.tv_person_describle);
            holder.gv_pic_activity = (ScorllviewGridview) convertView.findViewById(R.id.gv_pic_activity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind so a recycled row drops the grid adapter of the entry it showed
        // before.
        holder.gv_pic_activity.setAdapter(gvAdapter);
        // A null LiveMark clears the text, so a recycled row never keeps the previous entry's
        // description.
        if (bean.getLiveMark() != null) {
            holder.tv_person_describle.setText(bean.getLiveMark());
        }else{
            holder.tv_person_describle.setText("");
        }

        return convertView;
    }

    public class ViewHolder {
        private ImageView iv_person_pic;
        private TextView tv_person, tv_person_describle;
        private ScorllviewGridview gv_pic_activity;
    }


}
