package com.km.sltc.adapter;

import com.km.sltc.acty.BaseActy;
import com.km.sltc.javabean.UserActivityList;

import java.util.List;

/**
 * This week's activities of the resident's activities tab; rows as today's, with the day shown.
 */
public class FragDoingActivityWeekAdapter extends FragDoingActivityTodayAdapter {

    /**
     * type is passed on unchanged.
     */
    public FragDoingActivityWeekAdapter(BaseActy activity, List<UserActivityList.ListBean> list, int type) {
        super(activity, list, type);
    }

    /**
     * Keeps the day: "5月3日 14:00" is shown as it is.
     */
    @Override
    protected String time(String holdingTime) {
        return holdingTime;
    }
}
