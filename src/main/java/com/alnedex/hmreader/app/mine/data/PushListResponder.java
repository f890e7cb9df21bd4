/*
 * Passes the push message list captured by PushLoadThread to its callback's onResponse on the UI
 * thread. The list is null when loading failed.
 */
package com.alnedex.hmreader.app.mine.data;

import com.alnedex.hmreader.app.bean.PushMessageInfo;

import java.util.List;

class PushListResponder implements Runnable {

    final PushLoadThread owner;
    final List<PushMessageInfo> items;

    PushListResponder(PushLoadThread owner, List<PushMessageInfo> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        owner.callback.onResponse(items);
    }
}
