/*
 * Lists service staff in a ListView and lets the user pick one or view a route to them. Inflated
 * rows are reused through a ViewHolder stored as the row's tag. Each row shows the photo, name,
 * age, service count, sex and star mark, and shows the selected icon when its employee ID matches
 * the static ServicePeopleListActy.EmployeeID. Tapping the check area sends the bean back to the
 * caller and closes the hosting activity. Tapping the distance area opens AmapActy with route
 * coordinates, but only when a location is known.
 */
package com.km.sltc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.acty.AmapActy;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty_user.ServicePeopleListActy;
import com.km.sltc.javabean.EvaluatePeopleList;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Dimension;
import com.km.sltc.util.L;
import com.km.sltc.util.Utility;
import com.km.sltc.view.StarBar;

import java.util.List;

public class ServicePeopleListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private BaseActy context;
    private List<EvaluatePeopleList.ListBean> list;

    public ServicePeopleListAdapter(Context context, List<EvaluatePeopleList.ListBean> list) {
        this.mInflater = LayoutInflater.from(context);
        // The cast throws ClassCastException if the context is not a BaseActy. The activity is
        // kept so the click handlers can call setResult, finish and startActivity on it.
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mview = convertView;
        ViewHolder hodler = null;
        final EvaluatePeopleList.ListBean bean = list.get(position);
        if (mview == null) {
            // A row is inflated only when the list has no recycled view to offer. The findViewById
            // lookups run once here and are cached in the holder for later binds.
            mview = View.inflate(context, R.layout.item_service_people, null);
            hodler = new ViewHolder();
            hodler.head = (ImageView) mview.findViewById(R.id.head);
            hodler.name = (TextView) mview.findViewById(R.id.name);
            hodler.frequency = (TextView) mview.findViewById(R.id.frequency);
            hodler.age = (TextView) mview.findViewById(R.id.age);
            hodler.sex = (TextView) mview.findViewById(R.id.sex);
            hodler.starBar = (StarBar) mview.findViewById(R.id.starBar);
            hodler.rl_is_check = (RelativeLayout) mview.findViewById(R.id.rl_is_check);
            hodler.is_check = (ImageView) mview.findViewById(R.id.is_check);
            hodler.ll_distance = (LinearLayout) mview.findViewById(R.id.ll_distance);
            hodler.tv_distance_num = (TextView) mview.findViewById(R.id.tv_distance_num);
            mview.setTag(hodler);
        } else {
            hodler = (ViewHolder) mview.getTag();
        }
        // The listener and mark are set again on every bind, because a recycled row still carries
        // the previous item's star state.
        hodler.starBar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                Log.e("------->", "分数" + mark);
            }
        }, false);
        hodler.starBar.setIntegerMark(false);
        hodler.starBar.setStarMark(bean.getMark());
        Utility.displayRoundImage2(NetUrl.URL + bean.getPhotoPath(), hodler.head, Dimension.dp2px(60), R.drawable.failedload_people);
        hodler.name.setText(bean.getEmpName());
        // Appending "" turns the numbers into strings, so setText receives text rather than an int
        // it would read as a resource id.
        hodler.age.setText(bean.getAge() + "");
        hodler.frequency.setText(bean.getSerCount() + "");
        hodler.sex.setText(bean.getSex());
        // Both branches set a drawable, so a recycled row never keeps a stale selected icon from
        // another employee.
        if (bean.getEmployeeID() == ServicePeopleListActy.EmployeeID) {
            hodler.is_check.setImageDrawable(Utility.getBitmap(context, R.drawable.selected));
        } else {
            hodler.is_check.setImageDrawable(Utility.getBitmap(context, R.drawable.noselected));
        }
        hodler.rl_is_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent();
                // This compiles only because the bean is Serializable or Parcelable. It reaches
                // the caller under the key "peopleBean".
                it.putExtra("peopleBean", bean);
                // The chosen bean is delivered with RESULT_OK to whichever activity started this
                // one for a result, and finish then closes the list.
                context.setResult(Activity.RESULT_OK, it);
                context.finish();
            }
        });
        Log.e("------->double", bean.getLat() + "");
        // A location counts as unknown only when both coordinates are exactly 0. Then the label
        // shows fixed text instead of a distance. For example, lat 0 with lng 5 still shows a
        // distance. The click handler's || test is the exact complement of this check.
        if ((bean.getLat() == 0) && bean.getLng() == 0) {
            hodler.tv_distance_num.setText("未知");
            Log.e("------->double", "double");
        } else {
            // The int cast truncates the distance, so 3.8 shows as 3 kilometres.
            hodler.tv_distance_num.setText((int) bean.getSerDistance() + "公里(点击可查看具体位置)");
        }
        hodler.ll_distance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only open the route map when a location is known
                if (bean.getLat() != 0 || bean.getLng() != 0) {
                    L.e("--------------------->客户与服务人员的路线推荐");
                    // The bean's own lat/lng become the route start and its LngEndX/LngEndY the
                    // route end.
                    double lngStartX = bean.getLat();
                    double lngStartY = bean.getLng();
                    double lngEndX = bean.getLngEndX();
                    double lngEndY = bean.getLngEndY();
                    // AmapActy must read the four coordinates as double extras under these same
                    // key names.
                    Intent intentPath = new Intent(context, AmapActy.class);
                    intentPath.putExtra("address", "");
                    intentPath.putExtra("lngStartX", lngStartX);
                    intentPath.putExtra("lngStartY", lngStartY);
                    intentPath.putExtra("lngEndX", lngEndX);
                    intentPath.putExtra("lngEndY", lngEndY);
                    intentPath.putExtra("type", 101);
                    context.startActivity(intentPath);
                }
            }
        });
        return mview;
    }

    public class ViewHolder {
        ImageView head;
        TextView name, age, sex, frequency, tv_distance_num;
        StarBar starBar;
        RelativeLayout rl_is_check;
        ImageView is_check;
        LinearLayout ll_distance;
    }
}
