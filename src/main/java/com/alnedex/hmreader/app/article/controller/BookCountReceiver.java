/*
 * Receives the book-count broadcast sent by AuthorBookListFragment and passes the count to the
 * second tab of the author detail activity.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class BookCountReceiver extends BroadcastReceiver {

    final ArticleAuthorDetailActivity_ activity;

    BookCountReceiver(ArticleAuthorDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras or a missing key give a count of 0 instead of an exception.
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        int numBook = bundle.getInt("bookNum");
        activity.setSecondTabCount(numBook);
    }
}
