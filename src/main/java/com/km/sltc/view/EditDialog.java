/*
 * Single-field input dialog that returns the typed text through Onclick on confirm. One
 * constructor shows a field whose input type and length limit come from the caller, with decimal
 * trimming. The other shows a punctuation-filtering field capped at 170 characters. Both open the
 * soft keyboard and dismiss on confirm, cancel or outside touch; cancel gives no callback.
 */
package com.km.sltc.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.km.sltc.R;

public class EditDialog extends Dialog{
	
	private TypeTextView title,sure,cancel;
	private TypeEditText edit1;
	private PunctuationEditText edit2;
	
	private void assignViews(){
		title=(TypeTextView)findViewById(R.id.title);
		sure=(TypeTextView)findViewById(R.id.sure);
		cancel=(TypeTextView)findViewById(R.id.cancel);
		edit1=(TypeEditText)findViewById(R.id.edit1);
		edit2=(PunctuationEditText)findViewById(R.id.edit2);
	}
	
	public interface Onclick{
		public void sure(String text);
	}
	
	/**
	 * type is an InputType value applied to the field; number must be non-null because its length
	 * places the cursor.
	 */
	public EditDialog(Context context,final Onclick onclick,String titlest,String number,int maxLength,int type){
		super(context,R.style.MyDialog);
		setContentView(R.layout.dlg_edit);
		assignViews();
		edit2.setVisibility(View.GONE);
		edit1.setVisibility(View.VISIBLE);
		edit1.setInputType(type);
		edit1.setText(number);
		edit1.setSelection(number.length());
		InputFilter[] filters = { new InputFilter.LengthFilter(maxLength) };  
		edit1.setFilters(filters);
		getWindow().setSoftInputMode(WindowManager.LayoutParams. 
				SOFT_INPUT_STATE_VISIBLE); 
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.showSoftInput(edit1, 0);  
		imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
		edit1.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps at most one digit after the point: 12.345 has 3 digits after index 2, so
				// it is cut to subSequence(0, 4) = 12.3 with the cursor at the end.
				if (s.toString().contains(".")) {    
					if (s.length() - 1 - s.toString().indexOf(".") > 1) {    
						s = s.toString().subSequence(0,s.toString().indexOf(".") + 2);    
						// setText re-enters this listener, but the shortened text passes both
						// checks, so the second pass changes nothing.
						edit1.setText(s);    
						edit1.setSelection(s.length());    
					}
				}
				// A lone point becomes 0. with the cursor after it, at index 2.
				if (s.toString().trim().substring(0).equals(".")) {    
					s = "0" + s;    
					edit1.setText(s);    
					edit1.setSelection(2);    
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		title.setText(titlest);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Returns the raw text, so an empty field or a trailing point reaches the caller
				// unchanged.
				onclick.sure(edit1.getText().toString());
				dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setCanceledOnTouchOutside(true);
	}
	
	public EditDialog(Context context,final Onclick onclick,String titlest,String text){
		super(context,R.style.MyDialog);
		setContentView(R.layout.dlg_edit);
		assignViews();
		edit1.setVisibility(View.GONE);
		edit2.setVisibility(View.VISIBLE);
		edit2.setText(text);
		// A fixed 170-character cap for this free-text variant; PunctuationEditText also strips
		// disallowed characters as they are typed.
		InputFilter[] filters = { new InputFilter.LengthFilter(170) };
		edit2.setFilters(filters);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.
				SOFT_INPUT_STATE_VISIBLE);
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edit2, 0);
		imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
		title.setText(titlest);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onclick.sure(edit2.getText().toString());
				dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setCanceledOnTouchOutside(true);
	}
	
}
