package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;

import com.iflytek.lab.handler.Dispatch;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.common.layout.DownloadHelper;

/**
 * Queues downloads for the chapters after the current one, to the end of the list. The count
 * message is posted first.
 */
class PreloadRestRunnable implements Runnable {
    final AudioDownloadFragment controller;
    /** Taken while the sheet is shown: it is dismissed before the count message runs. */
    final Activity activity;

    PreloadRestRunnable(AudioDownloadFragment controller) {
        this.controller = controller;
        this.activity = controller.getActivity();
    }

    @Override
    public void run() {
        // 找到当前播放章节的下标位置
        int index = controller.chapters.indexOf(controller.chapter);
        // 弹出预下载成功的消息
        int restCount = controller.chapters.size() - index - 1;
        Dispatch.getInstance().postDelayedByUIThread(new ShowPreloadRestCountRunnable(this, restCount), 0);
        // 下载接下来的所有章节
        for (int i = index + 1; i < controller.chapters.size(); i++) {
            DownloadHelper.downloadChapter(controller.book, (AudioChapter) controller.chapters.get(i), null);
        }
    }
}
