/*
 * Launches the system camera for a photo or a video and chooses where the capture is saved. For
 * Android versions before API 24 the output is a plain file Uri; from API 24 on, the file path is
 * inserted into MediaStore and the returned content Uri is passed instead. The photo path is kept
 * in the static tempFile so the result handler can read it after the camera returns.
 * createMediaFile and hasSdcard supply the video path and the storage check.
 */
package com.km.sltc.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.km.sltc.application.App;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraUtil {
    /**
     * 调取系统摄像头的请求码
     */
    public static final int PHOTO_REQUEST_CAREMA = 5;

    /**
     * 照相机拍照得到的图片
     */
    public static File tempFile;
    /**
     * startToVideo always starts the capture with this code, so the result handler must match it.
     */
    public static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 2;

    /**
     * 打开系统相机
     */
    public static void openCamera(Activity acti, int photoRequestCode) {
        // 获取sdk版本
        int currentapiVersion = Build.VERSION.SDK_INT;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Before API 24 the default output goes to the app temp directory. It is replaced below
        // whenever external storage is mounted.
        String img_name = App.getTemp_dir() + "temp.jpg";
        if (currentapiVersion < Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(img_name)));
        }
        // A video quality value of 1 asks the capture app for high quality; 0 would mean low.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // When external storage is mounted, tempFile is replaced with a new file at the storage
        // root named from the current time, for example yyyy_MM_dd_HH_mm_ss.jpg; when unmounted,
        // tempFile keeps whatever an earlier call set.
        if (hasSdcard()) {
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String filename = timeStampFormat.format(new Date());
            tempFile = new File(Environment.getExternalStorageDirectory(), filename + ".jpg");
            if (currentapiVersion < Build.VERSION_CODES.N) {
                // 从文件中创建uri
                Uri uri = Uri.fromFile(tempFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                //兼容android7.0 使用共享文件的形式
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
                // Inserting a row with only the DATA column registers the path and yields a
                // content Uri that the camera app can write to.
                Uri uri = acti.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
        }
        // The caller's request code comes back in onActivityResult, where tempFile holds the
        // expected photo path.
        acti.startActivityForResult(intent, photoRequestCode);
    }

    public static void startToVideo(Activity acti) {
        // 获取sdk版本
        int currentapiVersion = Build.VERSION.SDK_INT;
        Uri fileUri = null;
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        File file = null;
        try {
            // createMediaFile only builds a File object and writes nothing to disk.
            file = createMediaFile();
            // createMediaFile returns null when storage is unmounted or the directory cannot be
            // made; no file Uri is used then.
            if (file != null && file.exists()) {
                fileUri = Uri.fromFile(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (currentapiVersion < Build.VERSION_CODES.N) {
            // 使用文件uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        } else if (file != null) {
            //兼容android7.0 使用共享文件的形式
            ContentValues contentValues = new ContentValues(1);
            // On API 24 and up the file is registered under the video collection.
            contentValues.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
            Uri uri = acti.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // The result arrives in onActivityResult under CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE.
        acti.startActivityForResult(intent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Returns true only for the MEDIA_MOUNTED state, so storage that is mounted read-only counts
     * as absent.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a path in the public Movies/CameraVideos folder, creating the folder if needed, named
     * like VID_yyyyMMdd_HHmmss.mp4. It returns null when storage is not mounted or the folder
     * cannot be made. Names are precise to the second, so two calls in the same second give the
     * same path.
     */
    public static File createMediaFile() throws IOException {
        File mediaFile = null;
        if (hasSdcard()) {
            File mediaStorageDir = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                    "CameraVideos");
            if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                        .format(new Date());
                String imageFileName = "VID_" + timeStamp;
                String suffix = ".mp4";

                mediaFile = new File(mediaStorageDir + File.separator
                        + imageFileName + suffix);
            }
        }
        return mediaFile;
    }
}
