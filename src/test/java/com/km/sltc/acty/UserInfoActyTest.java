/*
 * Robolectric tests of UserInfoActy, the employee's profile screen. open stores the user and waits
 * for the name to load. edit taps a profile row and opens the editor it starts; confirm taps the
 * editor's save and passes a cancelled result back. pickFromAlbum answers the photo dialog's album
 * choice with a generated JPEG. The tests cover editing name, sex, birth date and nation and
 * saving them to the server. They also cover rejecting bad phone and ID numbers, the avatar
 * through album and crop, reading an ID card from a picture, and a crop that returns no picture.
 */
package com.km.sltc.acty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.StandInTest;
import com.km.sltc.application.App;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoActyTest extends StandInTest {

    /**
     * Set by edit and used by confirm, so each confirm must follow the edit that opened the same
     * editor.
     */
    private Intent started;

    private UserInfoActy open() throws Exception {
        storeUser(1, 1, 1);
        final UserInfoActy acty = Robolectric.buildActivity(UserInfoActy.class).setup().get();
        // The name is filled only after the profile loads from the server, so an empty name means
        // the screen is not ready yet.
        waitFor(() -> text(acty, R.id.tv_name).length() > 0);
        return acty;
    }

    private static String text(Activity acty, int id) {
        return ((TextView) acty.findViewById(id)).getText().toString();
    }

    /** Clicks a row of the profile and opens the edit screen it starts. */
    private <T extends Activity> T edit(UserInfoActy acty, int row, Class<T> cls) {
        acty.findViewById(row).performClick();
        started = shadowOf(acty).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    /** Confirms the edit screen and hands its end back to the profile. */
    private void confirm(UserInfoActy acty, Activity editor) {
        editor.findViewById(R.id.tb_right).performClick();
        assertTrue(editor.isFinishing());
        // The profile gets RESULT_CANCELED with no data, yet the checks after each confirm expect
        // the new value to be shown.
        shadowOf(acty).receiveResult(started, Activity.RESULT_CANCELED, null);
    }

    /** Picks "album" in the photo dialog and answers with a picture of the given size. */
    private void pickFromAlbum(UserInfoActy acty, int width, int height) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        Intent pick = shadowOf(acty).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Named by width so the two pictures used in one test do not overwrite each other in the
        // cache dir.
        File file = new File(acty.getCacheDir(), "album" + width + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Compressed as JPEG at quality 90 to a file whose Uri then goes back as the pick
            // result.
            picture(width, height).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(acty).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        return bitmap;
    }

    @Test
    public void editsNameSexBirthAndNationAndSavesThem() throws Exception {
        UserInfoActy acty = open();
        assertEquals("张三", text(acty, R.id.tv_name));
        assertEquals("男", text(acty, R.id.tv_sex));
        assertEquals("1985-06-15", text(acty, R.id.tv_birth));
        assertEquals("护士", text(acty, R.id.tv_type));

        ChangeNameActy name = edit(acty, R.id.tv_name, ChangeNameActy.class);
        assertEquals("张三", text(name, R.id.text));
        ((TextView) name.findViewById(R.id.text)).setText("张小三");
        confirm(acty, name);
        assertEquals("张小三", text(acty, R.id.tv_name));

        ChangeSexActy sex = edit(acty, R.id.iv_sex, ChangeSexActy.class);
        sex.findViewById(R.id.woman).performClick();
        confirm(acty, sex);
        assertEquals("女", text(acty, R.id.tv_sex));

        ChangeBirthActy birth = edit(acty, R.id.tv_birth, ChangeBirthActy.class);
        DatePicker picker = (DatePicker) birth.findViewById(R.id.date_picker);
        assertEquals(1985, picker.getYear());
        // DatePicker months count from 0, so month 6 is shown as July: 1986-07-20. It is saved
        // without zero padding as 1986-7-20.
        picker.updateDate(1986, 6, 20);
        confirm(acty, birth);
        assertEquals("1986-07-20", text(acty, R.id.tv_birth));

        final ChangeNationActy nation = edit(acty, R.id.tv_nation, ChangeNationActy.class);
        final ListView list = (ListView) nation.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 10);
        // Row 3 of the ten nations is 回族, saved with code 03.
        list.performItemClick(null, 3, 3);
        confirm(acty, nation);
        assertEquals("回族", text(acty, R.id.tv_nation));

        // Nothing reaches the server until tv_right is tapped, and the screen finishes once the
        // save is done.
        acty.findViewById(R.id.tv_right).performClick();
        waitFor(acty::isFinishing);
        JSONObject emp = server.store().find("employees", "EmpId", 1);
        assertEquals("张小三", emp.getString("EmpName"));
        assertEquals("2", emp.getString("Sex"));
        assertEquals("1986-7-20", emp.getString("Birthdate"));
        assertEquals("03", emp.getString("Nationality"));
        assertEquals("回族", emp.getString("NationalityName"));
        assertEquals("张小三", server.store().find("users", "EmpId", 1).getString("EmpName"));
    }

    @Test
    public void refusesABadPhoneOrIdNumber() throws Exception {
        UserInfoActy acty = open();
        ChangePhoneActy phone = edit(acty, R.id.tv_ec_phone, ChangePhoneActy.class);
        ((TextView) phone.findViewById(R.id.text)).setText("12345");
        phone.findViewById(R.id.tb_right).performClick();
        assertEquals("无效的手机号码，请重新输入", ShadowToast.getTextOfLatestToast());
        ((TextView) phone.findViewById(R.id.text)).setText("13700000009");
        confirm(acty, phone);
        assertEquals("13700000009", text(acty, R.id.tv_ec_phone));
        // Only the emergency phone changed; the user's own phone keeps its stored value.
        assertEquals("13900000001", text(acty, R.id.tv_phone));

        ChangeIDCardActy card = edit(acty, R.id.iv_IDCard, ChangeIDCardActy.class);
        ((TextView) card.findViewById(R.id.text)).setText("110105198506150015");
        // This ID number is refused with a toast and the editor does not finish.
        card.findViewById(R.id.tb_right).performClick();
        assertEquals("无效的身份证号，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(!card.isFinishing());
    }

    @Test
    public void changesTheAvatarFromTheAlbum() throws Exception {
        UserInfoActy acty = open();
        acty.findViewById(R.id.head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        // The camera choice must give an output Uri under the fileprovider authority.
        Uri output = shadowOf(acty).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.example.android.fileprovider", output.getAuthority());

        acty.findViewById(R.id.iv_head).performClick();
        pickFromAlbum(acty, 400, 400);
        Intent crop = shadowOf(acty).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop answers with a 300 by 300 bitmap in its data extra.
        shadowOf(acty).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture(300, 300)));

        acty.findViewById(R.id.tv_right).performClick();
        waitFor(acty::isFinishing);
        JSONObject file = server.store().list("files").get(0);
        assertEquals("EmployeeAvatar", file.getString("FileType"));
        // The uploaded content must equal head.jpg in the temp dir byte for byte, and its FilePath
        // becomes the employee's PhotoPath.
        assertArrayEquals(Files.readAllBytes(new File(App.getTemp_dir() + "head.jpg").toPath()),
                Base64.getDecoder().decode(file.getString("Content")));
        String path = server.store().find("employees", "EmpId", 1).getString("PhotoPath");
        assertEquals(file.getString("FilePath"), path);

        final UserInfoActy again = open();
        final ImageView head = (ImageView) again.findViewById(R.id.head);
        // Opening the profile again loads the saved avatar, which must show as a rounded drawable.
        waitFor(() -> head.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
    }

    @Test
    public void readsTheIdCardOrSaysItFailed() throws Exception {
        UserInfoActy acty = open();
        acty.findViewById(R.id.scan_btn).performClick();
        // The two scans differ only in picture size: the 856 by 540 one must be read as an ID card
        // and the 640 by 480 one must fail.
        pickFromAlbum(acty, 856, 540);
        waitFor(() -> "王芳".equals(text(acty, R.id.tv_name)));
        assertEquals("女", text(acty, R.id.tv_sex));
        assertEquals("530102199003010021", text(acty, R.id.tv_IDCard));
        assertEquals("云南省昆明市五华区青年路12号", text(acty, R.id.tv_IDAddress));

        acty.findViewById(R.id.scan_btn).performClick();
        pickFromAlbum(acty, 640, 480);
        waitFor(() -> "扫描身份证失败，请重新扫描！".equals(ShadowToast.getTextOfLatestToast()));
        // A failed scan leaves the fields filled by the earlier scan as they were.
        assertEquals("王芳", text(acty, R.id.tv_name));
    }

    @Test
    public void aCropWithoutItsPictureLeavesTheAvatarAsItWas() throws Exception {
        UserInfoActy acty = open();
        acty.findViewById(R.id.iv_head).performClick();
        pickFromAlbum(acty, 400, 400);
        Intent crop = shadowOf(acty).getNextStartedActivity();
        // The crop result has no data extra, so the screen stays open and no head.jpg is written.
        shadowOf(acty).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, crop.getData()));
        assertTrue(!acty.isFinishing());
        assertTrue(!new File(App.getTemp_dir() + "head.jpg").exists());
    }
}
