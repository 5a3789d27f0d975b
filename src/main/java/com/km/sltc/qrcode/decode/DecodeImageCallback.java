/*
 * Receives the outcome of a decode attempt: a zxing Result or a failure.
 */
package com.km.sltc.qrcode.decode;

import com.google.zxing.Result;

public interface DecodeImageCallback {

	// 解析成功,解析给定位图返回正确结果
	void decodeSucceed(Result result);

	// 解析失败,给定位图找不到对应的二维码或条形码数据
	void decodeFail(int type, String reason);
}
