/*
 * Lets the user scan a QR code by picking a picture instead of using the camera. The button opens
 * the system content picker. onActivityResult passes the chosen Uri to decode, which loads a
 * Bitmap, reads its pixels and runs ZXing's MultiFormatReader. The outcome goes to this activity's
 * own DecodeImageCallback methods: success returns the text and closes the screen, while failure
 * only shows a toast and keeps it open for another try.
 */
package com.km.sltc.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.qrcode.decode.DecodeImageCallback;
import com.km.sltc.util.ToastUtil;

import java.io.InputStream;

/**
 * The QR scan: the user picks a picture of the code from the album; its text goes back to the
 * caller as the "code" extra with RESULT_OK. A picture without a code only shows a message.
 */
public class QrCodeActivity extends BaseActy implements DecodeImageCallback {

    /**
     * The request code that ties the picker's answer to this screen in onActivityResult.
     */
    private static final int ALBUM = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_qr_scan);
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.qr_scan, 0, R.color.red1);
        findViewById(R.id.btn_qr_album).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Finishes without setResult, so the caller receives RESULT_CANCELED and no "code"
            // extra.
            case R.id.tb_left:
                finish();
                break;
            case R.id.btn_qr_album:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), ALBUM);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or an answer without data or without a Uri, is ignored, and the screen
        // stays as it was.
        if (requestCode == ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
            decode(data.getData(), this);
        }
    }

    private void decode(Uri uri, DecodeImageCallback callback) {
        Bitmap bitmap = null;
        // The stream is opened from the content resolver and closed by try-with-resources. Any
        // failure while opening or decoding leaves bitmap null.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // handled below as an unreadable picture
        }
        // Type 0 means the picture could not be read at all, as opposed to type 1 below, where a
        // picture was read but held no code.
        if (bitmap == null) {
            callback.decodeFail(0, "图片无法读取，请重新选择");
            return;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // Needs one int per pixel. For example, a 1000 by 800 picture gives 800000 ints, and the
        // whole picture is read at full size.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            // Wraps the ARGB pixels as a luminance source, and HybridBinarizer turns them into
            // black and white for the reader. A code that is found goes to decodeSucceed.
            callback.decodeSucceed(new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))));
        } catch (NotFoundException e) {
            // Raised when no supported barcode is found anywhere in the picture.
            callback.decodeFail(1, "未识别到二维码，请重新选择");
        }
    }

    @Override
    public void decodeSucceed(Result result) {
        // The caller reads the decoded text from the "code" extra of the result Intent.
        setResult(RESULT_OK, new Intent().putExtra("code", result.getText()));
        finish();
    }

    @Override
    public void decodeFail(int type, String reason) {
        // Only tells the user the reason and leaves the screen open, so the caller gets no result
        // until a picture decodes or the user leaves.
        ToastUtil.show(reason);
    }
}
