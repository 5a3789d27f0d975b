/*
 * Supplies a four-page ViewPager of work-order fragments: current, history, rescheduled and
 * cancelled. getPageTitle and getItem pick by the same position index, so both switches and
 * getCount must stay in step. getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes
 * the pager treat every page as moved and rebuild it.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.km.sltc.fragment.BaseFragment;
import com.km.sltc.fragment.FragChangeWork;
import com.km.sltc.fragment.FragCloseWork;
import com.km.sltc.fragment.FragHistoryWork;
import com.km.sltc.fragment.FragNowWork;

public class WorkManagerAdapter extends FragmentPagerAdapter {

	private Context ctx;
	public WorkManagerAdapter(FragmentManager fm, Context ctx) {
		super(fm);
		this.ctx = ctx;
	}

	@Override
	public CharSequence getPageTitle(int position) {

		String title = null;
		switch (position) {
		case 0:
			title = "当前工单";
			break;

		case 1:
			title = "历史工单";
			break;

			case 2:
			title = "改签工单";
			break;

			case 3:
			title = "已取消工单";
			break;
		}

		return title;
	}

	@Override
	public int getCount() {
		// Must equal the number of cases handled in getPageTitle and getItem.
		return 4;
	}

	@Override
	public Fragment getItem(int position) {

		BaseFragment fragment = null;
		switch (position) {
		case 0:
			fragment = new FragNowWork();
			break;
		case 1:
			fragment = new FragHistoryWork();
			break;
			case 2:
			fragment = new FragChangeWork();
			break;
			case 3:
			fragment = new FragCloseWork();
			break;
		}

		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}


}
