/*
 * Shows images from the buckets that AlbumHelper returns in a grid and lets the user pick up to
 * five of them, starting from the selection passed in under "img_list". The buckets are flattened
 * into one list for AlbumGridViewAdapter. The adapter reports each toggle back here, where the
 * selection list grows or shrinks. The right title button returns the selection to the caller, and
 * the left one closes without setting a result.
 */
package com.km.sltc.acty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.km.sltc.R;
import com.km.sltc.adapter.AlbumGridViewAdapter;
import com.km.sltc.javabean.ImageItem;
import com.km.sltc.util.AlbumHelper;
import com.km.sltc.util.ImageBucket;

import java.util.ArrayList;
import java.util.List;

public class AlbumActy extends BaseActy {
    /**
     * These are public static, so the placeholder bitmap and the bucket list are visible to other
     * classes once onCreate has run.
     */
    public static Bitmap bitmap;
    public static List<ImageBucket> contentList;
    private ArrayList<ImageItem> dataList;
    private AlbumGridViewAdapter gridImageAdapter;
    private GridView gridView;
    private AlbumHelper helper;
    /**
     * The current selection is passed to the adapter when it is built and returned to the caller
     * on confirm.
     */
    private ArrayList<ImageItem> tempSelectBitmap;
    private TextView tv;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_album);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plugin_camera_no_pictures);
        initView();
        initListener();
    }

    private void initView() {
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.camera, R.string.enter, R.color.title_blue);
        tempSelectBitmap = new ArrayList();
        // The caller must put an ArrayList under "img_list", because a missing extra makes addAll
        // below throw.
        ArrayList<ImageItem> fromParentImages = (ArrayList) getIntent().getSerializableExtra("img_list");
        tempSelectBitmap.addAll(fromParentImages);
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        contentList = helper.getImagesBucketList(false);
        dataList = new ArrayList();
        // All buckets go into one list, so grid positions index dataList directly: buckets of 3
        // and 2 images give positions 0 to 4.
        for (int i = 0; i < contentList.size(); i++) {
            dataList.addAll(contentList.get(i).imageList);
        }
        gridImageAdapter = new AlbumGridViewAdapter(this, dataList, tempSelectBitmap);
        gridView = (GridView) findViewById(R.id.myGrid);
        gridView.setAdapter(gridImageAdapter);
        tv = (TextView) findViewById(R.id.myText);
        // If no images are found, this text view is shown in place of the grid.
        gridView.setEmptyView(tv);
    }

    private void initListener() {
        gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {
            public void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt) {
                // At the limit a tap can only deselect an image that is already chosen
                if (tempSelectBitmap.size() >= 5) {
                    // Every tap at the limit unchecks the button. With 5 selected, tapping a
                    // selected image drops the count to 4, while tapping a new one removes nothing
                    // and shows the limit toast.
                    toggleButton.setChecked(false);
                    chooseBt.setVisibility(View.GONE);
                    if (!removeOneData(dataList.get(position))) {
                        Toast.makeText(AlbumActy.this, "最多选择5张", Toast.LENGTH_SHORT).show();
                    }
                } else if (isChecked) {
                    // Below the limit a check adds the image, so a tap at 4 can still reach 5.
                    chooseBt.setVisibility(View.VISIBLE);
                    tempSelectBitmap.add(dataList.get(position));
                } else {
                    // remove matches by equals, so ImageItem equality decides which entry is
                    // dropped.
                    tempSelectBitmap.remove(dataList.get(position));
                    chooseBt.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Removes the item only if it is selected and reports whether it was.
     */
    private boolean removeOneData(ImageItem imageItem) {
        boolean removed;
        if (tempSelectBitmap.contains(imageItem)) {
            tempSelectBitmap.remove(imageItem);
            removed = true;
        } else {
            removed = false;
        }
        return removed;
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Closes without calling setResult.
            case R.id.tb_left:
                finish();
                return;
            case R.id.tv_right:
                Intent intent = new Intent();
                // The list goes back as a Serializable extra under a key that differs from the
                // incoming "img_list".
                intent.putExtra("image_list", tempSelectBitmap);
                // The caller reads the updated selection from "image_list".
                setResult(RESULT_OK, intent);
                finish();
                return;
            default:
                return;
        }
    }
}
