package com.alnedex.hmreader.app.search.view;

import com.alnedex.hmreader.app.search.bean.SuggestInfo;

import java.util.List;

/**
 * Suggestion callbacks, one for each outcome: empty, a list of suggestions, or failure.
 */
public interface SuggestView {

    void onSuggestEmpty();

    void showSuggestions(List<SuggestInfo> suggests);

    void onSuggestFailed();

}
