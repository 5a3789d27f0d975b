/*
 * Supplies banner pages to a ViewPager by pairing each position with the prebuilt view at that
 * index in views and the data item at the same index in datas. instantiateItem attaches the view,
 * loads its image and sets a click handler that opens a screen chosen by the item's type.
 * destroyItem detaches the same view again. The page count comes from datas, so views needs at
 * least as many entries or lookups fail.
 */
package com.km.sltc.picturerotator;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.km.sltc.R;
import com.km.sltc.acty_user.ReservationActy;
import com.km.sltc.acty_user.ReservationServiceActy;
import com.km.sltc.acty_user.ServiceListActy;
import com.km.sltc.javabean.FirstPageSettingList;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> views;
	private Context context;
	private List<FirstPageSettingList.ListBean.ItemsBean> datas;

	public ViewPagerAdapter(Context context, List<View> views, List<FirstPageSettingList.ListBean.ItemsBean> datas) {
		this.context = context;
		this.views = views;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// The count follows datas, not views, so a shorter views list fails once the pager asks
		// for a position past its end.
		return datas.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so a plain identity
		// check is enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		((ViewPager) container).addView(views.get(position));
		final int index = position;

		View view = views.get(position);
		// Any exception while binding, such as a missing ImageView, is printed and the view is
		// still returned, so the page shows without its image or click handler.
		try {
			String url = datas.get(position).getShowImage();
			ImageView iv_item_picture = (ImageView) view.findViewById(R.id.iv_item_picture);
			if (datas.get(index).getItemID() == 0) {
				// 如果是本身的就是一个完整的地址
				Utility.displayRoundImage(url, iv_item_picture, R.drawable.home_top_banner);

			} else {
				// 如果是服务器的就需要加上URL
				Utility.displayRoundImage((NetUrl.URL + url), iv_item_picture, R.drawable.home_top_banner);

			}
			iv_item_picture.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 项目ID为0时不跳转
					if (datas.get(index).getItemID() != 0) {
						// Only the first three types open a screen, each passing the item ID; the
						// other listed types and any unmatched type do nothing.
						switch (datas.get(index).getItemType()) {

							case "ServiceItemForStation":// 项目ID ---到站点预约
								Intent intent2 = new Intent(context, ReservationActy.class);
								intent2.putExtra("serviceItemID", datas.get(index).getItemID());
								context.startActivity(intent2);
								break;

							case "ServiceItemForHome":// 项目ID ---到家预约
								Intent intent3 = new Intent(context, ReservationServiceActy.class);
								intent3.putExtra("serviceItemID", datas.get(index).getItemID());
								context.startActivity(intent3);
								break;

							// A category also passes its name, used by the list screen as the
							// SICName extra.
							case "ServiceCatagory":// 项目分类 ---列表预览
								Intent intent1 = new Intent(context, ServiceListActy.class);
								intent1.putExtra("ServiceItemCategoryID", datas.get(index).getItemID());
								intent1.putExtra("SICName", datas.get(index).getItemName());
								context.startActivity(intent1);
								break;
							case "ServiceGroup":// 项目分组 ---无操作
								break;

							case "Activity":// 活动 ---无操作
								break;

							case "CommodityItem":// 商品 ---无操作
								break;
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

}
