/*
 * Sends a PUT with a JSON body on a pooled thread to a URL formatted from strAdd and objects, then
 * routes the parsed Result: serverfail when there is no body, runSuccsess when isSuccess is
 * "true", and otherwise runfail with the Result and then with the activity. Nothing is routed once
 * the activity is finishing, and netfinal follows while it is still alive.
 */
package com.km.sltc.net;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.javabean.Result;
import com.km.sltc.util.ToastUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class NetPutMethod {

	/**
	 * The activity that asked; its callbacks and showServerWarinning answer on it.
	 */
	private BaseActy ac;

	public NetPutMethod(BaseActy ac,String strAdd, final ThreadPoolExecutor cachedThreadPool,final JSONObject post, final Object... objects) {
		if(ac!=null){
			this.ac=ac;
		}
		try {

			final URL uri=new URL(String.format(strAdd, objects));
			Log.e("post:uri", uri.toString());
			// Logged after the URL is built, so a malformed URL is reported by the catch before
			// post is read.
			Log.e("post:string", post.toString());
			cachedThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					try {

						String body = Net.httpPutMethod(uri, post);
						// A null body skips parsing and leads to serverfail; errorCode is not
						// consulted here, so only "true" counts as success.
						Result result = body == null ? null : JSON.parseObject(body, Result.class);
						if(ac.isFinishing()){
							//do nothing

						}else if (result == null) {
							serverfail();
						}else {
							if (result.getIsSuccess().equals("true")) {
									runSuccsess(result);
							} else {
								runfail(result);
								runfail(ac);

							}
						}
					}finally {
						if (!ac.isFinishing()) {
							netfinal();
						}
					}
				}
			});

		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
	}

	// 请求服务器之后
		public void runfail(Result r) {

		}
		public void runfail(Context ctx) {

		}

		abstract public void runSuccsess(Result r);

		abstract public void serverfail();


		public void netfinal() {
			
		}

		public void showServerWarinning() {
			ac.runOnUiThread(new Runnable() {
				@Override
				public void run() {
								ToastUtil.show("您的网络不太给力，请稍后再试");
				}
			});

			// dismiss runs on the calling thread, outside the posted toast Runnable.
			ac.dlg.dismiss();
		}

	}
