/*
 * Callback set for a push message list: it receives loaded messages, or is told to show loading,
 * empty or error states.
 */
package com.alnedex.hmreader.app.mine.view;

import com.alnedex.hmreader.app.bean.PushMessageInfo;

import java.util.List;

public interface PushMessageView {
    void showPushMessages(List<PushMessageInfo> messages);

    void showEmpty();

    void showLoading();

    void hideLoading();

    void showError();
}
