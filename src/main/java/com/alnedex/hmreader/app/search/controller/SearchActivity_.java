/*
 * Wires the search screen onto SearchController using AndroidAnnotations view binding. onCreate
 * reads the "key" extra into keyword and registers this activity for view-change notification.
 * setContentView then triggers onViewChanged, which looks up every panel, list and tab view,
 * attaches the click listeners and finally calls initViews. Every setContentView overload notifies
 * the binder, so replacing the content view rebinds all fields. setIntent runs the keyword
 * extraction again for a new intent.
 */
package com.alnedex.hmreader.app.search.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.widget.NoScrollListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchActivity_ extends SearchController implements HasViews, OnViewChangedListener {

    /**
     * A notifier private to this activity that collects the listener registered during onCreate
     * and is fired after each content view change.
     */
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    private void readIntentExtras() {
        final Bundle bundle = getIntent().getExtras();
        // With no extras, or no "key" entry, keyword is left as it was.
        if (null != bundle && bundle.containsKey("key")) {
            this.keyword = (java.lang.String) bundle.getString("key");
        }
    }

    private void initInjection(final Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        readIntentExtras();
    }

    @Override
    public void onViewChanged(final HasViews viewFinder) {
        hotKeyLayout = (HotKeyLinearLayout) viewFinder.findViewById(R.id.hot_key_container);
        historyLayout = (HotKeyLinearLayout) viewFinder.findViewById(R.id.history_container);
        searchInput = (EditText) viewFinder.findViewById(R.id.search_input);
        hotKeyPanel = (RelativeLayout) viewFinder.findViewById(R.id.hot_key_panel);
        historyPanel = (RelativeLayout) viewFinder.findViewById(R.id.history_panel);
        suggestPanel = (RelativeLayout) viewFinder.findViewById(R.id.suggest_panel);
        bookResultPanel = (RelativeLayout) viewFinder.findViewById(R.id.book_result_panel);
        articleResultPanel = (RelativeLayout) viewFinder.findViewById(R.id.article_result_panel);
        suggestListView = (NoScrollListView) viewFinder.findViewById(R.id.suggest_list);
        bookListView = (NoScrollListView) viewFinder.findViewById(R.id.book_list);
        articleListView = (NoScrollListView) viewFinder.findViewById(R.id.article_list);
        tabLayout = (TabLayout) viewFinder.findViewById(R.id.tabs);
        viewPager = (ViewPager) viewFinder.findViewById(R.id.viewpager);
        {
            View view = viewFinder.findViewById(R.id.search_input_clear);
            // Each listener is attached only when the layout contains that id, and a missing view
            // is skipped without error. Every listener receives this activity.
            if (null != view) {
                view.setOnClickListener(new ClearClickListener(this));
            }
        }
        {
            View view = viewFinder.findViewById(R.id.headinfoactivity_left_button);
            if (null != view) {
                view.setOnClickListener(new FinishClickListener(this));
            }
        }
        {
            View view = viewFinder.findViewById(R.id.clear_all);
            if (null != view) {
                view.setOnClickListener(new FirstActionClickListener(this));
            }
        }
        {
            View view = viewFinder.findViewById(R.id.clear);
            if (null != view) {
                view.setOnClickListener(new SecondActionClickListener(this));
            }
        }
        {
            View view = viewFinder.findViewById(R.id.refresh_hot_key);
            if (null != view) {
                view.setOnClickListener(new RefreshHotKeysClickListener(this));
            }
        }
        {
            View view = viewFinder.findViewById(R.id.clear_history);
            if (null != view) {
                view.setOnClickListener(new ClearHistoryClickListener(this));
            }
        }
        {
            View view = viewFinder.findViewById(R.id.btn_submit);
            if (null != view) {
                view.setOnClickListener(new SubmitClickListener(this));
            }
        }
        // Called last so that initViews can rely on every field above being assigned.
        initViews();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Makes binder the current notifier so the registration in initInjection goes into it. The
        // previous notifier is restored right after super.onCreate, so registrations made
        // elsewhere later are not captured.
        final OnViewChangedNotifier next = OnViewChangedNotifier.replaceNotifier(binder);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(next);
        // Setting the layout here fires onViewChanged, so the view fields stay unassigned until
        // this call.
        setContentView(R.layout.activity_search);
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        binder.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        binder.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        binder.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setIntent(final Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps keyword in step with a replacement intent. Views are not rebound.
        readIntentExtras();
    }

}
