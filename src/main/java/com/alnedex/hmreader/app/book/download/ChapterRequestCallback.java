package com.alnedex.hmreader.app.book.download;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.Logging;

import java.io.IOException;

/**
 * Handles the HTTP reply for one chapter request on OkHttp's callback thread and drops it when the
 * run has changed. A successful body is saved on this thread, which continues the download.
 * Failures, error statuses and read or save errors are posted to the UI thread as a failure
 * notice.
 */
class ChapterRequestCallback implements Callback {

    final ChapterDownloader downloader;

    final String url;

    final int run;

    ChapterRequestCallback(ChapterDownloader downloader, String url) {
        this.downloader = downloader;
        this.url = url;
        this.run = downloader.run;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        if (run != downloader.run) {
            return;
        }
        Dispatch.getInstance().postDelayedByUIThread(new RequestFailureHandler(this), 0);
        Logging.d("ChapterDownloader", "[REQUEST ERROR]" + "   URL:" + this.url);
    }


    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The body is read before the run check, so a stale reply is still consumed.
            String responseStr = response.body().string();
            if (run != downloader.run) {
                return;
            }
            if (response.isSuccessful()) {
                Logging.d("ChapterDownloader", "[REQUEST SUCCESS]" + " URL:" + url);
                // saveChapter may send the next request from here, so this callback chain drives
                // the rest of the run.
                downloader.saveChapter(responseStr);
            } else {
                Dispatch.getInstance().postDelayedByUIThread(new RequestErrorHandler(this), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (run != downloader.run) {
                return;
            }
            Dispatch.getInstance().postDelayedByUIThread(new ResponseErrorHandler(this), 0);
        }
    }
}
