/*
 * Binds PlaceholderFragment to fragment_book_list through the AndroidAnnotations notifier.
 * onCreate installs this fragment's notifier, registers itself and copies an optional keyword
 * argument, then restores the previous notifier. After onCreateView inflates the layout,
 * onViewCreated fires onViewChanged. That finds the book list and refresh layout, attaches the
 * item listener and calls setupViews to start the first load.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.lab.widget.AutoLoadMoreListView;
import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchBookFragment extends PlaceholderFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    private void initInjection(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectArguments();
    }

    // Copies the fragment arguments into fields.
    private void injectArguments() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("keyword")) {
            keyword = arguments.getString("keyword");
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = (AutoLoadMoreListView) hasViews.findViewById(R.id.book_list);
        refreshLayout = (SwipeRefreshLayout) hasViews.findViewById(R.id.swipeRefreshLayout);
        if (listView != null) {
            listView.setOnItemClickListener(new SearchItemClickListener(this));
        }
        // setupViews uses refreshLayout and listView without null checks, so both ids must be
        // present in the layout.
        setupViews();
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups made then find
        // nothing.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Listeners registered during creation go to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        initInjection(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        contentView = super.onCreateView(inflater, group, bundle);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_book_list, group, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        listView = null;
        // With these cleared, the superclass's null checks drop loader callbacks that arrive after
        // the view is gone.
        refreshLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        viewChangedNotifier.notifyViewChanged(this);
    }

}
