/*
 * Receives a broadcast carrying an AudioChapter under the audioChapter key and hands it to
 * playAudioChapter.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alnedex.hmreader.app.bean.AudioChapter;

class AudioChapterReceiver extends BroadcastReceiver {

    final BookReadActivity_ activity;

    AudioChapterReceiver(BookReadActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without extras uses an empty Bundle, so playAudioChapter then gets null.
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        AudioChapter audioChapter = bundle.getParcelable("audioChapter");
        activity.playAudioChapter(audioChapter);
    }

}
