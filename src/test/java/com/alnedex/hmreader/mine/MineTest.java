/*
 * Drives the mine tab's header, the SMS-code login and the profile screen against the server,
 * which issues the SMS codes and records the parameters of each profile update. openLogin and
 * signIn fill in the phone, request a code, wait until the server has issued it, type it and build
 * the profile screen that login starts into a live controller. Tests then edit fields or take that
 * screen through pause, stop and destroy, and check both what reached app/user/profile and what
 * UserManager keeps. sms() turns a text into the broadcast a received message makes, and
 * MediaScanner is registered as the media provider before the camera option is chosen.
 */
package com.alnedex.hmreader.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.mine.controller.LoginActivity_;
import com.alnedex.hmreader.app.mine.controller.MineInformationActivity_;
import com.alnedex.hmreader.app.mine.controller.SettingActivity_;
import com.alnedex.hmreader.app.mine.data.UserManager;
import com.alnedex.hmreader.common.layout.AppConfig;
import com.iflytek.lab.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The mine tab's header, the SMS login and the profile screen. */
public class MineTest extends MineAppTest {

    /**
     * Opens the tab after MineAppTest has cleared the user, so every test starts logged out.
     */
    @Before
    public void start() {
        openMine();
    }

    /** The SMS_RECEIVED broadcast a phone gets for this text: one UCS-2 SMS-DELIVER PDU from 1069. */
    static Intent sms(String text) {
        // UTF-16BE takes two bytes for each character in the basic plane, so a 10-character text
        // gives a 20-byte body.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0);
        pdu.write(0x04);
        pdu.write(4);
        pdu.write(0x81);
        pdu.write(0x01);
        pdu.write(0x96);
        pdu.write(0);
        pdu.write(0x08);
        for (int i = 0; i < 7; i++) {
            pdu.write(0x11);
        }
        // write(int) keeps only the low 8 bits, so the length byte is right only for bodies up to
        // 255 bytes, about 127 such characters.
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        // The pdus array and the format extra are what the platform's SMS_RECEIVED broadcast
        // carries, which lets the app's receiver parse it like a real delivery.
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        return intent;
    }

    /**
     * Clicking the avatar while logged out starts the login screen; only the phone is filled in,
     * so tests can still try invalid numbers or a failing code request.
     */
    private LoginActivity_ openLogin(String phoneNum) {
        main.findViewById(R.id.avatar_container).performClick();
        LoginActivity_ login = nextActivity(LoginActivity_.class);
        ((EditText) login.findViewById(R.id.edt_phone_num)).setText(phoneNum);
        return login;
    }

    /** Logs a new phone in from the mine header; a new user goes on to the profile. */
    private ActivityController<MineInformationActivity_> login(String phoneNum) {
        return signIn(openLogin(phoneNum), phoneNum);
    }

    /**
     * The phone is set again because the account-switch path can arrive with a prefilled number.
     */
    private ActivityController<MineInformationActivity_> signIn(LoginActivity_ login, String phoneNum) {
        ((EditText) login.findViewById(R.id.edt_phone_num)).setText(phoneNum);
        login.findViewById(R.id.btn_get_code).performClick();
        // The code is issued through the server, so this waits until the server has one for this
        // phone before typing it.
        idleUntil(() -> server.smsCode(phoneNum) != null);
        ((EditText) login.findViewById(R.id.edt_code)).setText(server.smsCode(phoneNum));
        login.findViewById(R.id.btn_login).performClick();
        // A one-element array carries the intent out of the lambda, which can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(MineInformationActivity_.class.getName(), next[0].getComponent().getClassName());
        // For a new user login starts the profile screen; setup runs its full create, start and
        // resume, and the caller owns the controller and must pause, stop and destroy it to make
        // the screen save on leaving.
        return Robolectric.buildActivity(MineInformationActivity_.class, next[0]).setup();
    }

    /** The device's media provider, as far as the camera intent needs it: it scans the photo file. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Every call gets the same bundle whatever the method, with EXTRA_STREAM set to a fixed
         * content uri.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true tells the platform the provider loaded; the other operations answer
            // null or 0, so any query through it yields no cursor.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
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
     * Profile updates go out asynchronously, so this polls until the latest request carries the
     * key; an earlier request with the key no longer counts once a later one has replaced it.
     */
    private Map<String, String> profileSent(String key) {
        idleUntil(() -> server.lastParams("app/user/profile") != null && server.lastParams("app/user/profile").containsKey(key));
        return server.lastParams("app/user/profile");
    }

