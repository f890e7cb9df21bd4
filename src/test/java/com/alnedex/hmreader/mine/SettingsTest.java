/*
 * Drives the settings screen and the screens it opens (feedback, about and WeChat feedback),
 * starting each time from the mine page. Each test clicks views and dialog buttons, then reads
 * back shown text, toasts, started intents, the clipboard and the requests the test server
 * recorded. The server inherited from MineAppTest is shared state: reset restores it before every
 * test, and a test that changes it does so just before the click it means to affect. Work that
 * finishes asynchronously is awaited with idleUntil rather than asserted at once.
 */
package com.alnedex.hmreader.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.mine.controller.AboutActivity_;
import com.alnedex.hmreader.app.mine.controller.FeedBackActivity_;
import com.alnedex.hmreader.app.mine.controller.SettingActivity_;
import com.alnedex.hmreader.app.mine.controller.WeChatFeedbackActivity_;
import com.alnedex.hmreader.app.mine.data.UserManager;
import com.baidu.android.pushservice.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Map;

/** Settings, feedback, about and WeChat feedback. */
public class SettingsTest extends MineAppTest {

    @Before
    public void reset() {
        // Tests raise the server version or force errors, so without this reset a later test would
        // inherit those changes.
        server.setVersion(1, false);
        server.failWithCode(null, null);
    }

    /**
     * Taps the settings row on a freshly opened mine page and returns the SettingActivity_ that
     * the click started.
     */
    private SettingActivity_ openSettings() {
        openMine().findViewById(R.id.layout_setting).performClick();
        return nextActivity(SettingActivity_.class);
    }

    /**
     * Reads PushManager's private static flag by reflection; startWork sets it and stopWork clears
     * it, so it shows whether the last notification choice started or stopped push.
     */
    private static boolean pushWorking() throws Exception {
        Field working = PushManager.class.getDeclaredField("working");
        working.setAccessible(true);
        return working.getBoolean(null);
    }

    private static void click(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
    }

    @Test
    public void settingsShowPhonePushAndCache() throws Exception {
        // A logged-in user with a phone number makes the register row show that number instead of
        // the login prompt.
        User user = new User();
        user.setUserId("000000000777");
        user.setPhoneNum("13700001111");
        new UserManager().setCurrentUser(user);
        new UserManager().setLoggedIn(true);
        // A 4096-byte file in the cache directory gives the clear row a non-empty size to show and
        // gives clearing something to delete.
        try (FileOutputStream out = new FileOutputStream(new File(app().getCacheDir(), "page.html"))) {
            out.write(new byte[4096]);
        }
        SettingActivity_ settings = openSettings();
        assertEquals("13700001111", text(settings, R.id.registerTv));
        // Before any choice is made, the notification row reads close.
        assertEquals(settings.getString(R.string.close), text(settings, R.id.notificationTv));

        settings.findViewById(R.id.layout_notification).performClick();
        // The dialog's left button turns push on and its right button turns it off, as the two
        // following checks show.
        click(ShadowDialog.getLatestDialog(), com.iflytek.lab.R.id.leftBtn);
        assertTrue(pushWorking());
        assertEquals(settings.getString(R.string.open), text(settings, R.id.notificationTv));
        settings.findViewById(R.id.layout_notification).performClick();
        click(ShadowDialog.getLatestDialog(), com.iflytek.lab.R.id.rightBtn);
        assertFalse(pushWorking());
        assertEquals(settings.getString(R.string.close), text(settings, R.id.notificationTv));

        assertFalse(text(settings, R.id.clearTv).isEmpty());
        settings.findViewById(R.id.layout_clear).performClick();
        // Clearing finishes asynchronously, so the test waits for the row's done text before
        // checking that the file is gone.
        idleUntil(() -> "已清理完".equals(text(settings, R.id.clearTv)));
        assertFalse(new File(app().getCacheDir(), "page.html").exists());
    }

