/*
 * Splash screen: fades its root layout from 20% to full opacity over 2.5 seconds, then opens the
 * login screen and finishes itself so Back does not return to the splash.
 */
package com.km.sltc.acty;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.km.sltc.R;

public class GuideActy extends BaseActy {

	private RelativeLayout rl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_guide);
		initViews();
	}
	
	public void initViews()
	{
		AlphaAnimation aa = new AlphaAnimation(0.2f, 1.0f);//动画持续2.5秒 参数 开始透明 结束透明度
        aa.setDuration(2500);
        rl = (RelativeLayout) findViewById(R.id.before_login);
        rl.setAnimation(aa);
        rl.startAnimation(aa);
        aa.setAnimationListener(new AlphaAnimation.AnimationListener() {
        	
			@Override
			public void onAnimationStart(Animation animation) {
							
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
					
			}
			@Override
			public void onAnimationEnd(Animation animation) {//动画结束跳转登录页面
				startActivity(new Intent(GuideActy.this, LoginActy.class));
				finish();	
			}
    
      });	
	}
}
