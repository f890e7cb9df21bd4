/*
 * Passes the url string extra of each broadcast to updateAudioIfPlaying.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class UrlReceiver extends BroadcastReceiver {

    final BookReadActivity_ activity;

    UrlReceiver(BookReadActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // If the extras or the key are missing, updateAudioIfPlaying receives null.
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String url = bundle.getString("url");
        activity.updateAudioIfPlaying(url);
    }

}
