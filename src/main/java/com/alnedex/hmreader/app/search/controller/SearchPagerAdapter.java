/*
 * Supplies the search result pages to the ViewPager and registers each page it creates in
 * SearchController.fragments, where showSearchResults finds them by index; the tab titles come
 * from string resources.
 */
package com.alnedex.hmreader.app.search.controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.BaseFragment;

/**
 * Two pages: page 0 is BookSearchResultFragment and page 1 is SearchResultFragment. Each page starts
 * with the input text at the moment it is created.
 */
public class SearchPagerAdapter extends FragmentPagerAdapter {

    final SearchController controller;

    public SearchPagerAdapter(SearchController controller, FragmentManager fm) {
        super(fm);
        this.controller = controller;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = BookSearchResultFragment.newInstance(controller.searchInput.getText().toString());
                break;
            case 1:
                fragment = SearchResultFragment.newInstance(controller.searchInput.getText().toString());
                break;
        }
        // Pages are appended in the order getItem is called, so creating page 0 first puts the
        // book page at index 0, as showSearchResults expects; a position other than 0 or 1 would
        // add null and return it.
        controller.fragments.add(fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // Matches the two cases handled in getItem and getPageTitle.
        return 0x2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        switch (position) {
            case 0:
                title=controller.getString(R.string.search_title_fm);
                break;
            case 1:
                title=controller.getString(R.string.search_title_article);
                break;
        }
        return title;
    }


}
