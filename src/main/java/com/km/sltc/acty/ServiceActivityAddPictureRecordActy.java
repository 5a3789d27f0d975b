/*
 * Lets the user write a text for an activity's live moment, pick photos into a grid, and publish
 * both. The grid shows the picked photos from the shared `images` list plus an add cell, and the
 * album screen replaces that list when it returns. Publishing clears `paths` and calls `upload`,
 * which sends one photo per request and calls itself from the success callback. Each uploaded
 * server path is appended to `paths`, so the two lists stay index-aligned. When `paths` catches up
 * with `images`, `save` posts the text and the ordered photo paths.
 */
package com.km.sltc.acty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.application.App;
import com.km.sltc.javabean.HeadInfoList;
import com.km.sltc.javabean.ImageItem;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Dimension;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Records an activity's live moment: a text and up to five photos picked with AlbumActy (a tap on
 * one shows it with ShowPhotoActy). Publishing uploads each photo (POST_SERVICE_ACTIVITY_PIC) and
 * then saves the text with the uploaded paths (POST_SERVICE_ACTIVITY_INFO) for the
 * "ACT_ActivityID" extra.
 */
public class ServiceActivityAddPictureRecordActy extends BaseActy implements AdapterView.OnItemClickListener {
    /**
     * Caps the grid: once five photos are picked, `getCount` stops adding the add cell, so the
     * album can no longer be opened from the grid.
     */
    private static final int MAX_PHOTOS = 5;
    private EditText et_content;
    private BaseAdapter adapter;
    /**
     * The photos picked so far. It is passed to AlbumActy so the album starts from the current
     * pick, and it is replaced wholesale by the album's result.
     */
    private final ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Server paths of the photos uploaded in the current publish; `paths.get(i)` belongs to
     * `images.get(i)`, and its size is the index of the next photo to upload.
     */
    private final List<String> paths = new ArrayList<>();
    private int activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_add_picture_record);
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.add_picture_record, R.string.publish, R.color.red1);
        // Falls back to 0 when the extra is absent, and that id is then sent as-is in `save`.
        activityId = getIntent().getIntExtra("ACT_ActivityID", 0);
        et_content = (EditText) findViewById(R.id.et_content);
        GridView gv_pic = (GridView) findViewById(R.id.gv_pic);
        adapter = new PhotoAdapter();
        gv_pic.setAdapter(adapter);
        gv_pic.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The add cell sits right after the last photo. For example, with 3 photos it is at
        // position 3; with 5 photos no add cell exists and positions 0–4 are all photos.
        if (position == images.size()) {
            // Request code 1 is the one `onActivityResult` accepts.
            startActivityForResult(new Intent(this, AlbumActy.class).putExtra("img_list", images), 1);
        } else {
            startActivity(new Intent(this, ShowPhotoActy.class).putExtra("type", "3")
                    .putExtra("imagePath", images.get(position).imagePath));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or different result leaves the current selection untouched.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Clearing first makes the album's list replace the selection rather than append to
            // it, so a photo removed in the album disappears here too.
            images.clear();
            images.addAll((ArrayList<ImageItem>) data.getSerializableExtra("image_list"));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
            case R.id.tv_right:
                // At least one of the two is required; a text of only spaces counts as empty.
                if (et_content.getText().toString().trim().isEmpty() && images.isEmpty()) {
                    ToastUtil.show("请输入内容或选择照片");
                    break;
                }
                // The dialog stays up through the whole upload chain and is dismissed only by
                // `failed` or by the save's success.
                dlg.show();
                // Restarts uploading from the first photo. Otherwise, paths left over from an
                // earlier, failed attempt would be counted as already uploaded.
                paths.clear();
                upload();
                break;
            default:
                break;
        }
    }

    /** Uploads the next photo not yet uploaded, and saves the record once all are. */
    private void upload() {
        // Ends the chain, and with no photos at all it saves at once.
        if (paths.size() == images.size()) {
            save();
            return;
        }
        RequestParams params = new RequestParams();
        try {
            // The number of uploaded paths is the index of the next photo; for example, after two
            // uploads `images.get(2)` is sent.
            params.put("uploadfile", new File(images.get(paths.size()).imagePath));
        } catch (FileNotFoundException e) {
            // The file could not be opened, so the chain stops here and nothing is saved.
            failed("照片读取失败");
            return;
        }
        new AsyncHttpClient().post(NetUrl.POST_SERVICE_ACTIVITY_PIC, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                HeadInfoList r = JSON.parseObject(new String(bytes), HeadInfoList.class);
                // Only the first entry of the returned data is used. A failed flag or an empty
                // list counts as a failed upload.
                if (r.isIsSuccess() && r.getData() != null && !r.getData().isEmpty()) {
                    paths.add(r.getData().get(0).getFilePath());
                    // Calling `upload` again only after this success keeps the uploads sequential
                    // and `paths` in the same order as `images`.
                    upload();
                } else {
                    failed("照片上传失败");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                failed("照片上传失败");
            }
        });
    }

    private void save() {
        JSONObject post = new JSONObject();
        post.put("ACT_ActivityID", activityId);
        post.put("LiveMark", et_content.getText().toString().trim());
        post.put("PublisherID", App.sharedUtility.getEmpId());
        JSONArray photos = new JSONArray();
        for (int i = 0; i < paths.size(); i++) {
            JSONObject photo = new JSONObject();
            photo.put("PhotoPath", paths.get(i));
            // Order numbers are 1-based and follow the pick order; for example, paths [a, b]
            // become OrderNum 1 and 2.
            photo.put("OrderNum", i + 1);
            photos.add(photo);
        }
        post.put("Photos", photos);
        new NetPostMethod(this, NetUrl.POST_SERVICE_ACTIVITY_INFO, App.cachedThreadPool, post) {
            @Override
            public void runSuccsess(Result r) {
                // Both outcome callbacks switch to the UI thread before touching the dialog, the
                // toast or `finish`.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                        ToastUtil.show("发布成功");
                        finish();
                    }
                });
            }

            @Override
            public void runfail(final Result r) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        failed(r.getResultMessage());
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
     * Shared end of every failed publish. It hides the progress dialog and shows the reason, which
     * leaves the selection intact for another try.
     */
    private void failed(String msg) {
        dlg.dismiss();
        ToastUtil.show(msg);
    }

    /** The picked photos, then an add cell while fewer than five are picked. */
    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One extra cell while under the cap: 3 photos give 4 cells, and 5 photos give 5.
            return images.size() < MAX_PHOTOS ? images.size() + 1 : images.size();
        }

        @Override
        public Object getItem(int position) {
            // The add cell has no item.
            return position < images.size() ? images.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every cell is a 72 dp square. Each call builds a fresh view and never reuses
            // `convertView`.
            int size = Dimension.dp2px(72);
            if (position == images.size()) {
                TextView add = new TextView(ServiceActivityAddPictureRecordActy.this);
                add.setLayoutParams(new AbsListView.LayoutParams(size, size));
                add.setGravity(Gravity.CENTER);
                add.setText("+\n添加照片");
                add.setBackgroundResource(R.color.background1);
                return add;
            }
            ImageView iv = new ImageView(ServiceActivityAddPictureRecordActy.this);
            iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Utility.displayRoundImage("file://" + images.get(position).imagePath, iv, R.drawable.plugin_camera_no_pictures);
            return iv;
        }
    }
}
