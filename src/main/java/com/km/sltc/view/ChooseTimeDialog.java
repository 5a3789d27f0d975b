/*
 * Lets the user pick a date and a 24-hour time and returns it as a Date through Onclick. The three
 * constructors share the same setup: a start value in the past is moved to now, the pickers are
 * seeded from it, and earlier calendar days are blocked. They differ only in what confirm accepts:
 * any time from now on, only times at least 1.5 hours ahead, or anything, with the date row
 * optionally hidden.
 */
package com.km.sltc.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.km.sltc.R;

import java.util.Calendar;
import java.util.Date;

public class ChooseTimeDialog extends Dialog{
	
	private TextView sure;
	private DatePicker datePicker;
	private TimePicker timePicker;
	/**
	 * Written only by the 1.5-hour constructor, as the cutoff that each confirm press recomputes.
	 */
	private Date date;
	
	private void assignViews(){
		sure=(TextView)findViewById(R.id.sure);
		datePicker=(DatePicker)findViewById(R.id.date_picker);
		timePicker=(TimePicker)findViewById(R.id.time_picker);
	}
	
	public interface Onclick{
		void sure(Date date);
	}
	
	/**
	 * Reused on every confirm press; set() replaces year through minute but keeps the seconds and
	 * milliseconds this Calendar had when the dialog was created.
	 */
	private Calendar ca = Calendar.getInstance();
	
	public ChooseTimeDialog(Context context, final Onclick onclick,Calendar c) {
		super(context, R.style.MyDialog);
		setContentView(R.layout.dlg_time_choose);
		assignViews();
		
		// Mutates the caller's Calendar: a past or current value becomes now.
		if(c.getTimeInMillis()<=new Date().getTime()){
			c.setTime(new Date());
		}
		datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH), null);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
		
		// Days before today cannot be picked; the bound is one second before the moment the dialog
		// is built.
		datePicker.setMinDate(new Date().getTime()-1000);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ca.set(datePicker.getYear(),datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(),timePicker.getCurrentMinute());
				// A pick earlier than now gets a toast and leaves the dialog open.
				if(ca.getTimeInMillis()<new Date().getTime()){
					Toast.makeText(getContext(), "请选择其它时间", Toast.LENGTH_SHORT).show();
				}else{
					onclick.sure(ca.getTime());
					dismiss();
				}
			}
		});
		setCanceledOnTouchOutside(true);
	}

	//当前的时间加上1.5小时以后的时间
	public ChooseTimeDialog(Context context, final Onclick onclick, Calendar c,int type) {
		super(context, R.style.MyDialog);
		setContentView(R.layout.dlg_time_choose);
		assignViews();

		if(c.getTimeInMillis()<=new Date().getTime()){
			c.setTime(new Date());
		}
		datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH), null);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(c.get(Calendar.MINUTE));

		datePicker.setMinDate(new Date().getTime()-1000);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ca.set(datePicker.getYear(),datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(),timePicker.getCurrentMinute());
				// The cutoff is now plus 1 hour plus 30 minutes, with minutes rolling into hours;
				// at 14:40 the earliest accepted time is 16:10.
				date = new Date();
				date.setHours(date.getHours()+1);
				date.setMinutes(date.getMinutes()+30);
				if(ca.getTimeInMillis()<date.getTime()){
					Toast.makeText(getContext(), "请选择1.5小时后的时间", Toast.LENGTH_SHORT).show();
				}else{
					onclick.sure(ca.getTime());
					dismiss();
				}
			}
		});
		setCanceledOnTouchOutside(true);
	}


	public ChooseTimeDialog(Context context, final Onclick onclick,Calendar c,boolean isDay) {
		super(context, R.style.MyDialog);
		setContentView(R.layout.dlg_time_choose);
		assignViews();
		if(c.getTimeInMillis()<=new Date().getTime()){
			c.setTime(new Date());
		}
		// With isDay false the date row is hidden but still read on confirm, so the result keeps
		// the seeded day.
		datePicker.setVisibility(isDay?View.VISIBLE:View.GONE);
		datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH), null);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
		
		datePicker.setMinDate(new Date().getTime()-1000);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ca.set(datePicker.getYear(),datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(),timePicker.getCurrentMinute());
				// No lower bound is checked here, unlike the other two constructors.
				onclick.sure(ca.getTime());
				dismiss();
			}
		});
		setCanceledOnTouchOutside(true);
	}
}
