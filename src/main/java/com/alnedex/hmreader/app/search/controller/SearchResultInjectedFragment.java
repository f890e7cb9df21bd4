/*
 * Wires BookSearchResultFragment's views through a notifier owned by each instance. onCreate makes
 * the injector current while it registers this fragment and reads the keyword, and onCreateView
 * keeps the root view. onViewCreated then fires the notifier, which calls onViewChanged to look up
 * the list and refresh layout and then setUp. The first search therefore starts only once the view
 * exists, and onDestroyView clears the view fields that the base class null-checks.
 */
package com.alnedex.hmreader.app.search.controller;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.iflytek.lab.widget.AutoLoadMoreListView;
import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views and the keyword argument onto BookSearchResultFragment through the
 * AndroidAnnotations notifier.
 */
public final class SearchResultInjectedFragment extends BookSearchResultFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private View rootView;

    private void setupInjection(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just set to the injector.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        readKeywordArgument();
    }

    private void readKeywordArgument() {
        Bundle arguments = getArguments();
        // Without arguments, as when the fragment is not built through newInstance, keyword stays
        // null.
        if (arguments != null && arguments.containsKey("keyword")) {
            this.keyword = arguments.getString("keyword");
        }
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.listView = (AutoLoadMoreListView) finder.findViewById(R.id.list);
        this.refreshLayout = (SwipeRefreshLayout) finder.findViewById(R.id.srl_search);
        setUp();
    }

    @Override
    public View findViewById(int id) {
        // Lookups go only through the root view, so they return null before onCreateView and after
        // onDestroyView.
        return (this.rootView == null) ? null : this.rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(this.injector);
        setupInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so that registrations made elsewhere are not routed to
        // this fragment.
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            // Inflates the search result layout when the base class supplies no view.
            this.rootView = inflater.inflate(R.layout.fragment_search_result, container, false);
        }
        return this.rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        this.listView = null;
        this.refreshLayout = null;
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.injector.notifyViewChanged(this);
    }
}
