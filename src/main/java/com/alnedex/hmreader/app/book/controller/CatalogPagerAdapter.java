/*
 * Supplies the pages of CatalogLauncher's pager. Position 0 is the chapter catalog and any other
 * position the bookmark list, each built for the owner's current book, with matching tab titles
 * taken from string resources.
 */
package com.alnedex.hmreader.app.book.controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import com.alnedex.hmreader.R;

class CatalogPagerAdapter extends FragmentPagerAdapter {
    final CatalogLauncher owner;

    CatalogPagerAdapter(CatalogLauncher catalogLauncher, FragmentManager fragmentManager) {
        super(fragmentManager);
        owner = catalogLauncher;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment;
        switch (i) {
            case 0:
                fragment = ChapterCatalogFragment.newInstance(owner.book);
                break;
            // getCount returns 2, so the default branch only ever serves position 1, the bookmarks
            // tab.
            default:
                fragment = BookmarkListFragment.newInstance(owner.book);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        String s;
        switch (i) {
            case 0:
                s = owner.getString(R.string.catalog_tab_chapter);
                break;
            default:
                s = owner.getString(R.string.catalog_tab_bookmark);
                break;
        }
        return s;
    }
}
