/*
 * Binds SearchResultFragment to its layout and to a local broadcast. onCreate swaps in this
 * fragment's OnViewChangedNotifier, registers the fragment with it, reads the keyword argument,
 * registers the receiver for the refresh-article action and then restores the previous notifier.
 * onCreateView inflates fragment_search_article unless the superclass returns a view.
 * onViewCreated fires the notifier, so onViewChanged finds the list and the refresh layout and
 * starts loading.
 */
package com.alnedex.hmreader.app.search.controller;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.lab.widget.AutoLoadMoreListView;
import com.alnedex.hmreader.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchResultFragmentImpl extends SearchResultFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    private final BroadcastReceiver receiver = new ArticleRefreshReceiver(this);
    private final IntentFilter filter = new IntentFilter();

    private View rootView;

    private void initReceiver(Bundle bundle) {
        // The static register adds this fragment to whichever notifier is current, which is
        // this.injector because onCreate swapped it in just before this call.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        readArguments();
        this.filter.addAction("com.iflytek.ggread.action_REFRESH_ARTICLE_LIST");
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("keyword")) {
            this.keyword = bundle.getString("keyword");
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.listView = (AutoLoadMoreListView) hasViews.findViewById(R.id.article_list);
        this.refreshLayout = (SwipeRefreshLayout) hasViews.findViewById(R.id.swipeRefreshLayout);
        // This runs for every new view, so a rebuilt view gets a new presenter and requests page 1
        // again with the current keyword.
        loadFirstPage();
    }

    @Override
    public View findViewById(int i) {
        // Returns null before onCreateView and after onDestroyView, when rootView is unset.
        return this.rootView == null ? null : this.rootView.findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // replaceNotifier returns the previous notifier; it is kept here and put back at the end,
        // so the swap lasts only for this onCreate.
        OnViewChangedNotifier injector = OnViewChangedNotifier.replaceNotifier(this.injector);
        initReceiver(bundle);
        super.onCreate(bundle);
        // Registered here and unregistered in onDestroy, so the receiver stays active for the
        // fragment's whole created life, including the times its view is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.receiver, this.filter);
        OnViewChangedNotifier.replaceNotifier(injector);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_search_article, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.receiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the destroyed view is not held; a new view sets them again
        // through onViewChanged.
        this.rootView = null;
        this.listView = null;
        this.refreshLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.injector.notifyViewChanged(this);
    }
}
