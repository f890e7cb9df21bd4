/*
 * Tests of the app start against the stub server. On start, the service URL is saved and ApiUrls
 * is rebuilt on the server base, a clock gap is stored, a guest user id is assigned, anchors load
 * and the collects list is requested. The update check is also tested: server version 1 shows no
 * dialog, version 2 shows a cancelable dialog whose left button downloads the APK through the
 * download provider, and a forced version 2 shows a dialog that cannot be cancelled.
 */
package com.alnedex.hmreader.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Button;

import com.alnedex.hmreader.AppTest;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.download.DownloadContract;
import com.alnedex.hmreader.common.download.DownloadService;
import com.alnedex.hmreader.common.layout.AppConfig;
import com.alnedex.hmreader.common.prefs.ApiUrls;
import com.iflytek.lab.util.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class BootstrapTest extends AppTest {

    @After
    public void currentVersion() {
        // Tests here raise the advertised version to 2, so it is set back to 1 after each one.
        server.setVersion(1, false);
    }

    @Test
    public void bootstrapLoadsConfigRegistersGuestAndPreloads() {
        startApp();
        PreferenceUtils prefs = PreferenceUtils.getInstance();
        assertEquals(server.baseUrl(), prefs.getString("service_url"));
        assertTrue(ApiUrls.BOOKS.startsWith(server.baseUrl()));
        // Long.MIN_VALUE is only the fallback for a missing key, so any stored gap passes,
        // including 0.
        assertTrue(prefs.getLong("time_millis_gap", Long.MIN_VALUE) != Long.MIN_VALUE);
        // Guest registration counts as done once the stored app_user_id no longer equals this
        // fixed string.
        idleUntil(() -> !"000000000000".equals(prefs.getString("app_user_id")));
        idleUntil(() -> !AppConfig.anchors.isEmpty());
        assertTrue(server.requestCount("/app/user/collects") > 0);
    }

    @Test
    public void noUpdateDialogWhenCurrent() {
        startApp();
        idleUntil(() -> server.requestCount("/app/update") > 0);
        // The condition is already true, so this waits only on what is already pending. A dialog
        // posted after the update response would therefore exist before the null check.
        idleUntil(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void optionalUpdateDownloadsThroughTheDownloadProvider() {
        server.setVersion(2, false);
        startApp();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).isCancelable());
        ((Button) dialog.findViewById(com.iflytek.lab.R.id.leftBtn)).performClick();
        // The left button of the optional dialog queues the APK, so the provider's first row must
        // name the version 2 file.
        try (Cursor cursor = app().getContentResolver().query(DownloadContract.CONTENT_URI, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertTrue(cursor.getString(cursor.getColumnIndex("uri")).endsWith("hmreader-2.apk"));
        }
        // the manifest's receiver moves the finished row and opens the APK
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        // The array lets the lambda store the intent it reads. getNextStartedActivity removes each
        // intent it returns, so started activities that are not ACTION_VIEW are skipped until the
        // installer intent appears.
        Intent[] open = new Intent[1];
        idleUntil(() -> (open[0] = shadowOf(app()).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(open[0].getAction()));
        // The finished APK is renamed to hm_2.apk in the external "temp" files directory, and its
        // provider row is deleted.
        assertEquals(new File(app().getExternalFilesDir("temp"), "hm_2.apk").getPath(), open[0].getData().getPath());
        assertEquals(0, app().getContentResolver().query(DownloadContract.CONTENT_URI, null, null, null, null).getCount());
    }

    @Test
    public void forcedUpdateCannotBeCancelled() {
        server.setVersion(2, true);
        startApp();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        // The forced dialog's download action is on its centre button.
        assertEquals(app().getString(R.string.app_found_new_version_download_now),
                ((Button) dialog.findViewById(com.iflytek.lab.R.id.centerBtn)).getText().toString());
    }
}
