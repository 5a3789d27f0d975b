/*
 * Settings screen with feedback, log-out and a self-update check. Tapping either update control
 * fetches a small version file on a pool thread, saves it to app-private storage and parses it.
 * Back on the UI thread, its version is compared with the installed one, and only a higher number
 * offers a confirm dialog. Confirming downloads the APK on a new thread to external storage behind
 * a progress dialog, then opens the system installer on it. Both download URLs share a base read
 * from a system property, with a built-in default.
 */
package com.km.sltc.acty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.km.sltc.R;
import com.km.sltc.application.App;
import com.km.sltc.javabean.UpdateInfo;
import com.km.sltc.util.ActivityCollector;
import com.km.sltc.util.StatusBarUtils;
import com.km.sltc.util.Utility;
import com.km.sltc.view.ChooseDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class SettingActy extends BaseActy {
    private ImageView iv_feedback, iv_update;
    private TextView tv_feedback, tv_update;
    private Button btn_exit;
    /**
     * Progress dialog for the APK download, updated from the download thread.
     */
    private ProgressDialog pBar;
    /**
     * Parsed version file; replaced by an object with version 0 when the download fails.
     */
    private UpdateInfo updateInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_setting);
        initView();
    }

    public void initView() {
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.setting, 0, R.color.red1);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.red1);
        iv_feedback = (ImageView) findViewById(R.id.iv_feedback);
        iv_feedback.setOnClickListener(this);
        tv_feedback = (TextView) findViewById(R.id.tv_feedback);
        tv_feedback.setOnClickListener(this);
        iv_update = (ImageView) findViewById(R.id.iv_update);
        iv_update.setOnClickListener(this);
        tv_update = (TextView) findViewById(R.id.tv_update);
        tv_update.setOnClickListener(this);
        btn_exit = (Button) findViewById(R.id.btn_exit);
        btn_exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_left:
                this.finish();
                break;
            case R.id.btn_exit:
                // Logs out, finishes the tracked activities, then opens the login screen.
                App.loginOut();
                ActivityCollector.finishAll();
                startActivity(new Intent(SettingActy.this, LoginActy.class));
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(SettingActy.this, FeedBackActy.class));
                break;
            case R.id.iv_feedback:
                startActivity(new Intent(SettingActy.this, FeedBackActy.class));
                break;
            case R.id.tv_update:
            case R.id.iv_update:
                // The check does network I/O, which Android does not allow on the main thread, so
                // it runs on the shared pool.
                App.cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        getUpDateInfo();
                    }
                });
                break;
        }
        // The base class click handling runs after the switch.
        super.onClick(v);
    }

    //检测是否需要更新，true更新，false不需要更新
    private boolean isNeedUpdate() {
        // Returns true only for a strictly higher server version: 12 against an installed 11 is
        // true, and 11 against 11 is false.
        int version = updateInfo.getVersion();
        Log.e("------------->", version + "----------" + Utility.getVersion(getApplicationContext()));
        return (version > Utility.getVersion(getApplicationContext()));
    }

    //获取版本信息--缓存下载
    private void getUpDateInfo() {

        // The version file is saved under the private file name update and read back by that same
        // name.
        String path = System.getProperty("sltc.url.update", "http://203.0.113.10:8020") + "/UP/update.txt";
        Boolean isLoad = downloadFile(path, "update");
        if (isLoad) {
            // Parsed on the pool thread; the UI work below is posted only after updateInfo is set.
            updateInfo = JSON.parseObject(Utility.readFile(this, "update"), UpdateInfo.class);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isNeedUpdate()) {
                        ChooseDialog chooseDialog = new ChooseDialog(SettingActy.this, new ChooseDialog.Onclick() {
                            @Override
                            public void sure() {
                                // The APK comes from the same base URL as the version file.
                                downFile(System.getProperty("sltc.url.update", "http://203.0.113.10:8020") + "/UP/SLTC.apk", "Test.apk");
                            }

                            @Override
                            public void cancel() {
                            }
                        }, "升级", "是否升级'居家养老'APP至最新", "是", "否");
                        chooseDialog.show();
                    } else {
                        Toast.makeText(SettingActy.this, "已经是最新版本", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // A failed download shows no message; only this placeholder with version 0 is stored.
            updateInfo = new UpdateInfo();
            updateInfo.setVersion(0);
        }

    }

    //下载版本信息
    private boolean downloadFile(String httpUrl, String savePath) {
        // Returns true only once the whole stream has been copied and the file closed; any URL or
        // I/O error is printed and yields false.
        boolean result = false;
        try {
            URL url = new URL(httpUrl);
            URLConnection conn = url.openConnection();
            InputStream inStream = conn.getInputStream();
            // MODE_PRIVATE creates or overwrites the named file in the app's own storage, so each
            // check replaces the previous copy.
            FileOutputStream fs = getApplicationContext().openFileOutput(savePath, MODE_PRIVATE);
            byte[] buffer = new byte[1204];
            int byteread = 0;
            while ((byteread = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteread);
            }
            System.out.println(savePath + " download finished!");
            fs.flush();
            if (fs != null) {
                fs.close();
            }
            result = true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    //下载APK
    void downFile(final String httpUrl, final String savePath) {
        pBar = new ProgressDialog(SettingActy.this);
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setTitle("正在下载");
        pBar.setMessage("请稍候...");
        pBar.setProgress(0);
        pBar.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    {
                        URL url = new URL(httpUrl);
                        URLConnection conn = url.openConnection();
                        // getContentLength returns -1 when the server sends no length, and that
                        // value then becomes the bar's maximum.
                        int length = conn.getContentLength();
                        pBar.setMax(length);
                        InputStream inStream = conn.getInputStream();
                        // The APK is written to Test.apk at the root of external storage, the same
                        // file update() installs.
                        File file = new File(Environment.getExternalStorageDirectory(), "Test.apk");
                        FileOutputStream fs = new FileOutputStream(file);
                        byte[] buffer = new byte[1204];
                        int byteread = 0;
                        int process = 0;
                        while ((byteread = inStream.read(buffer)) != -1) {
                            fs.write(buffer, 0, byteread);
                            // Progress is the running byte count; for example, after three full
                            // reads of 1204 bytes it is 3612.
                            process += byteread;
                            pBar.setProgress(process);
                        }
                        fs.flush();
                        if (fs != null) {
                            fs.close();
                        }

                        // The dialog is cancelled and the installer launched on the UI thread
                        // after the file is closed, so the installer sees the complete file.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pBar.cancel();
                                update();
                            }
                        });

                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    //安装APK
    void update() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW with the APK MIME type hands the file to the system package installer.
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "Test.apk")), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Dismisses the shared loading dialog when an update check reports it has finished.
     */
    private class MyUICheckUpdateCallback implements UICheckUpdateCallback {

        @Override
        public void onCheckComplete() {
            dlg.dismiss();
            Log.e("----->", "检查完成后调用");
        }

    }
}
