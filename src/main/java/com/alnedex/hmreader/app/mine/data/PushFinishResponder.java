/*
 * Calls onFinish on the PushLoadThread's callback, posted to the UI thread after the list task.
 */
package com.alnedex.hmreader.app.mine.data;

class PushFinishResponder implements Runnable {

    final PushLoadThread owner;

    PushFinishResponder(PushLoadThread owner) {
        this.owner = owner;
    }

    public void run() {
        owner.callback.onFinish();
    }
}