    @Test
    public void feedbackIsSentWithDeviceDataAndCloses() throws Exception {
        SettingActivity_ settings = openSettings();
        // With no user logged in, the register row shows the login text.
        assertEquals(settings.getString(R.string.login_text), text(settings, R.id.registerTv));
        settings.findViewById(R.id.layout_feedback).performClick();
        FeedBackActivity_ feedback = nextActivity(FeedBackActivity_.class);
        EditText content = (EditText) feedback.findViewById(R.id.edt_content);
        assertEquals("我要吐槽", content.getHint().toString());
        // Sending with empty content only shows a tip toast and sends nothing.
        feedback.findViewById(R.id.btn_send).performClick();
        assertEquals(feedback.getString(R.string.feedback_content_tip), ShadowToast.getTextOfLatestToast());
        // 201 characters are set, but the field keeps 200 and the counter reads 200/200, so input
        // is capped at 200.
        content.setText(new String(new char[201]).replace('\0', '字'));
        assertEquals(200, content.length());
        assertEquals("200/200", text(feedback, R.id.tv_input_text_num));
        content.setText("字太小了");
        ((EditText) feedback.findViewById(R.id.feedback_edt_contact)).setText("13900000000");
        // A forced 9001 error on the feedback endpoint makes the screen show the failure toast and
        // stay open.
        server.failWithCode("9001", "busy", "app/feedback");
        feedback.findViewById(R.id.btn_send).performClick();
        idleUntil(() -> feedback.getString(R.string.login_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        // With the forced error cleared, the same send succeeds and the activity finishes.
        server.failWithCode(null, null);
        feedback.findViewById(R.id.btn_send).performClick();
        idleUntil(feedback::isFinishing);
        // The last recorded request carries the content URL-encoded in UTF-8, the contact, typeId
        // 1, an OS version naming Android, and imei and imsi keys.
        Map<String, String> sent = server.feedbacks().get(server.feedbacks().size() - 1);
        assertEquals(URLEncoder.encode("字太小了", "UTF-8"), sent.get("content"));
        assertEquals("13900000000", sent.get("contact"));
        assertEquals("1", sent.get("typeId"));
        assertTrue(sent.get("osVersion").contains("Android"));
        assertTrue(sent.containsKey("imei") && sent.containsKey("imsi"));
    }

    @Test
    public void aboutShowsVersionAndChecksForUpdates() {
        SettingActivity_ settings = openSettings();
        // At server version 1 the about row shows no update marker.
        assertEquals(View.GONE, settings.findViewById(R.id.about_tag).getVisibility());
        settings.findViewById(R.id.layout_about).performClick();
        AboutActivity_ about = nextActivity(AboutActivity_.class);
        assertEquals(about.getString(R.string.about_version, "1.0"), text(about, R.id.appVersion));
        about.findViewById(R.id.check_update_view).performClick();
        // At the same version, checking for updates only toasts that this is the latest version.
        idleUntil(() -> about.getString(R.string.about_latest_version).equals(ShadowToast.getTextOfLatestToast()));

        // Version 5 makes the settings screen show the about marker once its check returns; the
        // about screen then shows its update flag, and checking opens a dialog instead of a toast.
        server.setVersion(5, false);
        SettingActivity_ again = openSettings();
        idleUntil(() -> again.findViewById(R.id.about_tag).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.layout_about).performClick();
        AboutActivity_ newer = nextActivity(AboutActivity_.class);
        assertEquals(View.VISIBLE, newer.findViewById(R.id.update_flag).getVisibility());
        newer.findViewById(R.id.check_update_view).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void weChatFeedbackCopiesTheAccountAndOpensTheClient() {
        openSettings().findViewById(R.id.layout_about).performClick();
        AboutActivity_ about = nextActivity(AboutActivity_.class);
        assertEquals(about.getString(R.string.wechat_account), text(about, R.id.contact));
        about.findViewById(R.id.layout_contact).performClick();
        WeChatFeedbackActivity_ wechat = nextActivity(WeChatFeedbackActivity_.class);
        wechat.findViewById(R.id.wechat_feedback_layout).performClick();
        // Without the WeChat client installed, confirming starts no activity.
        click(ShadowDialog.getLatestDialog(), com.iflytek.lab.R.id.rightBtn);
        assertNull(shadowOf(app()).getNextStartedActivity());
        // Registering com.tencent.mm makes the client look installed, so confirming copies the
        // account to the clipboard and starts LauncherUI.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(weChat);
        wechat.findViewById(R.id.wechat_feedback_layout).performClick();
        click(ShadowDialog.getLatestDialog(), com.iflytek.lab.R.id.rightBtn);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(wechat.getString(R.string.wechat_account), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.LauncherUI", open.getComponent().getClassName());
    }
}
