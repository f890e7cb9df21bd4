/*
 * Shows channels as tabs. initViews, run once the views are bound, asks ChannelPresenter for the
 * channels, and showChannels then builds a fresh pager adapter and links the tab bar to it. The
 * loading and error callbacks switch the base fragment's loading views, and a tap on the error
 * view calls loadData, which repeats the request with a new presenter. newInstance returns
 * ChannelTabFragmentBinder, whose binding must fill the three view fields before initViews runs.
 */
package com.alnedex.hmreader.app.home.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Channel;
import com.alnedex.hmreader.app.channel.presenter.ChannelPresenter;
import com.alnedex.hmreader.app.channel.view.ChannelView;
import com.alnedex.hmreader.common.base.DataLoadCallback;
import com.alnedex.hmreader.common.base.BaseFragment;

import java.util.List;

public class ChannelTabFragment extends BaseFragment implements ChannelView, DataLoadCallback {

    TabLayout tabLayout;

    ViewPager viewPager;

    Toolbar toolbar;

    public static ChannelTabFragment newInstance() {
        return new ChannelTabFragmentBinder();
    }

    void initViews() {
        ChannelPresenter channelPresenter = new ChannelPresenter(this);
        channelPresenter.loadChannels();
        // Keeps three pages on each side of the current one attached.
        this.viewPager.setOffscreenPageLimit(3);
        setOnClickReloadListener(this);
        toolbar.inflateMenu(R.menu.toolbar_main);
        setHasOptionsMenu(true);
        // Menu clicks go to ToolbarMenuListener, which handles search.
        toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void showError(IflyException error) {
        showLoadingErrorView();
    }

    @Override
    public void showChannels(List<Channel> channels) {
        // Uses the child fragment manager because the page fragments live inside this fragment;
        // each call replaces the previous adapter.
        ChannelPagerAdapter adapter =  new ChannelPagerAdapter(this, getChildFragmentManager(), channels);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void loadData() {
        ChannelPresenter channelPresenter = new ChannelPresenter(this);
        channelPresenter.loadChannels();
    }
}
