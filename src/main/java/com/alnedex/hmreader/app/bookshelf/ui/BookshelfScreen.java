/*
 * Binds the bookshelf views after creation, wires click listeners to the parent's actions and
 * reloads the shelf when a local refresh broadcast arrives. onCreate swaps in this fragment's
 * notifier, onViewCreated fires it, and onViewChanged then looks up each view and calls initViews.
 * The receiver is registered in onCreate and unregistered in onDestroy, while the view fields are
 * cleared in onDestroyView.
 */
package com.alnedex.hmreader.app.bookshelf.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.alnedex.hmreader.R;

public final class BookshelfScreen extends BookshelfFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private final IntentFilter refreshFilter = new IntentFilter();
    private final BroadcastReceiver refreshReceiver = new RefreshShelfReceiver(this);
    private View rootView;

    /**
     * The static registration attaches to whichever notifier is current, so onCreate must swap in
     * this fragment's notifier first.
     */
    private void registerRefreshAction(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Adds the only action the refresh receiver listens for.
        refreshFilter.addAction("com.iflytek.ggread.action_REFRESH_SHELF");
    }

    /**
     * Each listener is attached only if its view was found in the layout, and initViews runs last
     * so the presenters see bound views.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.bookGrid = (GridView)hasViews.findViewById(R.id.book_grid);
        this.cancelEditView = (TextView)hasViews.findViewById(R.id.cancle);
        this.searchView = (ImageView)hasViews.findViewById(R.id.search);
        this.deleteView = (TextView)hasViews.findViewById(R.id.select_all);
        this.selectedCountView = (TextView)hasViews.findViewById(R.id.deleteBookBtn);
        this.bottomBar = (LinearLayout)hasViews.findViewById(R.id.delete_layout);
        if(this.cancelEditView != null) {
            this.cancelEditView.setOnClickListener(new CancelEditClickListener(this));
        }

        if(this.deleteView != null) {
            this.deleteView.setOnClickListener(new DeleteClickListener(this));
        }

        if(this.searchView != null) {
            this.searchView.setOnClickListener(new SearchClickListener(this));
        }

        if(this.bottomBar != null) {
            this.bottomBar.setOnClickListener(new SelectAllClickListener(this));
        }

        this.initViews();
    }

    @Override
    public View findViewById(int id) {
        return this.rootView == null?null:this.rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The previous notifier is restored after setup, so only registrations made in between go
        // to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        this.registerRefreshAction(bundle);
        super.onCreate(bundle);
        LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(this.refreshReceiver, this.refreshFilter);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Falls back to inflating the bookshelf layout when the parent supplies no view.
        this.rootView = super.onCreateView(inflater, container, bundle);
        if(this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_bookshelf, container, false);
        }

        return this.rootView;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.refreshReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clearing the fields lets the null checks in the parent skip work once the view is gone.
        super.onDestroyView();
        this.rootView = null;
        this.bookGrid = null;
        this.cancelEditView = null;
        this.searchView = null;
        this.deleteView = null;
        this.selectedCountView = null;
        this.bottomBar = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Triggers onViewChanged, which binds the views from the root view now that it exists.
        this.notifier.notifyViewChanged((HasViews) this);
    }
}
