/*
 * Pages through a raw list of channels. For each position it creates a BrowserFragment on the
 * channel URL, resolved through AppConfig.resolvePageUrl, and it uses the channel title as the tab
 * label. Each element must be a Channel, or the casts throw ClassCastException.
 */
package com.alnedex.hmreader.app.home.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alnedex.hmreader.app.bean.Channel;
import com.alnedex.hmreader.common.base.BrowserFragment;
import com.alnedex.hmreader.common.layout.AppConfig;

import java.util.List;

class ChannelPagerAdapter extends FragmentPagerAdapter {

    final List channels;
    final ChannelTabFragment owner;

    ChannelPagerAdapter(ChannelTabFragment owner, FragmentManager fm, List channels) {
        super(fm);
        this.owner = owner;
        this.channels = channels;
    }

    @Override
    public Fragment getItem(int position) {
        return BrowserFragment.newInstance(AppConfig.resolvePageUrl(((Channel) channels.get(position)).getUrl()));
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return channels == null ? 0 : channels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((Channel) channels.get(position)).getTitle();
    }
}
