/*
 * Builds a two-button confirm dialog showing a title, a name and a phone number, and reports which
 * button was tapped through Onclick. Each button runs its callback first and then dismisses. An
 * outside touch dismisses without calling either one.
 */
package com.km.sltc.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.km.sltc.R;
import com.km.sltc.util.Utility;

public class CallChooseDialog extends Dialog{
	
	private ImageView head;
	private TypeTextView name,text3,sure,cancel,title;
	private void assignViews(){
		head=(ImageView)findViewById(R.id.head);
		name=(TypeTextView)findViewById(R.id.name);
		text3=(TypeTextView)findViewById(R.id.text3);
		sure = (TypeTextView)findViewById(R.id.sure);
		cancel = (TypeTextView)findViewById(R.id.cancel);
		title = (TypeTextView)findViewById(R.id.title);
	}
	
	public CallChooseDialog(Context context,final Onclick onclick,String titlest,String imei,String namest,String text,String surest,String cancelst) {
		super(context,R.style.MyDialog);
		setContentView(R.layout.dlg_call_choose);
		assignViews();
		title.setText(titlest);
		name.setText(namest);
		// When Utility.emptyString judges the number empty, a phone-not-set message is shown
		// instead.
		text3.setText(Utility.emptyString(text)?"未设置手机号码":text);
		sure.setText(surest);
		cancel.setText(cancelst);
		// The caller supplies every label, so these buttons show whatever text was passed in.
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onclick.sure();
				dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onclick.cancel();
				dismiss();
			}
		});
		setCanceledOnTouchOutside(true);
	}
	
	public interface Onclick{
		public void sure();
		public void cancel();
	}

}
