/*
 * Robolectric test of the update check in SettingActy. With the server's stored versions, tapping
 * tv_update must only report that the app is current. After a newer version 6 is added, tapping
 * iv_update must offer the update in a ChooseDialog. Pressing 是 must download the package and
 * start the installer with it.
 */
package com.km.sltc.acty;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.StandInTest;
import com.km.sltc.view.ChooseDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActyTest extends StandInTest {

    @Test
    public void reportsTheNewestVersionOrOffersTheUpdate() throws Exception {
        storeUser(1, 1, 1);
        SettingActy acty = Robolectric.buildActivity(SettingActy.class).setup().get();
        acty.findViewById(R.id.tv_update).performClick();
        waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog may be missing or of another type, but it must not be the update
        // offer.
        assertTrue(ShadowDialog.getLatestDialog() == null || !(ShadowDialog.getLatestDialog() instanceof ChooseDialog));

        // Adding version 6 to app_versions makes the next check find a newer release.
        JSONObject newer = new JSONObject();
        newer.put("version", 6);
        newer.put("file", "SLTC.apk");
        server.store().list("app_versions").add(newer);
        acty.findViewById(R.id.iv_update).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChooseDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("是否升级'居家养老'APP至最新", ((TextView) offer.findViewById(R.id.text3)).getText().toString());
        // The second check raised the dialog without another toast, so the first toast is still
        // the only one shown.
        assertEquals(1, ShadowToast.shownToastCount());

        // 是 downloads the file and hands it to the installer
        offer.findViewById(R.id.sure).performClick();
        // The download runs in the background, so the test polls until the installer Intent has
        // been started.
        waitFor(() -> shadowOf(acty).peekNextStartedActivity() != null);
        Intent install = shadowOf(acty).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file handed to the installer must hold exactly the content the store keeps for
        // version 5.
        assertEquals(server.store().find("app_versions", "version", 5).getString("content"),
                new String(Files.readAllBytes(Paths.get(install.getData().getPath())), StandardCharsets.UTF_8));
    }
}
