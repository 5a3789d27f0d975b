/*
 * Binds a list of activity-history entries to list rows, each showing the publisher's round
 * avatar, name and mark text above a nested grid of that entry's photos. getView reuses inflated
 * rows through a ViewHolder kept in the view's tag, and builds a new grid adapter from the entry's
 * photos on every call. The fields bean, listPersonPic and gvAdapter are overwritten on each
 * getView call, so they only ever describe the row bound most recently.
 */
package com.km.sltc.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.UserActivityHistoryListPic;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;
import com.km.sltc.view.ScorllviewGridview;

import java.util.List;

public class UserHistoryItemListViewAdapter extends BaseAdapter{

	private List<UserActivityHistoryListPic> listPerson;
	private List<UserActivityHistoryListPic.Photos> listPersonPic;
	private UserHistoryItemGridViewAdapter gvAdapter;
	private LayoutInflater inflater;
	private int type;
	private UserActivityHistoryListPic bean;
	private Activity activity;
	
	/**
	 * The list is stored by reference, so rows added to it by the caller show up after
	 * notifyDataSetChanged.
	 */
	public UserHistoryItemListViewAdapter(Activity activity,int type,List<UserActivityHistoryListPic> listPerson) {
		this.activity =activity;
		this.type = type;
		this.listPerson = listPerson;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Entry, photo list and grid adapter are rebuilt for every bind, including recycled rows;
		// the nested grid adapter always gets type 1.
		bean = listPerson.get(position);
		listPersonPic = bean.getPhotos();
		gvAdapter = new UserHistoryItemGridViewAdapter(activity,1,listPersonPic);

		ViewHolder holder;
		// Views are looked up only when a row is first inflated; recycled rows read the cached
		// holder from the tag instead.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_user_history_activity_list, null);
			holder = new ViewHolder();
			holder.gv_pic_activity = (ScorllviewGridview)convertView.findViewById(R.id.gv_pic_activity);
			holder.tv_person_describle = (TextView)convertView.findViewById(R.id.tv_person_describle);
			holder.tv_person = (TextView)convertView.findViewById(R.id.tv_person);
			holder.iv_person_pic = (ImageView)convertView.findViewById(R.id.iv_person_pic);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The grid adapter is reset on every bind so a recycled row never keeps another entry's
		// photos.
		holder.gv_pic_activity.setAdapter(gvAdapter);
		String avatar_url = NetUrl.URL + bean.getAvatar();
		// The avatar URL is the NetUrl.URL prefix plus the bean's avatar path, with
		// failedload_people shown when loading fails.
		Utility.displayRoundImage2(NetUrl.URL + bean.getAvatar(),holder.iv_person_pic,60,R.drawable.failedload_people);
		// Null name and mark are set to empty text rather than skipped, so a recycled row never
		// shows the previous entry's text.
		if(bean.getPublisherName() != null){
			holder.tv_person.setText(bean.getPublisherName());
			
		}else{
			holder.tv_person.setText("");
		}
		if(bean.getLiveMark() != null){
			holder.tv_person_describle.setText(bean.getLiveMark());
		}else{
			holder.tv_person_describle.setText("");
		}
		return convertView;
	}
	
	public class ViewHolder{		
		private ScorllviewGridview gv_pic_activity;
		private TextView tv_person_describle,tv_person;
		private ImageView iv_person_pic;
	}

}
