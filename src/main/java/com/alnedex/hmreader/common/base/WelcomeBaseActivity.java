/*
 * Start-up activity that loads config and tabs, prepares the current user and then opens the main
 * screen with the loaded tabs. onCreate starts the config load. onRequestStart checks the
 * phone-state permission and starts the ID, tab, anchor and article loads. The main screen is
 * launched either from onTabsLoaded, when the permission was already granted, or from the
 * permission result once the user answers. For that reason canStart and tabs are the state these
 * callbacks share.
 */
package com.alnedex.hmreader.common.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.ConfigInfo;
import com.alnedex.hmreader.app.bean.TabInfo;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.book.loader.AnchorLoader;
import com.alnedex.hmreader.app.common.callback.ConfigCallback;
import com.alnedex.hmreader.app.common.callback.TabsCallback;
import com.alnedex.hmreader.app.common.presenter.ConfigPresenter;
import com.alnedex.hmreader.app.common.presenter.TabPresenter;
import com.alnedex.hmreader.app.mine.data.UserManager;
import com.alnedex.hmreader.app.mine.presenter.ArticlePresenter;
import com.alnedex.hmreader.app.mine.presenter.AvatarPresenter;
import com.alnedex.hmreader.app.mine.presenter.UniqueIdPresenter;
import com.alnedex.hmreader.common.layout.AppConfig;

import java.util.ArrayList;

public class WelcomeBaseActivity extends BaseActivity implements ConfigCallback, TabsCallback {

	/**
	 * Null until onTabsLoaded stores a list.
	 */
	private ArrayList<TabInfo> tabs;
	/**
	 * True only when the permission was already held at request start; in that case onTabsLoaded
	 * launches the main screen. Otherwise the launch waits for onRequestPermissionsResult.
	 */
	boolean canStart = false;
	/**
	 * Created in onCreate; initUserState reads the current user from it.
	 */
	UserManager userManager;
	
	@Override
	public void onError(IflyException e) {

	}

	@Override
	public void onConfigLoaded(ConfigInfo configInfo) {

	}

	@Override
	public void onTabsLoaded(ArrayList<TabInfo> tabs) {
		// Always stored, so that the permission-result path can pass the tabs on.
		this.tabs = tabs;
		if (canStart) {
			MainBaseActivity.startWithTabs(this, tabs);
			finish();
		}
	}

	@Override
	public void onRequestStart() {
		int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
		if (checkPermission != PackageManager.PERMISSION_GRANTED) {
			// Request code 1 must match the case handled in onRequestPermissionsResult.
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_PHONE_STATE }, 1);
		} else {
			canStart = true;
		}
		// These loads start whether or not the permission is granted.
		new UniqueIdPresenter().fetchUniqueId();
		new TabPresenter(this).load(this);
		new AnchorLoader().loadAnchors(1, 10000);
		new ArticlePresenter(null).loadArticlesAndCache();
		initUserState();
	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoadEnd() {

	}

	@Override
	public void onRequestEnd() {

	}

    /**
     * 初始化用户登录状态
     */
    public void initUserState(){
        // With a stored user, lastPageUrl is set to that user's id, the avatar is saved and the
        // login flag is read from preferences. Without one, the app is marked logged out and
        // reuses the id stored in preferences. If that stored id is blank it falls back to a fixed
        // default, and the result is written back so later starts reuse it.
        User user = userManager.getCurrentUser();
        if(user != null){
            Logging.d("LOCAL_USER", "用户已经存在" + user.getUserId());
            AppConfig.currentUser = user;
            AppConfig.lastPageUrl = user.getUserId();
			new AvatarPresenter()
					.saveUserAvatar(WelcomeBaseActivity.this, user.getUserId());
			AppConfig.isLogin = PreferenceUtils.getInstance().getBoolean(
					"app_user_is_login");
		} else {
			Logging.d("LOCAL_USER", "用户不存在");
			AppConfig.isLogin = false;
			String pageUrl = PreferenceUtils.getInstance().getString(
					"app_user_id");
			// Example: a stored value "abc" is kept as lastPageUrl, while a blank value takes the
			// fixed default, which is then saved.
			if (!StringUtils.isBlank(pageUrl)) {
				AppConfig.lastPageUrl = pageUrl;
			} else {
				AppConfig.lastPageUrl = "000000000000";
			}

			PreferenceUtils.getInstance().putString(
					"app_user_id", AppConfig.lastPageUrl);
            
		}

    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userManager = new UserManager();
		new ConfigPresenter(this).load(this);
		// Push registration starts only when the stored notification flag is true.
		if (PreferenceUtils.getInstance().getBoolean(
				"notification_open_or_close_tag")) {// 打开通知
			PushManager.startWork(getApplicationContext(),
					0,
					getString(R.string.api_key));
		}

	}

	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                	Logging.d("TAG", "READ_PHONE_STATE permission granted");
					// The ID fetch is repeated only when lastPageUrl is still empty after the
					// grant.
					if (TextUtils.isEmpty(AppConfig.lastPageUrl)) {
						new UniqueIdPresenter().fetchUniqueId();
					}

                } else {

                	Logging.d("TAG", "READ_PHONE_STATE permission denied");
                }
                // Reached on both grant and denial, so startWithTabs runs once the user answers,
                // with whatever tabs onTabsLoaded has stored by then.
                MainBaseActivity.startWithTabs(this, tabs);
                finish();
                break;
            }
        }
    }
}
