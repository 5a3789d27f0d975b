/*
 * Shows service package items as rows with an image, name, remark, remaining count and a button.
 * The type passed in sets the mode of the whole list: 0 marks every button as expired and leaves
 * its click inert, any other value turns it into a booking button. Tapping a booking button opens
 * one of two reservation screens, chosen by the item's service type, through the hosting
 * activity's startActivityForResult with request code 101, so that activity can react to the
 * result.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty_user.ReservationActy;
import com.km.sltc.acty_user.ReservationServiceActy;
import com.km.sltc.javabean.MyPackageInfo;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;
import com.km.sltc.view.TypeTextView;

import java.util.List;

public class MyPackageInfoAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<MyPackageInfo.GroupItemsBean> list;
	private BaseActy context;
	private int type;
	/**
	 * The Context must be a BaseActy, since it is cast here and later used to start activities for
	 * a result.
	 */
	public MyPackageInfoAdapter(Context context, List<MyPackageInfo.GroupItemsBean> list, int type) {
		mInflater = LayoutInflater.from(context);
		this.context = (BaseActy) context;
		this.list = list;
		this.type = type;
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
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyPackageInfo.GroupItemsBean bean = list.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_charge_my, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_photo_item_charge);
			holder.SIName = (TypeTextView) convertView.findViewById(R.id.tv_SIName_item_charge);
			holder.serviceTimes = (TypeTextView) convertView.findViewById(R.id.tv_serviceTimes_item_charge);
			holder.remark = (TypeTextView) convertView.findViewById(R.id.tv_remark_item_charge);
			holder.btn_buy = (TypeTextView) convertView.findViewById(R.id.btn_buy);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (bean.getPhotoPath().equals("")) {
			Utility.displayRoundImage("drawable://" + R.drawable.failedload_services, holder.imageView, R.drawable.failedload_services);
		} else {
			Utility.displayRoundImage(NetUrl.URL + bean.getPhotoPath(), holder.imageView, R.drawable.failedload_services);
		}
		holder.SIName.setText(bean.getSIName());
		holder.remark.setText(bean.getRemark());
		// Text and colour are set in both branches so a recycled row never keeps the look of
		// another mode.
		if (type == 0) {
			holder.btn_buy.setText("已过期");
			holder.btn_buy.setBackgroundColor(context.getResources().getColor(R.color.textcolor2));
		}else {
			holder.btn_buy.setText("预约");
			holder.btn_buy.setBackgroundColor(context.getResources().getColor(R.color.btn_color1));
		}
		// With no remaining times the button is hidden but keeps its space, since INVISIBLE,
		// unlike GONE, still lays the view out.
		if (bean.getRestTimes()==0) {
			holder.btn_buy.setVisibility(View.INVISIBLE);
		}else {
			holder.btn_buy.setVisibility(View.VISIBLE);
		}
		// A new listener is set on every bind and captures this position's bean, so a recycled row
		// acts on the item it now shows.
		holder.btn_buy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type !=0) {
					// ServiceItemForHome goes to ReservationServiceActy and ServiceItemForStation
					// to ReservationActy, each given the service item id and the plan item id; any
					// other type does nothing.
					if (bean.getServiceItemType().equals("ServiceItemForHome")) {
						Intent intent = new Intent(context, ReservationServiceActy.class);
						intent.putExtra("serviceItemID",bean.getServiceItemID());
						intent.putExtra("ResidentServicePlanItemID",bean.getResidentServicePlanItemID());
						context.startActivityForResult(intent, 101);
					}else if (bean.getServiceItemType().equals("ServiceItemForStation")) {
						Intent intent3 = new Intent(context, ReservationActy.class);
						intent3.putExtra("serviceItemID",bean.getServiceItemID());
						intent3.putExtra("ResidentServicePlanItemID",bean.getResidentServicePlanItemID());
						context.startActivityForResult(intent3, 101);
					}
				}
			}
		});
		// Example: 3 remaining times shows 剩余3次.
		holder.serviceTimes.setText("剩余"+bean.getRestTimes()+"次");
		return convertView;
	}

	public class ViewHolder {
		ImageView imageView;
		TypeTextView SIName, serviceTimes, remark, btn_buy;
	}
}
