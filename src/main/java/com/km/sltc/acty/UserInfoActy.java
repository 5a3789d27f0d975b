/*
 * Shows and edits an employee's profile, split across two pages that two buttons toggle. On
 * creation it fetches the profile into the static userInfo and copies its fields into text views;
 * tapping a field opens an editing screen with request code 1, and on return the views are
 * refilled from userInfo. A head photo is taken or picked, cropped square and written to
 * photoPath, and is uploaded only when the title bar's right button saves; the whole userInfo is
 * then posted and the screen finishes with result 11. A scan button sends an ID card image to a
 * recognition service and copies the recognized identity fields into the views and userInfo.
 */
package com.km.sltc.acty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.application.App;
import com.km.sltc.application.MyApplication;
import com.km.sltc.javabean.HeadInfoList;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.UserInfo;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Dimension;
import com.km.sltc.util.L;
import com.km.sltc.util.StatusBarUtils;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;
import com.km.sltc.view.SelectPhotoDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONException;

public class UserInfoActy extends BaseActy {

    /**
     * btn1 and btn2 choose between page1 and page2 through onBtn, and the button of the visible
     * page gets the filled background.
     */
    private Button btn1, btn2;
    private ImageView head;
    /**
     * Each field's icon and its text view fall into the same onClick case, so tapping either one
     * opens the same editor.
     */
    private ImageView iv_head, iv_name, iv_sex, iv_nation, iv_birth, iv_IDCard, iv_IDAddress;
    private TextView tv_name, tv_sex, tv_nation, tv_birth, tv_IDCard, tv_IDAddress;
    private ImageView iv_phone, iv_ec_name, iv_ec_phone, iv_address, iv_info, iv_type;
    private TextView tv_phone, tv_ec_name, tv_ec_phone, tv_address, tv_info,tv_type;

    private ImageView iv_alea, iv_explain;
    private TextView tv_alea, tv_explain;


    /**
     * Holds the editor intent last built in onClick; each field case overwrites it before starting
     * the editor.
     */
    private Intent intent;

    /**
     * Request code shared by every field editor; any return with this code makes onActivityResult
     * refill the views from userInfo, whatever the result code.
     */
    private final int CHANGE_USER_INFO = 1;
    /**
     * Filled by getUserInfo, read by initData, changed by the ID scan and head upload, and
     * serialized whole by sendUserInfo. Because initData reads only this object, an editor's
     * change appears after its return only if it was written here.
     */
    public static UserInfo userInfo;


    /**
     * File where ID card images are written before they go to the recognition service. It stays
     * apart from photoPath, so a scan never overwrites the head image.
     */
    private String tempPath;
    /**
     * Cropped head image; changeHead uploads it on save only if it exists and is non-empty.
     */
    private String photoPath;
    private ImageView scan_btn;
    /**
     * Last head upload response; its first data entry supplies the server path of the new photo.
     */
    private HeadInfoList list;


    //身份证识别

    private final int REQUEST_CODE_CAPTURE_CAMEIA_IDENT_POSITIVE = 5;// 拍照
    private final int REQUEST_CODE_PICK_IMAGE_IDENT_POSITIVE = 6;// 从相册

