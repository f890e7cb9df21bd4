/*
 * Delivers the list that CollectLoadThread stored in the repository to its callback, then calls
 * onFinish.
 */
package com.alnedex.hmreader.app.mine.data;

class CollectLoadResponder implements Runnable {

    final CollectLoadThread owner;

    CollectLoadResponder(CollectLoadThread owner) {
        this.owner = owner;
    }

    public void run() {
        owner.callback.onResponse(owner.owner.articles);
        owner.callback.onFinish();
    }
}
