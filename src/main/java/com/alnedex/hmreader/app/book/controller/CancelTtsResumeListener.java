/*
 * Dismisses the owner's TTS resume dialog and resets the "audio_to_tts_book_id" preference to an
 * empty string.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.util.PreferenceUtils;

class CancelTtsResumeListener implements AlertDialog.OnClickListener {

    final BookReadActivity owner;

    CancelTtsResumeListener(BookReadActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.ttsResumeDialog.dismiss();
        PreferenceUtils.getInstance().putString("audio_to_tts_book_id", "");
    }
}
