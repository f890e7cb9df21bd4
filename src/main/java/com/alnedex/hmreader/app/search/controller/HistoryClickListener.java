/*
 * Runs a search for a saved history entry: the clicked view's tag holds the entry, which is copied
 * into the input and then submitted.
 */
package com.alnedex.hmreader.app.search.controller;

import android.view.View;

class HistoryClickListener implements View.OnClickListener {
    final SearchController controller;
    HistoryClickListener(SearchController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        String key = v.getTag().toString();
        controller.searchInput.setText("" + key);
        controller.submitSearch();
    }
}
