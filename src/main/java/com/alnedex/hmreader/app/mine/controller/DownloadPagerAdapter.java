/*
 * Pager adapter for DownloadManagerView that builds each tab's fragment and title from its
 * position; the activity reference is used only to look up strings.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alnedex.hmreader.R;

/**
 * Two fixed pages: position 0 is the downloaded list and position 1 the downloading list. The
 * titles follow the same order.
 */
class DownloadPagerAdapter extends FragmentPagerAdapter {

    final DownloadManagerView downloadActivity;

    DownloadPagerAdapter(DownloadManagerView downloadActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.downloadActivity = downloadActivity;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 return null; getCount keeps the pager from asking for them.
        Fragment fragment = null;
        switch (position) {
            case 0:
                // FragmentPagerAdapter calls getItem only when the FragmentManager does not
                // already hold a fragment for that position, so new instances are not created on
                // every swipe.
                fragment = DownloadRecordListFragment.newInstance();
                break;
            case 1:
                fragment = new DownloadListFragment();
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Unknown positions get an empty title rather than null.
        String title = "";
        switch (position) {
            case 0:
                title = downloadActivity.getString(R.string.tab_title_downloaded);
                break;
            case 1:
                title = downloadActivity.getString(R.string.tab_title_downloading);
                break;
            default:
                break;
        }
        return title;
    }
}
