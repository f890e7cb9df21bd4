package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;

import com.iflytek.lab.handler.Dispatch;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.common.layout.DownloadHelper;

/**
 * Queues downloads for up to fifty chapters after the current one. It posts the count
 * message to the UI thread before queuing.
 */
class PreloadFiftyRunnable implements Runnable {
    final AudioDownloadFragment controller;
    /** Taken while the sheet is shown: it is dismissed before the count message runs. */
    final Activity activity;

    PreloadFiftyRunnable(AudioDownloadFragment controller) {
        this.controller = controller;
        this.activity = controller.getActivity();
    }

    @Override
    public void run() {
        // 找到目标下标
        int index = controller.chapters.indexOf(controller.chapter);
        int count;
        // 判断是否够下载50份
        if ((controller.chapters.size() - index - 1) >= 50) {
            count = 50;
        } else {
            count = controller.chapters.size() - index - 1;
        }

        // 弹出预下载成功的消息
        Dispatch.getInstance().postDelayedByUIThread(new ShowPreloadFiftyCountRunnable(this, count), 0);

        // 下载
        for (int i = 0; i < count; i++) {
            DownloadHelper.downloadChapter(controller.book, (AudioChapter) controller.chapters.get(index + 1 + i), null);
        }
    }
}
