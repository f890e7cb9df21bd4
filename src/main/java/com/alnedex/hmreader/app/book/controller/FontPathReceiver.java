/*
 * Passes the font_path string extra of each broadcast to setTypeface.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class FontPathReceiver extends BroadcastReceiver {

    final BookReadActivity_ activity;

    FontPathReceiver(BookReadActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the extras or the key are missing, getString returns null and setTypeface receives
        // null.
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String fontPath = bundle.getString("font_path");
        activity.setTypeface(fontPath);
    }

}