    private final int REQUEST_CODE_CAPTURE_CAMEIA = 0;
    private final int REQUEST_CODE_PICK_IMAGE = 2;
    private final int REQ_CHOOSE_SMALL_PICTURE = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_user_info);

        // initViews must run before getUserInfo, because initData writes into the views that
        // initViews looks up.
        initViews();
        getUserInfo();
    }

    public void initViews() {
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.user_info, R.string.save, R.color.red1);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.red1);

        // The name is appended to the temp directory string directly, so that string must end with
        // a separator for the file to land inside the directory.
        tempPath = App.getTemp_dir() + "temp.jpg";
        head = (ImageView) findViewById(R.id.head);
        head.setOnClickListener(this);

        btn1 = (Button) findViewById(R.id.btn1);
        btn1.setOnClickListener(this);
        btn2 = (Button) findViewById(R.id.btn2);
        btn2.setOnClickListener(this);


        scan_btn = (ImageView) findViewById(R.id.scan_btn);
        scan_btn.setOnClickListener(this);

        iv_head = (ImageView) findViewById(R.id.iv_head);
        iv_head.setOnClickListener(this);
        iv_name = (ImageView) findViewById(R.id.iv_name);
        iv_name.setOnClickListener(this);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        iv_sex.setOnClickListener(this);
        iv_nation = (ImageView) findViewById(R.id.iv_nation);
        iv_nation.setOnClickListener(this);
        iv_birth = (ImageView) findViewById(R.id.iv_birth);
        iv_birth.setOnClickListener(this);
        iv_IDCard = (ImageView) findViewById(R.id.iv_IDCard);
        iv_IDCard.setOnClickListener(this);
        iv_IDAddress = (ImageView) findViewById(R.id.iv_IDAddress);
        iv_IDAddress.setOnClickListener(this);
        iv_phone = (ImageView) findViewById(R.id.iv_phone);
        iv_phone.setOnClickListener(this);
        iv_ec_name = (ImageView) findViewById(R.id.iv_ec_name);
        iv_ec_name.setOnClickListener(this);
        iv_ec_phone = (ImageView) findViewById(R.id.iv_ec_phone);
        iv_ec_phone.setOnClickListener(this);
        iv_address = (ImageView) findViewById(R.id.iv_address);
        iv_address.setOnClickListener(this);
        iv_info = (ImageView) findViewById(R.id.iv_info);
        iv_info.setOnClickListener(this);

        iv_type = (ImageView) findViewById(R.id.iv_type);
        iv_type.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setOnClickListener(this);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_sex.setOnClickListener(this);
        tv_nation = (TextView) findViewById(R.id.tv_nation);
        tv_nation.setOnClickListener(this);
        tv_birth = (TextView) findViewById(R.id.tv_birth);
        tv_birth.setOnClickListener(this);
        tv_IDCard = (TextView) findViewById(R.id.tv_IDCard);
        tv_IDCard.setOnClickListener(this);
        tv_IDAddress = (TextView) findViewById(R.id.tv_IDAddress);
        tv_IDAddress.setOnClickListener(this);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_phone.setOnClickListener(this);
        tv_ec_name = (TextView) findViewById(R.id.tv_ec_name);
        tv_ec_name.setOnClickListener(this);
        tv_ec_phone = (TextView) findViewById(R.id.tv_ec_phone);
        tv_ec_phone.setOnClickListener(this);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address.setOnClickListener(this);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_info.setOnClickListener(this);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_type.setOnClickListener(this);

        // Built the same way as tempPath. Any non-empty head.jpg already in the temp directory is
        // what a later save uploads.
        photoPath = App.getTemp_dir() + "head.jpg";
        // The screen always opens on the first page.
        onBtn(1);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_left:
                this.finish();
                break;
            // Saving goes through changeHead, which uploads a head image if there is one and then
            // calls sendUserInfo. If changeHead throws, the catch still posts the profile, without
            // a new photo path.
            case R.id.tv_right:
                try {
                    changeHead();
                } catch (Exception m) {
                    sendUserInfo();
                }
                break;
            case R.id.btn1:
                onBtn(1);
                break;
            case R.id.btn2:
                onBtn(2);
                break;
            // The camera choice writes to photoPath under code 0, and the album choice uses code
            // 2; both results are routed into startPhotoZoom.
            case R.id.head:
                new SelectPhotoDialog(new SelectPhotoDialog.Onclick() {
                    @Override
                    public void selectCamera() {
                        getImageFromCamera();
                    }

                    @Override
                    public void selectAlbum() {
                        getImageFromAlbum();
                    }
                }, this).show();
                break;

            case R.id.iv_head:
                new SelectPhotoDialog(new SelectPhotoDialog.Onclick() {
                    @Override
                    public void selectCamera() {
                        getImageFromCamera();
                    }

                    @Override
                    public void selectAlbum() {
                        getImageFromAlbum();
                    }
                }, this).show();
                break;
            // ChangeNameActy serves both the employee's name and the emergency contact's name,
            // told apart by the "type" extra. ChangePhoneActy and ChangeIDAddressActy are shared
            // the same way.
            case R.id.tv_name:
            case R.id.iv_name:
                intent = new Intent(this, ChangeNameActy.class);
                intent.putExtra("type", "name");
                startActivityForResult(intent, CHANGE_USER_INFO);
                break;
            case R.id.tv_sex:
            case R.id.iv_sex:
                intent = new Intent(this, ChangeSexActy.class);
                startActivityForResult(intent, CHANGE_USER_INFO);
                break;
            case R.id.tv_nation:
            case R.id.iv_nation:
                intent = new Intent(this, ChangeNationActy.class);
                startActivityForResult(intent, CHANGE_USER_INFO);
                break;
            case R.id.tv_birth:
            case R.id.iv_birth:
                intent = new Intent(this, ChangeBirthActy.class);
                startActivityForResult(intent, CHANGE_USER_INFO);
                break;
            case R.id.tv_IDCard:
            case R.id.iv_IDCard:
                intent = new Intent(this, ChangeIDCardActy.class);
                startActivityForResult(intent, CHANGE_USER_INFO);
                break;
            case R.id.tv_IDAddress:
            case R.id.iv_IDAddress:
                intent = new Intent(this, ChangeIDAddressActy.class);
                intent.putExtra("type", "IDAddress");
                startActivityForResult(intent, CHANGE_USER_INFO);
                break;
            case R.id.tv_phone:
            case R.id.iv_phone:
                intent = new Intent(this, ChangePhoneActy.class);
                intent.putExtra("type", "phone");
                startActivityForResult(intent, CHANGE_USER_INFO);
                break;
            case R.id.tv_ec_name:
            case R.id.iv_ec_name:
                intent = new Intent(this, ChangeNameActy.class);
                intent.putExtra("type", "ec_name");
                startActivityForResult(intent, CHANGE_USER_INFO);
                break;
            case R.id.tv_ec_phone:
            case R.id.iv_ec_phone:
                intent = new Intent(this, ChangePhoneActy.class);
                intent.putExtra("type", "ec_phone");
                startActivityForResult(intent, CHANGE_USER_INFO);
                break;
            case R.id.tv_address:
            case R.id.iv_address:
                intent = new Intent(this, ChangeIDAddressActy.class);
                intent.putExtra("type", "address");
                startActivityForResult(intent, CHANGE_USER_INFO);
                break;
            case R.id.tv_info:
            case R.id.iv_info:
                intent = new Intent(this, ChangeInfoActy.class);
                startActivityForResult(intent, CHANGE_USER_INFO);
                break;
            // The ID scan uses the int-taking pickers with codes 5 and 6, so a camera shot goes to
            // tempPath rather than photoPath.
            case R.id.scan_btn:
                new SelectPhotoDialog(new SelectPhotoDialog.Onclick() {
                    @Override
                    public void selectCamera() {
                        getImageFromCamera(REQUEST_CODE_CAPTURE_CAMEIA_IDENT_POSITIVE);
                    }

                    @Override
                    public void selectAlbum() {
                        getImageFromAlbum(REQUEST_CODE_PICK_IMAGE_IDENT_POSITIVE);
                    }
                }, this).show();
                break;
        }
        // super.onClick runs after every case, including right after finish.
        super.onClick(v);
    }

    /**
     * Only 1 selects the first page; any other value, such as 2 or 0, shows page2 and hides page1.
     */
    public void onBtn(int type) {
        if (type == 1) {

            btn1.setBackgroundResource(R.drawable.btn_fillet1);
            btn2.setBackgroundResource(R.color.transparent1);

            findViewById(R.id.page1).setVisibility(View.VISIBLE);
            findViewById(R.id.page2).setVisibility(View.GONE);
        } else {
            btn1.setBackgroundResource(R.color.transparent1);
            btn2.setBackgroundResource(R.drawable.btn_fillet1);

            findViewById(R.id.page1).setVisibility(View.GONE);
            findViewById(R.id.page2).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows the progress dialog and requests the profile by employee id. On success the result
     * data is parsed into UserInfo, then initData and the dialog dismissal are posted to the UI
     * thread, because both touch views.
     */
    public void getUserInfo() {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_USER_INFO, App.cachedThreadPool, App.sharedUtility.getEmpId()) {
            @Override
            public void runSuccsess(Result result) {
                userInfo = JSON.parseObject(result.getData().toString(), UserInfo.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        dlg.dismiss();
                    }
                });
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }
        };
    }


    /**
     * The whole userInfo is converted with fastjson, so everything set on it is posted together:
     * editor changes, scanned ID fields and a new photo path. On success the screen returns result
     * code 11 with an empty intent and closes.
     */
    public void sendUserInfo() {
        dlg.show();
        final JSONObject data = (JSONObject) JSON.toJSON(userInfo);
        new NetPostMethod(this, NetUrl.POST_USER_INFO, App.cachedThreadPool, data, App.sharedUtility.getEmpId()) {
            @Override
            public void runSuccsess(Result result) {
                dlg.dismiss();
                Intent intent = new Intent();
                setResult(11, intent);
                finish();
            }

            @Override
            public void serverfail() {
                // On failure the dialog is dismissed and a warning shown, and the screen stays
                // open with its edits.
                dlg.dismiss();
                showServerWarinning();
            }
        };
    }

    /**
     * The head image URL is the server base NetUrl.URL followed by the profile's relative photo
     * path, drawn round at 50 dp with a fallback drawable. The birth date is formatted by
     * Utility.getTimeStr5 and the job title mapped to text by Utility.getJob.
     */
    public void initData() {
        Utility.displayRoundImage2(NetUrl.URL + userInfo.getPhotoPath(), head, Dimension.dp2px(50), R.drawable.failedload_people);

        tv_name.setText(userInfo.getEmpName());
        tv_sex.setText(userInfo.getSexName());
        tv_nation.setText(userInfo.getNationalityName());
        tv_birth.setText(Utility.getTimeStr5(userInfo.getBirthdate()));
        tv_IDCard.setText(userInfo.getIdCard());
        tv_IDAddress.setText(userInfo.getCensusAddressName());
        tv_phone.setText(userInfo.getTel());
        tv_ec_name.setText(userInfo.getECPerson());
        tv_ec_phone.setText(userInfo.getECPhone());
        tv_address.setText(userInfo.getAddress());
        tv_info.setText(userInfo.getDescription());
        tv_type.setText(Utility.getJob(userInfo.getJobTitle()));
    }


    /**
     * Camera capture for the ID scan, writing to tempPath. Up to Android M (API 23) a file URI is
     * passed; from N (24) a FileProvider content URI is used, since handing a file URI to another
     * app throws there.
     */
    protected void getImageFromCamera(int code) {
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempPath)));
        } else {
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.example.android.fileprovider", new File(tempPath)));
        }
        startActivityForResult(getImageByCamera, code);
    }

    /**
     * Album pick for the ID scan; the chosen image's URI comes back in the result intent under the
     * given code.
     */
    protected void getImageFromAlbum(int code) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, code);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The head album result is not checked against resultCode; only a non-null data URI starts
        // the crop.
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {

            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                startPhotoZoom(uri);
            }

        } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {

            // With EXTRA_OUTPUT set the camera returns no image in data, so the image is read back
            // from photoPath. The URI kind matches the capture request: content URI from N (API
            // 24), file URI before.
            if (resultCode == RESULT_OK) {
                Uri imageUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(this, "com.example.android.fileprovider", new File(photoPath));
                } else {
                    imageUri = Uri.fromFile(new File(photoPath));
                }
                startPhotoZoom(imageUri);
            }


        } else if (requestCode == REQ_CHOOSE_SMALL_PICTURE) {
            // The crop asked for return-data, so the cropped bitmap arrives in the "data" extra
            // rather than in a file; a missing bundle or bitmap ends handling silently.
            if (resultCode == RESULT_OK && data != null) {
                //获取返回的数据，这里是android自定义的Bundle，
                Bundle extras = data.getExtras();
                if (extras == null) {
                    return;
                }
                Bitmap photo = extras.getParcelable("data");
                if (photo == null) {
                    return;
                }
                FileOutputStream fos = null;
                File file = new File(photoPath);
                try {
                    // Writes the crop as a quality-100 JPEG to photoPath, reloads and re-saves it
                    // through Utility, then shows it locally. Nothing is uploaded here; the upload
                    // waits for save.
                    fos = new FileOutputStream(file);
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    Bitmap bm = Utility.retrunBitmap(photoPath);
                    Utility.saveFile(bm, photoPath);
                    Utility.displayRoundImageLocal(photoPath, head);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the stream even when compressing or writing
                    // fails.
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Second dispatch on the same request code, run after the if chain whatever the result.
        switch (requestCode) {
            case CHANGE_USER_INFO:
                Log.e("----->", "shuaxin");

                // Runs on any return from an editor, including a cancel, which just re-renders the
                // same userInfo.
                initData();
                break;

            // The picked image is decoded by Utility.retrunURIBitmap, saved to tempPath and
            // uploaded. A null decode shows a toast saying the image is damaged, and decode or
            // upload exceptions are only printed.
            case REQUEST_CODE_PICK_IMAGE_IDENT_POSITIVE:
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    Log.e("----->", tempPath);
                    try {
                        Bitmap bitmap = Utility.retrunURIBitmap(uri, this);
                        if (bitmap != null) {
                            Utility.saveFile(bitmap, tempPath);
                            // The recognition base URL comes from the system property
                            // sltc.url.idcard, with a built-in default, and the query path is
                            // appended to it.
                            uploadFile(tempPath, System.getProperty("sltc.url.idcard", "http://v.juhe.cn") + "/certificates/query.php");
                        } else {
                            ToastUtil.show("图片破损，无法使用");
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQUEST_CODE_CAPTURE_CAMEIA_IDENT_POSITIVE:
                // Reads back tempPath, where getImageFromCamera(int) told the camera to write, and
                // builds the URI with the same API 24 split as the capture request.
                if (resultCode == RESULT_OK) {
                    Uri imageUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(this, "com.example.android.fileprovider", new File(tempPath));
                    } else {
                        imageUri = Uri.fromFile(new File(tempPath));
                    }
                    try {
                        Bitmap bitmap = Utility.retrunURIBitmap(imageUri, this);
                        if (bitmap != null) {
                            Utility.saveFile(bitmap, tempPath);
                            uploadFile(tempPath, System.getProperty("sltc.url.idcard", "http://v.juhe.cn") + "/certificates/query.php");
                        } else {
                            ToastUtil.show("图片破损，无法使用");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    /**
     * Shows the dialog, then either posts the file or, if it is missing or empty, shows a toast
     * and dismisses. The multipart request carries the image as "pic" with "key" and cardType "2".
     * Both failure variants (JSON body or string body) dismiss the dialog and ask for a rescan.
     */
    public void uploadFile(String path, String url) throws Exception {

        dlg.show();
        File file = new File(path);
        if (file.exists() && file.length() > 0) {
            // 30 * 1000 = 30000 ms, a 30-second timeout for the client.
            int DEFAULT_TIMEOUT = 30 * 1000;
            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(DEFAULT_TIMEOUT);

            RequestParams params = new RequestParams();

            params.put("pic", file);
            params.put("key", "YOUR_JUHE_API_KEY");
            params.put("cardType", "2");

            //发送
            client.post(url, params, new JsonHttpResponseHandler() {

                //失败，调用
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, org.json.JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    dlg.dismiss();
                    ToastUtil.show("扫描身份证失败，请重新扫描！");
                    Log.e("----->fail", "fail");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    dlg.dismiss();
                    ToastUtil.show("扫描身份证失败，请重新扫描！");
                    Log.e("----->fail", "fail");
                }


                //上传过程中
                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);

                    int bai = (int) ((bytesWritten * 1.0 / totalSize) * 100);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    try {
                        org.json.JSONObject object = new org.json.JSONObject((response.toString()));
                        org.json.JSONObject obj = object.getJSONObject("result");

                        Log.e("--->", obj.getString("姓名"));
                        tv_name.setText(obj.getString("姓名"));
                        userInfo.setEmpName(obj.getString("姓名"));
                        tv_sex.setText(obj.getString("性别"));
                        // The view shows the recognized text, but userInfo stores a code: "男"
                        // (male) gives "1", and any other value, female included, gives "2".
                        userInfo.setSex(obj.getString("性别").equals("男") ? "1" : "2");
                        tv_birth.setText(obj.getString("出生"));
                        // The birth date is stored as the string the service returned; the
                        // nationality is never set by a scan.
                        userInfo.setBirthdate(obj.getString("出生"));
                        tv_IDAddress.setText(obj.getString("住址"));
                        userInfo.setCensusAddressName(obj.getString("住址"));
                        tv_IDCard.setText(obj.getString("公民身份号码"));
                        userInfo.setIdCard(obj.getString("公民身份号码"));


                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show("扫描身份证失败，请重新扫描！");
                    }
                    dlg.dismiss();


                }


            });
        } else {

            // The toast uses the application context, and the method returns without sending
            // anything.
            Toast.makeText(MyApplication.getContext(), "文件不存在", Toast.LENGTH_LONG).show();
            dlg.dismiss();
            return;
        }
    }


    /**
     * Head photo capture. The temp directory is created first if missing, because the camera
     * writes its output into it at photoPath; the result comes back under code 0.
     */
    protected void getImageFromCamera() {
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        String out_file_path = App.getTemp_dir();
        File dir = new File(out_file_path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        } else {
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.example.android.fileprovider", new File(photoPath)));
        }
        getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
    }

    /**
     * Head album pick; the result comes back under code 2, where a returned URI is sent to the
     * cropper.
     */
    protected void getImageFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * Asks a crop activity for a 1:1 crop scaled to 300 by 300, returned inline under code 3. From
     * API 24 the URI may be a FileProvider content URI, so read permission is granted for the crop
     * app to open it.
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true); //去除人脸识别
        startActivityForResult(intent, REQ_CHOOSE_SMALL_PICTURE);
    }


    /**
     * Shows the dialog and, if photoPath holds a non-empty file, uploads it as "uploadfile"; with
     * no such file it calls sendUserInfo directly. A network failure dismisses the dialog with a
     * toast and does not send the profile.
     */
    private void changeHead() throws Exception {

        dlg.show();
        File file = new File(photoPath);
        Log.e("--------->", "" + photoPath.length());
        if (file.exists() && file.length() > 0) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("uploadfile", file);
            client.post(NetUrl.POST_USER_HEAD, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    String response = new String(bytes);
                    L.e("员工头像----+" + response);
                    list = JSON.parseObject(response, HeadInfoList.class);
                    // A response flagged unsuccessful stops the save with a toast and leaves the
                    // screen open.
                    if (!list.isIsSuccess()){
                        ToastUtil.show("头像保存失败");
                        dlg.dismiss();
                    }else {
                        // The server path of the first uploaded file becomes the profile's photo
                        // path, and sendUserInfo then posts it with the rest of userInfo.
                        userInfo.setPhotoPath(list.getData().get(0).getFilePath());
                        sendUserInfo();
                    }


                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    dlg.dismiss();
                    ToastUtil.show("头像保存失败");

                }

            });
        }else{
            sendUserInfo();
        }
    }


}
