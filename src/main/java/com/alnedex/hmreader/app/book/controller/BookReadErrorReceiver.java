/*
 * Receives read-error broadcasts and shows the err_msg extra as a toast on the BookReadActivity_
 * that registered it.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 阅读页面提示错误信息
 */
class BookReadErrorReceiver extends BroadcastReceiver {

    final BookReadActivity_ activity;

    BookReadErrorReceiver(BookReadActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An empty Bundle stands in when there are no extras, so msg is null rather than throwing
        // here.
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String msg = bundle.getString("err_msg");
        activity.showToast(msg);
    }
}
