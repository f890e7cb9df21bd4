/*
 * Runs live filtering on each input change: the result tabs are hidden, the local books and
 * articles are filtered by the new text, and the suggestion presenter is asked for suggestions.
 */
package com.alnedex.hmreader.app.search.controller;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final SearchController controller;

    SearchTextWatcher(SearchController controller) {
        this.controller = controller;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (controller.textWatchEnabled) {
            controller.hideTabs();
            String searchKey = controller.searchInput.getText().toString();
            controller.searchBooks(searchKey);
            controller.searchArticles(searchKey);
            // 获取关键词
            controller.suggestLoader.fetchSuggestions(searchKey);

        }
        // Reset after every change, so setting textWatchEnabled to false skips exactly one change.
        controller.textWatchEnabled = true;
    }
}
