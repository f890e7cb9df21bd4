package com.alnedex.hmreader.app.search.view;

import com.alnedex.hmreader.app.search.bean.SuggestInfo;

import java.util.List;

/**
 * Suggestion callbacks: showProgress for an empty key or a failure (old suggestions no longer
 * count), the list of suggestions, and hideProgress when a request finishes.
 */
public interface SuggestView {

    void showProgress();

    void showSuggestions(List<SuggestInfo> suggests);

    void hideProgress();

}
