package com.alnedex.hmreader.app.home.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.hmreader.R;

/**
 * Subclass that inflates the layout, finds the views and then calls initViews.
 */
public final class ChannelTabFragmentBinder extends ChannelTabFragment implements org.a.a.a.a_2, org.a.a.a.b_2 {

    private View rootView;
    private final org.a.a.a.c_2 injector = new org.a.a.a.c_2();

    private void injectFields(Bundle savedInstanceState) {
        org.a.a.a.c_2.a((org.a.a.a.b_2)this);
    }

    @Override
    public View findViewById(int id) {
        // Searches only this fragment's root, so it returns null before onCreateView and after
        // onDestroyView.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.a.a.a.c_2 previousContext = org.a.a.a.c_2.a(injector);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.a.a.a.c_2.a(previousContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the superclass view if there is one. Otherwise it inflates fragment_channel without
        // attaching it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_channel, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injector.a((org.a.a.a.a_2)this);
    }

    @Override
    public void onDestroyView() {
        // Drops the view references so the fragment does not hold the destroyed view hierarchy.
        super.onDestroyView();
        rootView = null;
        tabLayout = null;
        viewPager = null;
        toolbar = null;
    }

    @Override
    public void a(org.a.a.a.a_2 finder){
        tabLayout =  ((TabLayout)finder.findViewById(android.R.id.tabs));
        viewPager =  ((ViewPager)finder.findViewById(R.id.vp_pager));
        toolbar =  ((Toolbar)finder.findViewById(R.id.toolbar));
        // Runs last, so all three fields are set before initViews uses them.
        initViews();
    }

    
}