    /**
     * Logged out, the header shows the hint texts and the empty view; after login the empty view
     * hides but the signature still shows its hint.
     */
    @Test
    public void headerShowsHintsThenTheUserAfterChanges() {
        assertEquals(main.getString(R.string.mine_hint_nickname), text(main, R.id.item_mine_nickname));
        assertEquals(View.VISIBLE, main.findViewById(R.id.item_mine_empty).getVisibility());
        ActivityController<MineInformationActivity_> profile = login("13800000001");
        idleUntil(() -> main.findViewById(R.id.item_mine_empty).getVisibility() == View.GONE);
        assertEquals(main.getString(R.string.mine_hint_sign), text(main, R.id.item_mine_personality));
        ((EditText) profile.get().findViewById(R.id.nickname_edit)).setText("山中客");
        ((EditText) profile.get().findViewById(R.id.personality_edit)).setText("读书听风");
        // The edits are applied only when the profile screen is left, so destroying it is what
        // makes the header and UserManager pick them up.
        profile.pause().stop().destroy();
        idleUntil(() -> "山中客".equals(text(main, R.id.item_mine_nickname)));
        assertEquals("读书听风", text(main, R.id.item_mine_personality));
        assertEquals("山中客", new UserManager().getCurrentUser().getUserNickName());
    }

    @Test
    public void switchingAccountKeepsTheLastUserAfterARestart() throws Exception {
        login("13800000011");
        main.findViewById(R.id.layout_setting).performClick();
        nextActivity(SettingActivity_.class).findViewById(R.id.layout_change).performClick();
        signIn(nextActivity(LoginActivity_.class), "13800000012");
        // Read before resetStatics clears AppConfig.currentUser.
        String userId = AppConfig.currentUser.getUserId();
        // Clearing the statics and opening the tab again acts as a restart: only what was saved to
        // storage can bring the second user back.
        resetStatics();
        openMine();
        assertEquals("13800000012", AppConfig.currentUser.getPhoneNum());
        assertEquals(userId, PreferenceUtils.getInstance().getString("app_user_id"));
    }

