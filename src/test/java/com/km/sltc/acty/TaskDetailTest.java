/*
 * Robolectric tests of the task detail screens and the QR sign-in. open loads a task into
 * MyUnFinishWorkDetailActivity and waits for its state label. sign clicks the sign button and
 * answers each confirm dialog in turn. picture draws a QR code into a PNG, served fetches the
 * server's own QR image, and scan runs QrCodeActivity on one of those files through its album
 * button. Together these cover sign-in and sign-out by hand and by QR code, including a cash
 * prompt and a code from the wrong resident. They also cover a waiting task, a task without an
 * address, a finished task without a sex and a picture with no code.
 */
package com.km.sltc.acty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.km.sltc.R;
import com.km.sltc.StandInTest;
import com.km.sltc.qrcode.QrCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class TaskDetailTest extends StandInTest {

    /**
     * The test is ready only once the state label is no longer empty, which means the task has
     * been loaded from the server.
     */
    static MyUnFinishWorkDetailActivity open(int taskId) throws Exception {
        storeUser(1, 1, 1);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyUnFinishWorkDetailActivity.class)
                .putExtra("isShow", "unfinish").putExtra("taskId", taskId);
        final MyUnFinishWorkDetailActivity a = Robolectric.buildActivity(MyUnFinishWorkDetailActivity.class, i).setup().get();
        waitFor(() -> !state(a).isEmpty());
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String state(Activity a) {
        return text(a, R.id.tv_orderState_order_detail);
    }

    /** Clicks the sign button and answers the dialogs in turn (true: 是, false: 否), checking each question. */
    static void sign(Activity a, Object... questionsAndAnswers) {
        a.findViewById(R.id.rl_singin_order_detail).performClick();
        // Steps by two, taking a question and then its answer. Each click must already have shown
        // the next dialog, because the loop reads ShadowDialog's latest one. An odd count of
        // arguments throws when the missing answer is read.
        for (int i = 0; i < questionsAndAnswers.length; i += 2) {
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals(questionsAndAnswers[i], ((TextView) d.findViewById(R.id.text3)).getText().toString());
            d.findViewById((Boolean) questionsAndAnswers[i + 1] ? R.id.sure : R.id.cancel).performClick();
        }
    }

    /** A PNG picture holding the text as a QR code, or a blank one for null. */
    static Uri picture(String text) throws Exception {
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // For null an empty 240 by 240 matrix is used, so the image comes out all white and holds
        // no code.
        BitMatrix m = text == null ? new BitMatrix(240) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // A set module is painted black (0) and every other pixel white.
                image.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File f = File.createTempFile("code", ".png");
        f.deleteOnExit();
        ImageIO.write(image, "png", f);
        return Uri.fromFile(f);
    }

    /** The picture that the stand-in server serves at the path, as a file. */
    public static Uri served(String path) throws Exception {
        File f = File.createTempFile("served", ".png");
        f.deleteOnExit();
        // The base URL comes from the sltc.url system property and path is appended to it; the
        // downloaded bytes replace the empty temp file.
        try (InputStream in = new URL(System.getProperty("sltc.url") + path).openStream()) {
            Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return Uri.fromFile(f);
    }

    /** Runs the scan screen that the intent opens: picks the picture from the album; returns the scan screen. */
    public static QrCodeActivity scan(Intent intent, Uri picture) {
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class, intent).setup().get();
        qr.findViewById(R.id.btn_qr_album).performClick();
        // The album button must ask for ACTION_GET_CONTENT; the test answers with the picture's
        // Uri as the chosen content.
        Intent pick = shadowOf(qr).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(qr).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        return qr;
    }

    @Test
    public void startsAndFinishesACashTaskByHand() throws Exception {
        final MyUnFinishWorkDetailActivity a = open(1);
        assertEquals("已分配", state(a));
        assertEquals("李四", text(a, R.id.tv_name_order_detail));
        assertEquals("男", text(a, R.id.tv_sex_order_detail));
        assertEquals("¥80.0", text(a, R.id.tv_orderMenoy_order_detail));
        assertEquals("签到", text(a, R.id.tv_isSigin_order_detail));

        // Answering 否 to the QR question signs in by hand; the task becomes Execution with a
        // BeginTime and a start position.
        sign(a, "是否使用二维码签到", false);
        waitFor(() -> "正在服务".equals(state(a)));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        JSONObject t = server.store().find("tasks", "TaskID", 1);
        assertEquals("Execution", t.getString("Status"));
        assertNotNull(t.getString("BeginTime"));
        assertEquals("北京市朝阳区幸福路10号", t.getString("StartPos"));

        // a cash task asks whether the cash was paid; "no" stops there
        sign(a, "是否已经支付现金80.0元", false);
        // The cash question was answered 否, so the task is still Execution.
        assertEquals("Execution", t.getString("Status"));
        // Answering 是 to the cash question leads to the sign-out QR question, and 否 there finishes
        // the task by hand.
        sign(a, "是否已经支付现金80.0元", true, "是否使用二维码签出", false);
        waitFor(() -> "已完成".equals(state(a)));
        assertEquals("签出成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Finish", t.getString("Status"));
        assertNotNull(t.getString("EndTime"));
        // Once the task is finished, the right title changes to 变更记录.
        assertEquals("变更记录", text(a, R.id.tv_right));
    }

    @Test
    public void checksInByTheResidentsQrCodeAndRefusesAnotherResidentsCode() throws Exception {
        final MyUnFinishWorkDetailActivity a = open(3);
        ShadowActivity shadow = shadowOf(a);

        sign(a, "是否使用二维码签到", true);
        Intent scan = shadow.getNextStartedActivityForResult().intent;
        assertEquals(QrCodeActivity.class.getName(), scan.getComponent().getClassName());
        // The code holds ResidentID 1 while task 3 is for another resident, so the sign-in is
        // refused and the status stays Assign.
        shadow.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("code",
                "{\"ResidentID\":1,\"Name\":\"李四\",\"IdCard\":\"110105194503121234\",\"Sex\":\"1\"}"));
        waitFor(() -> "客户信息和工单需服务人员不匹配".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Assign", server.store().find("tasks", "TaskID", 3).getString("Status"));

        sign(a, "是否使用二维码签到", true);
        scan = shadow.getNextStartedActivityForResult().intent;
        // This time the code carries resident 3 and goes through a real decode of the picture on
        // the scan screen; its result Intent is handed back.
        QrCodeActivity qr = scan(scan, picture("{\"ResidentID\":3,\"Name\":\"赵敏\",\"IdCard\":\"110105194811203456\",\"Sex\":\"2\"}"));
        assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());
        shadow.receiveResult(scan, Activity.RESULT_OK, shadowOf(qr).getResultIntent());
        waitFor(() -> "正在服务".equals(state(a)));
        assertEquals("Execution", server.store().find("tasks", "TaskID", 3).getString("Status"));

        // the member's own QR code, as the server draws it
        final MyUnFinishWorkDetailActivity b = open(1);
        sign(b, "是否使用二维码签到", true);
        scan = shadowOf(b).getNextStartedActivityForResult().intent;
        // Uses the QR image the server itself serves for resident 1, so both the app's decoding
        // and the server's encoding are checked.
        qr = scan(scan, served(server.store().find("residents", "ResidentID", 1).getString("QrPath")));
        shadowOf(b).receiveResult(scan, Activity.RESULT_OK, shadowOf(qr).getResultIntent());
        waitFor(() -> "正在服务".equals(state(b)));
    }

    @Test
    public void checksInAWaitingTask() throws Exception {
        // The status is changed before open, so the screen loads a task that is already Wait.
        server.store().find("tasks", "TaskID", 3).put("Status", "Wait");
        final MyUnFinishWorkDetailActivity a = open(3);
        assertEquals("签到", text(a, R.id.tv_isSigin_order_detail));
        sign(a, "是否使用二维码签到", false);
        waitFor(() -> "正在服务".equals(state(a)));
        assertEquals("Execution", server.store().find("tasks", "TaskID", 3).getString("Status"));
    }

    @Test
    public void aTaskWithoutAnAddressIsNotNavigated() throws Exception {
        // With no Address the navigate row shows the refusal dialog and starts no activity.
        server.store().find("tasks", "TaskID", 3).remove("Address");
        final MyUnFinishWorkDetailActivity a = open(3);
        a.findViewById(R.id.rl_call_path_order_detail).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("当前位置不准确，不能导航", ((TextView) d.findViewById(R.id.tv_location_text)).getText().toString());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void showsAFinishedTaskWithoutASex() throws Exception {
        // Sex is removed before the finished screen opens; the test still expects 男 to be shown.
        server.store().find("tasks", "TaskID", 4).remove("Sex");
        storeUser(1, 1, 1);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyFinishWorkDetailActivity.class)
                .putExtra("isShow", "finish").putExtra("taskId", 4);
        final MyFinishWorkDetailActivity a = Robolectric.buildActivity(MyFinishWorkDetailActivity.class, i).setup().get();
        waitFor(() -> !state(a).isEmpty());
        assertEquals("已完成", state(a));
        assertEquals("李四", text(a, R.id.tv_name_order_detail));
        assertEquals("男", text(a, R.id.tv_sex_order_detail));
    }

    @Test
    public void aPictureWithoutACodeIsRefusedWithTheScansMessage() throws Exception {
        // A blank picture gives the scan screen's own toast, and the screen stays open so another
        // picture can be chosen.
        QrCodeActivity qr = scan(new Intent(), picture(null));
        assertEquals("未识别到二维码，请重新选择", ShadowToast.getTextOfLatestToast());
        assertFalse(qr.isFinishing());
    }
}
