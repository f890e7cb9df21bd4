/*
 * Binds the article list layout to the fields of ArticleFragmentFactory and redraws the list's
 * rows when a local refresh broadcast arrives. onCreate registers this fragment with a private
 * view notifier, and onViewCreated fires that notifier. onViewChanged then looks up the views,
 * attaches the item click listener and calls setupViews. The broadcast receiver is registered from
 * onCreate to onDestroy, while the view fields are cleared in onDestroyView.
 */
package com.alnedex.hmreader.app.article.controller;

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

public final class ArticleListFragmentInjected extends ArticleFragmentFactory implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private final IntentFilter intentFilter = new IntentFilter();
    private final BroadcastReceiver refreshReceiver = new ArticleListRefreshReceiver(this);

    /**
     * Must run while viewInjector is the current notifier so that the registration lands on this
     * fragment's own notifier.
     */
    private void initReceiverFilter(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        intentFilter.addAction("com.iflytek.ggread.action_REFRESH_ARTICLE_LIST");
    }

    @Override
    public void onViewChanged(HasViews finder) {
        listView = (AutoLoadMoreListView) finder.findViewById(R.id.article_list);
        refreshLayout = (SwipeRefreshLayout) finder.findViewById(R.id.swipeRefreshLayout);
        if (listView != null)
            listView.setOnItemClickListener(new ArticleListItemClickListener(this));
        setupViews();
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView has run and after onDestroyView.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in only for the length of creation and then restored, so
        // other injected objects keep their own notifier.
        final OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initReceiverFilter(savedInstanceState);
        super.onCreate(savedInstanceState);

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, intentFilter);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the article list layout when the base class supplies no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_article_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the base class's null checks skip presenter callbacks that arrive
        // after the view is gone.
        rootView = null;
        listView = null;
        refreshLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewInjector.notifyViewChanged(this);
    }

}
