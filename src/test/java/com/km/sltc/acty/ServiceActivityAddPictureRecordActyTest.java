/*
 * Robolectric tests of ServiceActivityAddPictureRecordActy, the screen that posts text and photos
 * to an activity's record. The Album provider is registered under the MediaStore authority, so the
 * app's picture queries return the temp files that pictures writes. pick walks the real AlbumActy
 * screen and hands its result back to the record screen. The first test checks the empty-input
 * toast and the photo preview. It then checks the upload as stored by the server and the post
 * showing up in UserHotActivityDetailActivity. The second checks that the album keeps the earlier
 * choice and allows no more than five photos.
 */
package com.km.sltc.acty;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.StandInTest;
import com.km.sltc.acty_user.UserHotActivityDetailActivity;
import com.km.sltc.javabean.ImageItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServiceActivityAddPictureRecordActyTest extends StandInTest {

    /** The device's media store with the pictures that the test writes. */
    public static class Album extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates and the test read the same
         * list; pictures clears it on every call.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            for (int i = 0; i < paths.size(); i++) {
                c.addRow(new Object[]{String.valueOf(i + 1), "相机", paths.get(i)});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes count temp files holding the text "picture 1", "picture 2" and so on, so an upload
     * can later be matched to its source by decoding its content.
     */
    static void pictures(int count) throws Exception {
        Album.paths.clear();
        for (int i = 1; i <= count; i++) {
            File f = File.createTempFile("photo" + i, ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(("picture " + i).getBytes("UTF-8"));
            }
            Album.paths.add(f.getPath());
        }
        // Registered after the paths are filled, so any later media query sees all of them.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
    }

    /** Opens the album from the record screen, ticks the pictures and confirms, as the user does. */
    static void pick(ServiceActivityAddPictureRecordActy acty, int... positions) {
        GridView photos = (GridView) acty.findViewById(R.id.gv_pic);
        // The last grid cell is the add button, so it is clicked by the adapter count minus one.
        photos.performItemClick(null, photos.getAdapter().getCount() - 1, 0);
        Intent open = shadowOf(acty).getNextStartedActivity();
        AlbumActy album = Robolectric.buildActivity(AlbumActy.class, open).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.myGrid);
        for (int p : positions) {
            // A grid position equals the index into Album.paths, because query gives the rows in
            // list order.
            grid.getAdapter().getView(p, null, grid).findViewById(R.id.toggle_button).performClick();
        }
        album.findViewById(R.id.tv_right).performClick();
        // Passes the album's result code and Intent back, as onActivityResult would receive them
        // after the album finishes.
        shadowOf(acty).receiveResult(open, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    @Test
    public void uploadsThePickedPhotosAndTheTextAndTheyAppearInTheActivitysHistory() throws Exception {
        storeUser(1, 1, 1);
        pictures(3);
        Intent intent = new Intent().putExtra("ACT_ActivityID", 2);
        ServiceActivityAddPictureRecordActy acty = Robolectric.buildActivity(ServiceActivityAddPictureRecordActy.class, intent).setup().get();

        // Publishing with no text and no photo only shows the prompt toast.
        acty.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入内容或选择照片", ShadowToast.getTextOfLatestToast());

        pick(acty, 0, 2);
        GridView photos = (GridView) acty.findViewById(R.id.gv_pic);
        // Two picked photos plus the add cell make a count of 3.
        assertEquals(3, photos.getAdapter().getCount());
        photos.performItemClick(null, 1, 0);
        Intent show = shadowOf(acty).getNextStartedActivity();
        assertEquals(ShowPhotoActy.class.getName(), show.getComponent().getClassName());
        // Cell 1 is the second picked photo, which is album index 2, and its path goes to
        // ShowPhotoActy.
        assertEquals(Album.paths.get(2), show.getStringExtra("imagePath"));

        ((EditText) acty.findViewById(R.id.et_content)).setText("合唱排练很成功");
        acty.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful post shows 发布成功 and finishes the screen.
        assertTrue(acty.isFinishing());

        List<JSONObject> infos = server.store().filter("activityLiveInfos", "ACT_ActivityID", 2);
        assertEquals(1, infos.size());
        assertEquals("合唱排练很成功", infos.get(0).getString("LiveMark"));
        assertEquals("张三", infos.get(0).getString("PublisherName"));
        // The second photo's path matches the second uploaded file, whose content decodes to
        // "picture 3", so the upload keeps the order in which photos were picked.
        assertEquals(2, infos.get(0).getJSONArray("Photos").size());
        String path = infos.get(0).getJSONArray("Photos").getJSONObject(1).getString("PhotoPath");
        JSONObject file = server.store().list("files").get(1);
        assertEquals(path, file.getString("FilePath"));
        assertEquals("picture 3", new String(java.util.Base64.getDecoder().decode(file.getString("Content")), "UTF-8"));

        UserHotActivityDetailActivity hot = Robolectric.buildActivity(UserHotActivityDetailActivity.class,
                new Intent().putExtra("id", 2)).setup().get();
        final ListView history = (ListView) hot.findViewById(R.id.lv_history);
        waitFor(() -> history.getAdapter() != null);
        // Row 1 of the history must show the posted text and the photo area must be visible.
        View held = history.getAdapter().getView(1, null, history);
        assertEquals("合唱排练很成功", ((TextView) held.findViewById(R.id.tv_pic_activity_left)).getText().toString());
        assertEquals(View.VISIBLE, held.findViewById(R.id.rl_activity_02).getVisibility());
    }

    @Test
    public void theAlbumKeepsTheFormerChoiceAndStopsAtFivePhotos() throws Exception {
        storeUser(1, 1, 1);
        pictures(7);
        ServiceActivityAddPictureRecordActy acty = Robolectric.buildActivity(ServiceActivityAddPictureRecordActy.class,
                new Intent().putExtra("ACT_ActivityID", 2)).setup().get();
        // The first pick ticks 0, 1 and 2. The second pick opens with those still ticked: 3 and 4
        // bring the count to five, and 5 is refused with the limit toast. Tapping 1 then unticks
        // it, which leaves 0, 2, 3 and 4, or four photos plus the add cell.
        pick(acty, 0, 1, 2);
        pick(acty, 3, 4, 5, 1);
        assertEquals("最多选择5张", ShadowToast.getTextOfLatestToast());
        GridView photos = (GridView) acty.findViewById(R.id.gv_pic);
        assertEquals(5, photos.getAdapter().getCount());
        List<String> chosen = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            chosen.add(((ImageItem) photos.getAdapter().getItem(i)).imagePath);
        }
        assertEquals(java.util.Arrays.asList(Album.paths.get(0), Album.paths.get(2), Album.paths.get(3), Album.paths.get(4)), chosen);
    }
}
