/*
 * Turns handler messages into searches for SearchController: a message whose what is 1 carries a
 * keyword in obj, and a non-empty keyword is put into the input, searched and saved to history.
 */
package com.alnedex.hmreader.app.search.controller;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class SearchHandler extends Handler{

    final SearchController controller;

    SearchHandler(SearchController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                String searchKey = (String) msg.obj;
                if (!TextUtils.isEmpty(searchKey)) {
                    // Cleared so that the setText below does not run the live filtering and the
                    // suggestion fetch; the watcher sets the flag back to true.
                    controller.textWatchEnabled = false;
                    controller.searchInput.setText(searchKey);
                    controller.showSearchResults();
                    controller.saveSearchHistory(searchKey);
                }

                break;
        }

    }
}
