/*
 * Handles toolbar menu taps for the channel tabs; the search item opens search with an empty
 * keyword.
 */
package com.alnedex.hmreader.app.home.ui;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.search.controller.SearchController;

class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {

    final ChannelTabFragment fragment;

    ToolbarMenuListener(ChannelTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_search:
                SearchController.startSearchWithKeyword(fragment.getActivity(), "");
                break;
            default:
                break;
        }
        // Returns false even after opening search, which reports the click as not consumed.
        return false;
    }
}
