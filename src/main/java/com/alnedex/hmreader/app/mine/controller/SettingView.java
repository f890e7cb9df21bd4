/*
 * Settings screen with account, push notification, cache and update rows. refresh fills every row
 * from shared state: login status from AppConfig, the cache size from FileUtils, the push flag
 * from PreferenceUtils, and an update check through a new UpdatePresenter whose result arrives in
 * showUpdate. onRestart redoes only the login-dependent rows. The listener classes in this package
 * call the public actions, and the push dialog's buttons write the same preference key that
 * refresh reads.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.UpdateMsg;
import com.alnedex.hmreader.app.mine.presenter.UpdatePresenter;
import com.alnedex.hmreader.app.mine.view.UpdateView;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.layout.AppConfig;
import com.alnedex.hmreader.common.layout.CacheClearTask;

public class SettingView extends BaseActivity implements UpdateView {

    RelativeLayout accountRow;

    RelativeLayout phoneRow;

    TextView phoneText;

    RelativeLayout notificationRow;

    TextView notificationText;

    RelativeLayout cacheRow;

    TextView cacheSizeText;

    //反馈
    RelativeLayout feedbackRow;

    TextView updateBadge;

    RelativeLayout logoutRow;

    UpdatePresenter presenter;
    /**
     * Holds the last update seen that is newer than the installed version; checkUpdate passes it
     * to the about screen.
     */
    public UpdateMsg updateMsg;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity_.class);
        context.startActivity(intent);
    }

    @Override
    public void showUpdate(UpdateMsg updateMsg) {
        // The badge appears only when the update's version code is greater than the installed one,
        // such as 12 against an installed 11. Null, equal or lower codes hide the badge and keep
        // any updateMsg stored earlier.
        if (null != updateMsg && updateMsg.getUpdateVersionCode() > IflyHelper
                .getVersionCode()) {
            updateBadge.setVisibility(View.VISIBLE);
            this.updateMsg = updateMsg;
        } else {
            updateBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdateStart() {

    }

    @Override
    public void onUpdateCancel() {

    }

    public void refresh() {
        //用户是否登录
        if (AppConfig.currentUser != null && AppConfig.isLogin) {
            phoneText.setText(AppConfig.currentUser.getPhoneNum());
        } else {
            phoneText.setText(R.string.login_text);
        }

        // Visibility of the logout row depends only on the login flag, not on whether a user
        // object exists.
        if (AppConfig.isLogin) {
            logoutRow.setVisibility(View.VISIBLE);
        } else {
            logoutRow.setVisibility(View.GONE);
        }
        //检查升级
        presenter = new UpdatePresenter(this);
        presenter.checkUpdate();

        cacheSizeText.setText(FileUtils.getCacheSize());
        // This key is the same one StartPushListener and StopPushListener write.
        boolean openOrClose = PreferenceUtils.getInstance().getBoolean(
                "notification_open_or_close_tag");
        if (openOrClose) {
            notificationText.setText(getString(R.string.open));
        } else {
            notificationText.setText(getString(R.string.close));
        }
    }

    public void showLoginToast() {
        showNotification(getString(R.string.login_success), Toast.LENGTH_LONG);
    }

    public void showLogoutToast() {
        showNotification(getString(R.string.logout_success), Toast.LENGTH_LONG);
    }

    public void showLogoutDialog() {
        // The confirm button starts push through StartPushListener; the other button stops it
        // through StopPushListener.
        new AlertDialog(this).setMessage(R.string.push_dialog_message).setLeftButton(R.string.confirm, new StartPushListener(this))
                .setRightButton(R.string.push_close, new StopPushListener(this)).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_setting, menu);
        return true;
    }

    @Override
    protected void onRestart() {
        // Repeats the login part of refresh when the user comes back to this screen, for example
        // from LoginActivity, without rechecking updates or the cache.
        if (AppConfig.currentUser != null && AppConfig.isLogin) {
            phoneText.setText(AppConfig.currentUser.getPhoneNum());
        } else {
            phoneText.setText(R.string.login_text);
        }

        if (AppConfig.isLogin) {
            logoutRow.setVisibility(View.VISIBLE);
        } else {
            logoutRow.setVisibility(View.GONE);
        }

        super.onRestart();
    }

    public void loginIfNeeded() {
        // Does nothing when already logged in; otherwise it turns the night-mode flag off before
        // opening the login screen, whereas forceLogin sets it on and always opens the login
        // screen.
        if (!AppConfig.isLogin) {
            AppConfig.isNightMode = false;
            LoginActivity.start(this);
        }
    }

    public void clearCache() {
        // The task starts only when getCacheSize returns a non-empty string; its completion is
        // reported to CacheClearCallback.
        if (!"".equals(FileUtils.getCacheSize())) {
            CacheClearTask task = new CacheClearTask();
            task.setListener(new CacheClearCallback(this));
            task.execute();
        }
    }

    public void forceLogin() {
        AppConfig.isNightMode = true;
        LoginActivity.start(this);
    }

    public void sendFeedback() {
        FeedBackActivity.start(this, "我要吐槽");
    }

    public void checkUpdate() {
        // Opens the about screen with the stored update if one was seen and without it otherwise;
        // either way the badge is hidden afterwards.
        if (null != this.updateMsg) {
            AboutActivityBase.start(this, updateMsg);
        } else {
            AboutActivityBase.start(this);
        }
        updateBadge.setVisibility(View.GONE);
    }
}
