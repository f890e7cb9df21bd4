/*
 * Gives WelcomeBaseActivity its welcome layout. onCreate runs the base setup under a scoped
 * notifier, then sets activity_welcome, and every setContentView overload fires the notifier after
 * the layout is in place.
 */
package com.alnedex.hmreader.common.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.alnedex.hmreader.R;

public final class WelcomeActivity_ extends WelcomeBaseActivity implements HasViews {

	private final OnViewChangedNotifier _injector = new OnViewChangedNotifier();

	private void restoreState(android.os.Bundle savedInstanceState) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(_injector);
		restoreState(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousScope);
		// Set after super.onCreate, so the config load and push start in the base onCreate run
		// before the layout exists.
		setContentView(R.layout.activity_welcome);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		_injector.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		_injector.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		_injector.notifyViewChanged(this);
	}
}
