package com.km.sltc.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.km.sltc.javabean.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from the media store, grouped by folder (bucket).
 */
public class AlbumHelper {
    /**
     * One shared instance, so the cached folder list is kept across screens.
     */
    private static final AlbumHelper helper = new AlbumHelper();
    private Context context;
    private List<ImageBucket> buckets;

    public static AlbumHelper getHelper() {
        return helper;
    }

    /** Binds the helper to the app; the pictures are read once per app unless a refresh is asked. */
    public void init(Context context) {
        // Compared by reference: another context drops the cache and the next call queries again.
        if (this.context != context) {
            this.context = context;
            buckets = null;
        }
    }

    /** The folders with their pictures, newest first; read again when refresh is set or not read yet. */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (buckets != null && !refresh) {
            return buckets;
        }
        // LinkedHashMap keeps folders in first-seen order, so the folder holding the newest
        // picture comes first.
        Map<String, ImageBucket> map = new LinkedHashMap<>();
        Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        while (c != null && c.moveToNext()) {
            // Indexes 0, 1 and 2 follow the order of the projection above. Pictures without a
            // folder name share one bucket under a null key.
            String name = c.getString(1);
            ImageBucket bucket = map.get(name);
            if (bucket == null) {
                bucket = new ImageBucket();
                bucket.bucketName = name;
                bucket.imageList = new ArrayList<>();
                map.put(name, bucket);
            }
            ImageItem item = new ImageItem();
            item.imageId = c.getString(0);
            item.imagePath = c.getString(2);
            bucket.imageList.add(item);
            bucket.count++;
        }
        if (c != null) {
            c.close();
        }
        buckets = new ArrayList<>(map.values());
        return buckets;
    }
}
