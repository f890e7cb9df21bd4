/*
 * Background thread started by PushMessageRepository.loadAllAsync. It loads all messages through
 * the repository, then posts two tasks to the UI thread: one that delivers the list and one that
 * calls onFinish.
 */
package com.alnedex.hmreader.app.mine.data;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.handler.Dispatch;
import com.alnedex.hmreader.app.bean.PushMessageInfo;

import java.util.List;

class PushLoadThread extends Thread {
    final ActionCallback<List<PushMessageInfo>> callback;
    final PushMessageRepository owner;

    PushLoadThread(PushMessageRepository owner, ActionCallback<List<PushMessageInfo>> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        // This is null if the query failed, and it is passed on unchanged.
        List<PushMessageInfo> responseList = owner.loadAll();

        if (callback != null) {
            Dispatch.getInstance().postDelayedByUIThread(new PushListResponder(this, responseList), 0);
        }
        // Posted as a separate task after the list task, again with zero delay.
        if (callback != null) {
            Dispatch.getInstance().postDelayedByUIThread(new PushFinishResponder(this), 0);
        }
    }
}
