/*
 * Asks the service to load the text chapter whose id comes from the broadcast's chapterId extra;
 * an intent without extras passes 0.
 */
package com.alnedex.hmreader.common.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class ChapterReceiver extends BroadcastReceiver {

    final AudioService_ service;

    ChapterReceiver(AudioService_ service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        int chapterId = bundle.getInt("chapterId");
        service.loadChapter(chapterId);
    }
}
