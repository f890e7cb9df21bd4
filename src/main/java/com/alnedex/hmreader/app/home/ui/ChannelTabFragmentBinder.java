/*
 * Binds ChannelTabFragment's views. onCreateView inflates fragment_channel when the superclass
 * supplies no view, and onViewCreated fires the notifier. onViewChanged then looks up the tab bar,
 * pager and toolbar before calling initViews. onDestroyView drops the root and all three view
 * references.
 */
package com.alnedex.hmreader.app.home.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChannelTabFragmentBinder extends ChannelTabFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    private void injectFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that injectFields registers the listener with it,
        // then restores the previous notifier.
        OnViewChangedNotifier previousContext = OnViewChangedNotifier.replaceNotifier(injector);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_channel, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, so initViews runs each time the view is recreated.
        injector.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        tabLayout = null;
        viewPager = null;
        toolbar = null;
    }

    @Override
    public void onViewChanged(HasViews finder){
        // The tab bar uses the framework id android.R.id.tabs.
        tabLayout =  ((TabLayout)finder.findViewById(android.R.id.tabs));
        viewPager =  ((ViewPager)finder.findViewById(R.id.vp_pager));
        toolbar =  ((Toolbar)finder.findViewById(R.id.toolbar));
        initViews();
    }

    
}
