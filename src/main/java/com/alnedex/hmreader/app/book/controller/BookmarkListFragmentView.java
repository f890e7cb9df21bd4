/*
 * Subclass of BookmarkListFragment that supplies the layout, reads the "book" argument, and binds
 * views through AndroidAnnotations' OnViewChangedNotifier. onCreate registers this fragment with
 * its own notifier and reads arguments. onCreateView inflates bookmark_list unless the parent
 * returns a view. onViewCreated fires onViewChanged, which finds the list and empty views, wires
 * row clicks, and loads bookmarks. onDestroyView clears the view references so nothing outlives
 * the view.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alnedex.hmreader.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookmarkListFragmentView extends BookmarkListFragment implements HasViews, OnViewChangedListener {
   
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
   
    private View rootView;
   
    @Override
    public View findViewById(int id) {
        // Lookups go through the inflated root, so they return null before onCreateView or after
        // onDestroyView.
        return rootView == null ? null : rootView.findViewById(id);
    }
       
    @Override
    public void onViewChanged(HasViews viewFinder) {
            // The layout uses the platform's list and empty ids.
            listView = (ListView) viewFinder.findViewById(android.R.id.list);
            emptyView = viewFinder.findViewById(android.R.id.empty);


        if (listView != null) {
            listView.setOnItemClickListener(new BookmarkItemClickListener(this));
        }
        // Runs each time the views are bound, so bookmarks are queried again whenever the view is
        // recreated.
        loadBookmarks();
    }

    private void initBinding(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        readArguments();
    }
   
    private void readArguments() {
        final Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("book")) {
                this.book = args.getParcelable("book");
            }
        }
        
    }
       
    @Override
    public void onCreate(Bundle bundle) {
        // registerOnViewChangedListener adds to whichever notifier is current, so viewBinder is
        // swapped in around the registration and the previous one is restored afterwards.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewBinder);
        initBinding(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }
       
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views belong to the destroyed view hierarchy; dropping them lets it be collected and
        // makes findViewById return null.
        rootView = null;
            listView = null;
            emptyView = null;


    }
   
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // A view supplied by the parent takes precedence; bookmark_list is inflated only when it
        // returns null.
        rootView = super.onCreateView(inflater, container, bundle);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.bookmark_list, container, false);
        }
        return rootView;
    }
   
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged with this fragment as the view finder, after the root exists.
        viewBinder.notifyViewChanged((HasViews) this);
    }

   
}
