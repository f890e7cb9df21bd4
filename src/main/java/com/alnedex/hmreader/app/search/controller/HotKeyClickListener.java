/*
 * Runs a search for a hot key: the clicked view's tag holds the key name, which is copied into the
 * input and then submitted.
 */
package com.alnedex.hmreader.app.search.controller;

import android.view.View;

class HotKeyClickListener implements View.OnClickListener{

    final SearchController controller;

    HotKeyClickListener(SearchController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        String key = v.getTag().toString();
        controller.searchInput.setText("" + key);
        controller.submitSearch();
    }
}
