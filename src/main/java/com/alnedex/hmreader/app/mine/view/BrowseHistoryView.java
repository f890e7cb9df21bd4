/*
 * Callback set for a browse history screen: it receives loaded entries, or is told to show
 * loading, empty or error states.
 */
package com.alnedex.hmreader.app.mine.view;

import com.alnedex.hmreader.app.bean.BrowseInfo;

import java.util.List;

public interface BrowseHistoryView {
    void showBrowseInfos(List<BrowseInfo> browseInfos);

    void showEmpty();

    void showLoading();

    void hideLoading();

    void showError();
}
