/*
 * Binds a BrowseHistoryView to a BrowseHistoryRepository it creates. loadBrowseHistory reports
 * through BrowseCallback, and cancel calls the repository's clear.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.alnedex.hmreader.app.mine.view.BrowseHistoryView;
import com.alnedex.hmreader.app.mine.data.BrowseHistoryRepository;

public class BrowsePresenter {
    BrowseHistoryView view;

    BrowseHistoryRepository model;

    public BrowsePresenter(BrowseHistoryView view) {
        this.view = view;
        model = new BrowseHistoryRepository();
    }

    public void loadBrowseHistory() {
        model.loadHistory(new BrowseCallback(this));
    }

    public void cancel() {
        model.clear();
    }
}
