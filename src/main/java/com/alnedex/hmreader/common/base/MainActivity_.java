/*
 * Connects MainActivity to its layout and to local broadcasts. onCreate installs a scoped
 * notifier, registers this activity as its listener, reads the tab list from the launching intent
 * and registers two receivers. The login-success action goes to RefreshReceiver, and the player
 * preparing and start actions go to PlayerReceiver. Setting the content view fires the notifier,
 * whose callback binds the tab layout and the toolbar and then calls initViews. onDestroy
 * unregisters both receivers.
 */
package com.alnedex.hmreader.common.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_ extends MainBaseActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
	/**
	 * Both receivers hold this activity, so they must be unregistered in onDestroy.
	 */
	private final BroadcastReceiver loginReceiver = new RefreshReceiver(this);
	private final IntentFilter loginFilter = new IntentFilter();
	private final BroadcastReceiver playerReceiver = new PlayerReceiver(this);
	private final IntentFilter playerFilter = new IntentFilter();

	private void setupFromBundle(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
        readTabsFromIntent();
        loginFilter.addAction("com.iflytek.ggread.action.LOGIN_SUCCESS");
        playerFilter.addAction("com.alnedex.hmreader.PLAYER_PREPARING");
        playerFilter.addAction("com.alnedex.hmreader.PLAYER_START");
        // Registered with LocalBroadcastManager, so only broadcasts sent through it inside this
        // process are delivered.
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, loginFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(playerReceiver, playerFilter);
	}

    private void readTabsFromIntent() {
        Bundle extras = getIntent().getExtras();
        // Without the extra, the existing tabInfoList is kept unchanged.
        if (extras!=null && extras.containsKey("tabInfoList")) {
            tabInfoList = extras.getParcelableArrayList("tabInfoList");
        }
    }

    @Override
	public void onViewChanged(HasViews target) {
        tabLayout = (LinearLayout) target.findViewById(R.id.tab_layout);
        toolbar = (Toolbar) target.findViewById(R.id.main_toolbar);
        initViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes this activity's notifier current so that setupFromBundle registers on it, then
		// restores the previous one after the base onCreate.
		OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(injector);
		setupFromBundle(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousScope);
		// Called after the scope is restored; the override below then fires onViewChanged, so
		// tabLayout and toolbar are bound only from this point.
		setContentView(R.layout.activity_main);
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(playerReceiver);
		super.onDestroy();
	}

	/**
	 * Each overload notifies after the layout is set, so the lookups in onViewChanged search the
	 * new content.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		injector.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		injector.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		injector.notifyViewChanged(this);
	}

    @Override
    public void setIntent(Intent newIntent) {
        // Reads the tabs again so that a new intent replaces the list; the views are not rebuilt
        // here.
        super.setIntent(newIntent);
        readTabsFromIntent();
    }
}
