/*
 * Dispatches listen-mode broadcasts to the reading activity by action string. It switches to a
 * chapter chosen from the catalog, moves the sentence highlight and updates playback progress on
 * the audio view. When playback fails, it shows a retry dialog or a shared error dialog. Actions
 * not listed in the switch are ignored. The dialogs get their button handlers from
 * RetryClickListener and DismissClickListener, and both are given this receiver.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ant.topnotifyview.TopNotifyView;
import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Chapter;
import com.alnedex.hmreader.app.bean.Sentence;

class ListenActionReceiver extends BroadcastReceiver {

    final BookReadActivity controller;

    ListenActionReceiver(BookReadActivity controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "com.iflytek.ggread.ACTION_LISTEN_BOOK_START_FROM_CATALOG":
                // These resets run before the chapter extra is read, so the menu is hidden
                // even when the chapter has neither an audio nor a text part.
                controller.startFromPage = false;
                controller.fromSource = "from_book_text_catalog";
                controller.setMenuVisible(false, false);
                // The audioChapter extra is read as a Chapter and used at once, so the sender must
                // include it.
                Chapter chapter = intent.getParcelableExtra("audioChapter");

                // A chapter may carry an audio part, a text part or both, and each part that is
                // present is handled on its own.
                if (chapter.getAudioChapter() != null) {
                    controller.showCurrentChapter(chapter.getAudioChapter());
                }
                if (chapter.getTextChapter() != null) {

                    // Only a chapter with a text part turns listenMode on, and an audio-only
                    // chapter leaves the flag unchanged.
                    controller.listenMode = true;
                    controller.textChapterLoader.loadTextChapter(chapter.getTextChapter().getChapterId(), true);
                }
                break;
            case "com.iflytek.ggread.ACTION_LISTEN_BOOK_CHANGE_SENTENCE":
                Sentence sentence = intent.getParcelableExtra("sentence");
                // Defaults to true when the extra is missing, so highlightSentence then gets false as
                // its second argument.
                boolean isFirstSentence = intent.getBooleanExtra("isFirstSentence", true);
                controller.audioView.highlightSentence(sentence, !isFirstSentence);
                controller.audioView.showLoading();
                break;
            // Buffer resume only calls release on the audio view.
            case "com.iflytek.ggread.ACTION_LISTEN_BOOK_BUFFER_RESUME":
                controller.audioView.release();
                break;
            case "com.iflytek.ggread.ACTION_LISTEN_BOOK_FAILED_AFTER_TRY_MANY_TIMES":
                controller.audioView.release();
                controller.audioView.hideLoading();
                controller.audioView.setFailedAfterRetryManyTimes(true);
                // Each such broadcast builds and shows a new dialog, and a tap outside it does not
                // close it.
                final AlertDialog ad = new AlertDialog(controller);
                ad.setCanceledOnTouchOutside(false);
                ad.setTitle(R.string.tts_failed_title);
                ad.setMessage(R.string.tts_failed_content);
                // Retry goes through RetryClickListener with the context passed to onReceive, and
                // the left button gets no handler.
                ad.setRightButton(R.string.tts_failed_retry, new RetryClickListener(this, context));
                ad.setLeftButton(R.string.tts_failed_ok);
                ad.setHighlight(1);
                ad.show();
                break;
            case "com.iflytek.ggread.action.PLAY_MEDIA_ERROR":
                // The media-error dialog is created once and kept in confirmDialog, so later
                // errors show the same instance, which DismissClickListener closes.
                if (controller.confirmDialog == null) {
                    controller.confirmDialog = new AlertDialog(controller);
                    controller.confirmDialog.setTitle(R.string.dialog_head);
                    controller.confirmDialog.setMessage(R.string.play_tts_retry_after_try_many_times);
                    controller.confirmDialog.setCenterButton(R.string.setting_ok, new DismissClickListener(this));
                }
                controller.confirmDialog.show();
                controller.audioView.hideLoading();
                break;
            case "com.iflytek.ggread.action.PLAY_MEDIA_TIMER":
                // Missing type or playTime extras both default to 0 before updateProgress is
                // called.
                int type = intent.getIntExtra("type", 0);
                int playTime = intent.getIntExtra("playTime", 0);
                controller.audioView.updateProgress(type, playTime);
                break;
            case "com.iflytek.ggread.action.ACTION_LISTEN_BOOK_NO_PREVIOUS_AUDIO_CHAPTER":
                TopNotifyView.a(controller, R.string.first_chapter_content).a();
                break;
            case "com.iflytek.ggread.action.LISTEN_AUDIO_CATALOG_NOT_READY":
                String audioChapterId = intent.getStringExtra("audioChapterId");
                break;
            case "com.iflytek.ggread.ACTION_UI_AUDIO_TO_TTS_NEXT_CHAPTER":
                controller.checkAudioToTtsResume();
                break;
        }
    }

}
