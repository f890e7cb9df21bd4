/*
 * Concrete web view screen that reads a title and URL from its launching intent and shows them in
 * a browser fragment once a layout is set. onCreate installs this instance's notifier, runs
 * initInjection to read the extras and register this activity as a view-changed listener, then
 * restores the previous notifier. Each setContentView overload fires the notifier, which calls
 * onViewChanged and so loadBrowserFragment. As a result, the fragment is placed only after a
 * content view exists, and again on every later setContentView.
 */
package com.alnedex.hmreader.app.common.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HMWebViewActivity_ extends WebViewBaseActivity implements HasViews ,OnViewChangedListener {
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @SuppressWarnings("unused")
    private void initInjection(Bundle bundle) {
        readIntentExtras();
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    /**
     * A missing key leaves the field unchanged, so a launch through start() without a title keeps
     * title null.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("title")) {
                title = extras.getString("title");
            }
            if (extras.containsKey("url")) {
                url = extras.getString("url");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loadBrowserFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // replaceNotifier hands back the notifier that was installed before, which is kept so it
        // can be restored once registration has gone to this.injector.
        OnViewChangedNotifier injector = OnViewChangedNotifier.replaceNotifier(this.injector);
        initInjection(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(injector);
        // The override below notifies the injector, so this call is what triggers
        // loadBrowserFragment.
        setContentView(R.layout.activity_webview);
    }

    @Override
    public void setContentView(int layoutId) {
        super.setContentView(layoutId);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the title and url fields are refreshed here; the browser fragment is replaced only
        // when onViewChanged fires again.
        readIntentExtras();
    }
}
