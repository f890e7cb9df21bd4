package com.alnedex.hmreader.app.book.download;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.TextChapterDownloadInfo;

import java.util.List;

/**
 * Receives the chapter list for one download run and hands it to ChapterDownloader. Replies and
 * failures are ignored once a newer run has begun.
 */
class ChapterListCallback extends ActionCallback<List<TextChapterDownloadInfo>> {

    final ChapterDownloader downloader;

    final int run;

    ChapterListCallback(ChapterDownloader downloader) {
        this.downloader = downloader;
        // The run counter is captured at creation, so a later startDownload call makes this reply
        // stale.
        this.run = downloader.run;
    }

    public void onChapterListLoaded(List<TextChapterDownloadInfo> chapters) {
        if (run != downloader.run) {
            return;
        }
        downloader.chapters = chapters;
        // 10000 matches the requested page size. For example, a count of 10000 and a reply of 240
        // entries set chapterCount to 240.
        if (downloader.chapterCount == 10000) {
            downloader.chapterCount = chapters.size();
        }
        downloader.resumeDownload();
    }

    @Override
    public void onFailure(IflyException e) {
        Logging.d("TAG", e.toString());
        if (run == downloader.run) {
            downloader.notifyFailed();
        }
    }

    @Override
    public void onResponse(List<TextChapterDownloadInfo> result) {
        onChapterListLoaded((List<TextChapterDownloadInfo>) result);
    }
}
