/*
 * Pages through prebuilt views for today's activities and fills each page from a bean taken in
 * reverse order. instantiateItem binds the bean's name, time, logo, head count, place, price and
 * check-in state into the page. It also wires the page's button to open the QR scanner for a
 * result. The shared field btn_sign_activity is set on each instantiation and then by
 * setPrimaryItem to the page on screen; setBtn later changes that button, so it acts on whichever
 * page last set the field.
 */
package com.km.sltc.adapter;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.javabean.UserActivityList;
import com.km.sltc.net.NetUrl;
import com.km.sltc.qrcode.QrCodeActivity;
import com.km.sltc.util.L;
import com.km.sltc.util.Utility;

import java.util.List;

/**
 * 服务活动，当天活动
 */
public class ItemServiceTodayListAdpter extends PagerAdapter {
    /**
     * Public so the QR scan can be started from it and its result delivered back to it.
     */
    public BaseActy activity;
    private int type;
    private LayoutInflater inflater;
    /**
     * The page count comes from this list while the beans are read by reversed index, so both
     * lists are expected to be the same length.
     */
    private List<View> todayAcitvityViewLists;
    private List<UserActivityList.ListBean> todayActivityList;
    private UserActivityList.ListBean bean;
    private ImageView iv_pic_activity;
    private TextView tv_activity_name;
    private TextView tv_activity_time;
    private TextView tv_activity_place;
    private TextView tv_activity_notice;
    private TextView tv_join_num;
    private Button btn_sign_activity;
    /**
     * Both record the latest instantiateItem call, which under ViewPager's preloading of
     * neighbours need not be the page on screen.
     */
    private int id;
    private int singinPosition;

    public ItemServiceTodayListAdpter(BaseActy activity, int type, List<View> list, List<UserActivityList.ListBean> todayActivityList) {
        this.activity = activity;
        this.type = type;
        this.todayAcitvityViewLists = list;
        this.todayActivityList = todayActivityList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //数据按页面的倒序取
        View view = todayAcitvityViewLists.get(position);
        // With 3 beans, page 0 shows bean 2, page 1 bean 1 and page 2 bean 0.
        bean = todayActivityList.get(todayActivityList.size() - position - 1);
        id = bean.getID();
        singinPosition = position;

        tv_activity_name = (TextView) view.findViewById(R.id.tv_activity_name);
        if (bean.getActivityName() != null) {
            tv_activity_name.setText(bean.getActivityName());
        } else {
            tv_activity_name.setText("");
        }

        tv_activity_time = (TextView) view.findViewById(R.id.tv_activity_time);
        if (bean.getHoldingTime() != null) {
            tv_activity_time.setText(bean.getHoldingTime());

        } else {
            tv_activity_time.setText("");
        }

        iv_pic_activity = (ImageView) view.findViewById(R.id.iv_pic_activity);

        // A null logo is treated as empty. An empty logo loads a packaged
        // drawable by its resource id.
        if (bean.getActivityLogo() == null || bean.getActivityLogo().equals("")) {
            Utility.displayRoundImage("drawable://" + R.drawable.failedload_activity, iv_pic_activity, R.drawable.failedload_activity);
        } else {
            Utility.displayRoundImage(NetUrl.URL + bean.getActivityLogo(), iv_pic_activity, R.drawable.failedload_activity);
        }


        tv_join_num = (TextView) view.findViewById(R.id.tv_join_num);
        // A null count gives the text "null" and leaves the field blank; a count of 12 shows
        // "参加人数：12人".
        if ("null".equals(String.valueOf(bean.getEnCnt()))) {
            tv_join_num.setText("");
        } else {
            tv_join_num.setText("参加人数：" + bean.getEnCnt() + "人");
        }

        tv_activity_place = (TextView) view.findViewById(R.id.tv_activity_place);
        if (bean.getActivityPlace() != null) {
            tv_activity_place.setText(bean.getActivityPlace());
        } else {
            tv_activity_place.setText("");
        }
        tv_activity_notice = (TextView) view.findViewById(R.id.tv_activity_notice);
        if (bean.getPrice() != null) {
            tv_activity_notice.setText("价格：" + bean.getPrice() + "元");
        } else {
            tv_activity_notice.setText("");
        }

        // setPrimaryItem then points this field at the button of the page on screen, which setBtn
        // acts on.
        btn_sign_activity = (Button) view.findViewById(R.id.btn_sign_activity);
        // Not checked in gives "签到". Checked in but not out gives an enabled "签出". Checked in and
        // out gives a disabled "已签出" on the no-touch background. The inner branches overwrite the
        // text set just above.
        if (bean.isHasCheckIn()) {
            btn_sign_activity.setText("签出");
            if (bean.isHasCheckOut()) {
                btn_sign_activity.setText("已签出");
                btn_sign_activity.setBackgroundResource(R.drawable.shap_btn_no_touch);
                btn_sign_activity.setEnabled(false);
            } else {
                btn_sign_activity.setText("签出");
                btn_sign_activity.setEnabled(true);
            }

        } else {
           btn_sign_activity.setText("签到");

        }
        // Each click opens QrCodeActivity with request code 1, so the scan result comes back to
        // activity's result callback.
        btn_sign_activity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                L.e("------------------------>点击签到------------>");
                Intent intent = new Intent(activity, QrCodeActivity.class);
                activity.startActivityForResult(intent, 1);

            }
        });
        // The page view serves as its own key, which isViewFromObject matches by identity.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {

        return todayAcitvityViewLists.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view from the pager only; it stays in the list and can be added again when
        // the page is instantiated once more.
        container.removeView((View) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Runs when the shown page changes, so setBtn acts on the button the user sees.
        btn_sign_activity = (Button) ((View) object).findViewById(R.id.btn_sign_activity);
    }


    public interface refreshSuccess {
        public void success();
    }

    /**
     * Changes only the button on the page on screen. Unknown or null values leave it
     * unchanged.
     */
    public void setBtn(String check) {

        if (check != null) {
            // The switch compares strings with equals, so only an exact label matches. "已签出" also
            // disables the button and swaps its background, the same as instantiateItem does for a
            // checked-out bean.
            switch (check) {
                case "签到":
                    btn_sign_activity.setText("签到");
                    break;
                case "签出":
                    btn_sign_activity.setText("签出");
                    break;
                case "已签出":
                    btn_sign_activity.setText("已签出");
                    btn_sign_activity.setBackgroundResource(R.drawable.shap_btn_no_touch);
                    btn_sign_activity.setEnabled(false);
            }

        }


    }
}
