/*
 * Navigation chooser showing up to two action buttons picked by type, wired to the selectCamera
 * and selectAlbum callbacks. Each action dismisses before calling back, and close only dismisses.
 */
package com.km.sltc.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.km.sltc.R;

public class SelectMapDialog extends Dialog implements View.OnClickListener {

	/**
	 * Hidden buttons keep their click listeners; only their visibility keeps them from being
	 * tapped.
	 */
	private Button start, change, close;// 导航、更改 Close=取消

	private void assignViews() {
		start = (Button) findViewById(R.id.start);
		change = (Button) findViewById(R.id.change);
		close = (Button) findViewById(R.id.close);
		start.setOnClickListener(this);
		change.setOnClickListener(this);
		close.setOnClickListener(this);
	}

	public interface Onclick {
		public void selectCamera();

		public void selectAlbum();
	}

	private Onclick onclick;

	public SelectMapDialog(Onclick onclick, Context context, int type) {
		super(context, R.style.MyDialog);
		this.onclick = onclick;
		setContentView(R.layout.dlg_select_map);
		assignViews();
		setCanceledOnTouchOutside(true);

		// 根据type决定显示哪些按钮，都不显示时提示安装地图
		if (type == 0) {
			start.setVisibility(View.VISIBLE);
			change.setVisibility(View.VISIBLE);
		} else if (type == 1) {
			start.setVisibility(View.GONE);
			change.setVisibility(View.VISIBLE);
		} else if (type == 2) {
			start.setVisibility(View.VISIBLE);
			change.setVisibility(View.GONE);
		} else {
			start.setVisibility(View.GONE);
			change.setVisibility(View.GONE);
			close.setText("没有安装第三方地图，请安装后在进行导航");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// start calls selectCamera and change calls selectAlbum.
		case R.id.start:
			dismiss();
			onclick.selectCamera();
			break;
		case R.id.close:// 取消
			dismiss();
			break;
		case R.id.change:
			dismiss();
			onclick.selectAlbum();
			break;
		}
	}
}
