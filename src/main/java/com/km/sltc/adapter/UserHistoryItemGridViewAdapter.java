/*
 * Shows a grid of the user's activity-history photos, one ImageView per Photos entry. Each image
 * is loaded from the server URL plus the photo path, with a no_pic fallback. Cells reuse a
 * ViewHolder cached in the view's tag, so the lookup of the image view runs once per inflated
 * cell.
 */
package com.km.sltc.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.km.sltc.R;
import com.km.sltc.javabean.UserActivityHistoryListPic;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.L;
import com.km.sltc.util.Utility;

import java.util.List;

public class UserHistoryItemGridViewAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Holds the item being bound and is overwritten on each getView call. It is only read within
     * that same call.
     */
    private UserActivityHistoryListPic.Photos bean;
    private List<UserActivityHistoryListPic.Photos> listPersonPic;
    private int type;

    public UserHistoryItemGridViewAdapter(Activity context, int type, List<UserActivityHistoryListPic.Photos> listPersonPic) {
        this.activity = context;
        this.type = type;
        this.listPersonPic = listPersonPic;
        // Fetching the inflater as a system service gives the same result as LayoutInflater.from
        // on this activity.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listPersonPic.size();
    }

    @Override
    public Object getItem(int position) {
        return listPersonPic.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View mView = convertView;
        final ViewHolder holder;
        bean = listPersonPic.get(position);
        L.d("----------------listPersonPic-----------------");
        L.d("listPersonPic ---------------------->" + listPersonPic.size());
        if (mView == null) {
            // Inflating with a null parent means the root's layout_ attributes are not applied
            // from the grid.
            mView = inflater.inflate(R.layout.item_activity_user_history_item_activity, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) mView.findViewById(R.id.iv_pic_activity);
            mView.setTag(holder);
        } else {
            holder = (ViewHolder) mView.getTag();
        }
        // The image is loaded again on every bind, so a recycled cell always shows the current
        // photo or the fallback.
        Utility.displayRoundImage(NetUrl.URL + bean.getPhotoPath(), holder.imageView, R.drawable.no_pic);
        return mView;
    }

    public class ViewHolder {
        ImageView imageView;
    }


}