    @Test
    public void loginBySmsCode() {
        LoginActivity_ login = openLogin("12912345678");
        login.findViewById(R.id.btn_get_code).performClick();
        // The first number is rejected before any request is sent, so the toast is already there
        // without a wait.
        assertEquals(login.getString(R.string.phone_invalid_tip), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.edt_phone_num)).setText("13912345678");
        Button codeButton = (Button) login.findViewById(R.id.btn_get_code);
        codeButton.performClick();
        // After a successful request the button is disabled and counts down, starting from 60
        // seconds.
        idleUntil(() -> !codeButton.isEnabled());
        assertEquals("60秒后重试", codeButton.getText().toString());
        // The server's message for this phone arrives as an SMS broadcast, and the login screen
        // fills in the code from it by itself.
        app().sendBroadcast(sms(server.smsMessage("13912345678")));
        // A condition that is already true still runs the main looper's due tasks once, which lets
        // the receiver finish.
        idleUntil(() -> true);
        assertEquals(server.smsCode("13912345678"), text(login, R.id.edt_code));
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(login::isFinishing);
        assertTrue(AppConfig.isLogin);
        assertEquals("13912345678", new UserManager().getCurrentUser().getPhoneNum());
        // A new phone also gets the welcome toast and then goes on to the profile screen.
        assertEquals(main.getString(R.string.welcome_countdown), ShadowToast.getTextOfLatestToast());
        nextActivity(MineInformationActivity_.class);
    }

    @Test
    public void profileEditsGoToTheServer() {
        ActivityController<MineInformationActivity_> controller = login("13800000002");
        MineInformationActivity_ profile = controller.get();
        // Drains the result starts the activity has already made, so each later
        // getNextStartedActivityForResult sees only what this test's clicks start.
        while (shadowOf(profile).getNextStartedActivityForResult() != null) {
            // earlier starts of this run
        }
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        profile.findViewById(R.id.layout_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        // A cancelled camera result starts nothing, while a successful one goes on to a start
        // whose data uri has the file scheme.
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(profile).getNextStartedActivityForResult());
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals("file", shadowOf(profile).getNextStartedActivityForResult().intent.getData().getScheme());
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_local).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // A picked gallery image leads to a crop request; the cropped bitmap in the data extra is
        // then uploaded, and the success toast marks the upload's end.
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)));
        idleUntil(() -> profile.getString(R.string.avatar_upload_success).equals(ShadowToast.getTextOfLatestToast()));

        profile.findViewById(R.id.layout_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gender_female).performClick();
        assertEquals("女", text(profile, R.id.sex));
        // Female is sent as "2" while the screen shows the female label.
        assertEquals("2", profileSent("sex").get("sex"));
        // The count is taken before the same gender is picked again; the birthday change must then
        // raise it by exactly one, so picking an unchanged gender sends nothing.
        int sent = server.requestCount("app/user/profile");
        profile.findViewById(R.id.layout_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gender_female).performClick();

        profile.findViewById(R.id.layout_birthday).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        ((NumberPicker) date.findViewById(R.id.year)).setValue(1990);
        ((NumberPicker) date.findViewById(R.id.month)).setValue(5);
        ((NumberPicker) date.findViewById(R.id.day)).setValue(20);
        date.findViewById(R.id.btnSubmit).performClick();
        // The picked year, month and day are joined with dashes, with month 5 written as 05.
        assertEquals("1990-05-20", profileSent("birthday").get("birthday"));
        assertEquals(sent + 1, server.requestCount("app/user/profile"));

        profile.findViewById(R.id.layout_area).performClick();
        // The area dialog is a different dialog from the date dialog and appears only after it has
        // loaded, so the wait checks both.
        idleUntil(() -> ShadowDialog.getLatestDialog() != date && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        // Submitting the default choice sends the same region text the screen shows, and that text
        // must not be empty.
        assertEquals(text(profile, R.id.area), profileSent("region").get("region"));
        assertFalse(text(profile, R.id.area).isEmpty());
        // After leaving, the stored user must hold the sex, birthday and area that were sent.
        controller.pause().stop().destroy();
        User kept = new UserManager().getCurrentUser();
        assertEquals("2", kept.getUserSex());
        assertEquals("1990-05-20", kept.getUserBirthDay());
        assertEquals(text(profile, R.id.area), kept.getUserArea());
    }

    @Test
    public void aNicknameOfOnlySpacesKeepsTheLastOne() {
        ActivityController<MineInformationActivity_> profile = login("13800000005");
        EditText nickname = (EditText) profile.get().findViewById(R.id.nickname_edit);
        // The nickname is sent when focus leaves its field, so it gets focus before the edit and
        // loses it to the signature field.
        nickname.requestFocus();
        nickname.setText("山中客");
        profile.get().findViewById(R.id.personality_edit).requestFocus();
        assertEquals("山中客", profileSent("nickName").get("nickName"));
        int sent = server.requestCount("app/user/profile");
        // A nickname of only spaces is not taken: the stored one stays the earlier value.
        nickname.setText("   ");
        ((EditText) profile.get().findViewById(R.id.personality_edit)).setText("读书听风");
        profile.pause().stop().destroy();
        assertEquals("山中客", new UserManager().getCurrentUser().getUserNickName());
        // the signature changed on leaving goes out alone
        assertEquals("读书听风", profileSent("signature").get("signature"));
        assertEquals(sent + 1, server.requestCount("app/user/profile"));
    }

    @Test
    public void loginRejectsFailedSmsAndWrongCode() {
        LoginActivity_ login = openLogin("13600000003");
        // The code request fails with a server error code, which shows the send-failed toast and
        // leaves the button enabled for another try.
        server.failWithCode("9001", "busy", "app/user/smsCode");
        login.findViewById(R.id.btn_get_code).performClick();
        idleUntil(() -> login.getString(R.string.sms_send_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.findViewById(R.id.btn_get_code).isEnabled());
        // Passing nulls clears the injected failure, so the next request succeeds and the button
        // becomes disabled.
        server.failWithCode(null, null);
        login.findViewById(R.id.btn_get_code).performClick();
        idleUntil(() -> !login.findViewById(R.id.btn_get_code).isEnabled());
        // Pressing login with no code typed is refused at once with the input tip, without a wait.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.sms_input_tip), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.edt_code)).setText("x" + server.smsCode("13600000003"));
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> login.getString(R.string.sms_verify_failed_tip).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(AppConfig.isLogin);
    }

    @Test
    public void switchingAccountFromSettingsLogsAKnownUserStraightIn() {
        // The first login creates the user; leaving the profile screen at once stores it, so the
        // next login finds a known user.
        login("13800000004").pause().stop().destroy();
        main.findViewById(R.id.layout_setting).performClick();
        SettingActivity_ settings = nextActivity(SettingActivity_.class);
        assertEquals("13800000004", text(settings, R.id.registerTv));
        settings.findViewById(R.id.layout_change).performClick();
        LoginActivity_ login = nextActivity(LoginActivity_.class);
        // The login screen opened from settings comes prefilled with the current phone.
        assertEquals("13800000004", text(login, R.id.edt_phone_num));
        login.findViewById(R.id.btn_get_code).performClick();
        idleUntil(() -> server.smsCode("13800000004") != null);
        ((EditText) login.findViewById(R.id.edt_code)).setText(server.smsCode("13800000004"));
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> settings.getString(R.string.login_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.isFinishing());
        // A known user finishes the login screen with the success toast and starts nothing,
        // whereas a new user goes on to the profile screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
