/*
 * Downloads a range of a book's text chapters one after another and stores each one encrypted on
 * disk. startDownload resets state, increments run, notifies the listener and requests the chapter
 * list. ChapterListCallback stores the list and calls resumeDownload. downloadNext skips chapters
 * already on disk and requests the next missing one over OkHttp. ChapterRequestCallback passes
 * each body to saveChapter, which writes it, posts progress and advances currentIndex until
 * chapterCount is reached. Most listener notices are posted to the UI thread through the notifier
 * runnables.
 */
package com.alnedex.hmreader.app.book.download;

import okhttp3.OkHttpClient;

import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.net.Request;
import com.iflytek.lab.net.RequestManager;
import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.TextChapterDownloadInfo;
import com.alnedex.hmreader.common.prefs.ApiUrls;
import com.alnedex.hmreader.common.storage.AudioFileManager;
import com.alnedex.hmreader.common.layout.AesUtil;
import com.alnedex.hmreader.common.layout.AppConfig;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChapterDownloader {
    /**
     * 当前下载到第几章节
     */
    int currentIndex;

    /**
     * 当前要下载的章节
     */
    int currentChapterId;

    /**
     * 当前要下载的章节总数
     */
    int chapterCount;

    /**
     * 当前要下载的书籍ID
     */
    String bookId;

    /**
     * The list entry used is startIndex + currentIndex - 1, so this offset and currentIndex
     * together pick the chapter.
     */
    private int startIndex;

    /**
     * 当前要下载的章节对象
     */
    private TextChapterDownloadInfo currentChapter;

    /**
     * 保存下载的章节列表，下载的时候根据startIndex和currentIndex对章节进行切分
     */
    List<TextChapterDownloadInfo> chapters;

    /**
     * 下载进度回调
     */
    WeakReference<ChapterDownloadCallback> listenerRef;

    private static ChapterDownloader instance;

    /**
     * Set true by notifyStart, and cleared by notifyLoaded, notifyFailed, notifyFinished,
     * notifyError and reset.
     */
    private boolean downloading;

    /**
     * Cleared by reset. While it is set and chapters remain, downloadNext sends an error notice
     * instead of continuing.
     */
    private boolean paused;

    /**
     * Counts startDownload calls. Replies to a run that a later call replaced carry an older count
     * and are dropped, so they neither store a chapter under the new run's ids nor carry on.
     */
    volatile int run;

    private ChapterDownloader() {
    }

    /**
     * 获取实例
     */
    public static ChapterDownloader getInstance() {
        if (null == instance) {
            instance = new ChapterDownloader();
        }
        return instance;
    }

    /**
     * 保存章节
     */
    void saveChapter(String content) {
        // currentChapterId is refreshed from the current index first, so the file is stored under
        // the id of the chapter that was requested.
        updateCurrentChapter();
        try {
            // The body is encrypted with AesUtil and written to the chapter's html path. A failure
            // in either step reports failure and stops the run here.
            FileUtils.writeDataToFile(AudioFileManager.getInstance().getChapterHtmlPath(bookId, currentChapterId), AesUtil.encrypt(content));
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailed();
            return;
        }
        // Relies on startDownload having set listenerRef before any request was sent.
        ChapterDownloadCallback l = listenerRef.get();
        if (l != null) {
            // ChapterProgressNotifier reads the downloader's fields when it runs on the UI thread,
            // not when it is posted.
            Dispatch.getInstance().postDelayedByUIThread(new ChapterProgressNotifier(this, l), 0);
        }
        // The run finishes after saving the chapter at currentIndex == chapterCount. Otherwise the
        // index advances and downloadNext continues on the network callback thread.
        if (currentIndex == chapterCount) {
            notifyFinished();
        } else {
            currentIndex++;
            downloadNext();
        }
    }

    /**
     * 表示之前的请求已经完成
     */
    private void notifyLoaded() {
        if (listenerRef != null) {
            ChapterDownloadCallback l = listenerRef.get();
            if (l != null) {
                // Posted to the listener of the run being replaced, since startDownload calls this
                // before storing the new listener.
                Dispatch.getInstance().postDelayedByUIThread(new ChapterLoadedNotifier(this, l), 0);
            }
        }
        downloading = false;
    }


    /**
     * 章节下载请求
     */
    private void requestChapter(String url) {
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url(url);
        okhttp3.Request request = requestBuilder.build();
        Logging.d("ChapterDownloader", "[URL] " + url);
        // A new client with 30-second connect and read timeouts and connection retry is built for
        // each chapter. Its reply goes to a ChapterRequestCallback that captures the current run.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.retryOnConnectionFailure(true);
        clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.build().newCall(request).enqueue(new ChapterRequestCallback(this, url));
    }


    /**
     * 请求失败
     */
    final void notifyFailed() {
        if (listenerRef != null) {
            // Only checks that listenerRef is set; ChapterFailedNotifier looks up the listener
            // itself when it runs.
            Dispatch.getInstance().postDelayedByUIThread(new ChapterFailedNotifier(this), 0);
        }
        downloading = false;
    }


    /**
     * 下载结束
     */
    private void notifyFinished() {
        if (listenerRef != null) {
            Dispatch.getInstance().postDelayedByUIThread(new ChapterFinishedNotifier(this), 0);
        }
        downloading = false;
    }

    /**
     * 开始下载
     */
    final void notifyStart() {
        if (listenerRef != null) {
            ChapterDownloadCallback l = listenerRef.get();
            if (l != null) {
                // Unlike the posted notices, this call reaches the listener directly on the
                // caller's thread.
                l.onDownloadStart();
            }
        }
        downloading = true;
    }

    /**
     * 下载出错
     */
    private void notifyError() {
        if (listenerRef != null) {
            ChapterDownloadCallback l = listenerRef.get();
            if (l != null) {
                // Sent straight to the listener on the current thread, without posting.
                l.onStateChanged(1004);
            }
        }
        downloading = false;
    }

    /**
     * 重置
     */
    private void reset() {
        // Also clears the listener, so listenerRef must be set again afterwards, as startDownload
        // does.
        listenerRef = null;
        chapterCount = 0;
        currentIndex = 0;
        paused = false;
        downloading = false;
    }

    /**
     * 恢复下载
     */
    final void resumeDownload() {
        // Does nothing until the chapter list has arrived and been stored.
        if (chapters != null) {
            downloadNext();
        }
    }

    /**
     * 更新当前下载的章节
     */
    private void updateCurrentChapter() {
        // When the index is past the list, the lookup returns null and posts a finish notice.
        // currentChapterId then keeps its previous value.
        currentChapter = getCurrentChapterInfo();
        if (null != currentChapter) {
            currentChapterId = currentChapter.getChapterId();
        }
    }

    /**
     * 下载下一个未缓存的章节
     */
    private void downloadNext() {
        // While paused with chapters left, the run ends with an error notice instead of sending a
        // request.
        if (paused && currentIndex < chapterCount) {
            notifyError();
        } else if (currentIndex == 1 && chapterCount == 0) {
            // A count of 0 with the index at 1 returns without requesting anything and without any
            // notice.
            return;
        } else {
            while (true) {
                updateCurrentChapter();
                //全部章节已经下载完
                if (currentIndex > chapterCount) {
                    notifyFinished();
                    return;
                }
                //如果当前章节已存在，则直接跳过
                if (!AudioFileManager.getInstance().hasChapterHtmlFile(bookId, currentChapterId)) {
                    // A missing file starts one asynchronous request and leaves the loop. The run
                    // continues from saveChapter when the reply arrives.
                    downloadCurrentChapter();
                    return;
                } else {
                    ChapterDownloadCallback l;
                    if (listenerRef != null && (l = listenerRef.get()) != null) {
                        // Each chapter already on disk still posts a progress notice, so the
                        // listener's progress includes skipped chapters.
                        Dispatch.getInstance().postDelayedByUIThread(new RetryProgressNotifier(this, l), 0);
                    }
                    if (currentIndex == chapterCount) {
                        notifyFinished();
                        return;
                    }
                    currentIndex++;
                }
            }
        }
    }

    /**
     * 当前章节是否已缓存，开始下载
     */
    private void downloadCurrentChapter() {
        // Repeats the disk check and also needs the list and the current chapter. If any check
        // fails, nothing is requested and no notice is sent.
        if (!AudioFileManager.getInstance().hasChapterHtmlFile(bookId, currentChapterId)
                && chapters != null && currentChapter != null) {
            requestChapter(currentChapter.getChapterUrl());
        }
    }

    /**
     * 获取当前章节
     */
    private TextChapterDownloadInfo getCurrentChapterInfo() {
        TextChapterDownloadInfo textChapter = null;
        // currentIndex starts at 0 after reset. For example, startIndex 5 with count 3 visits list
        // entries 4 through 7 as currentIndex goes from 0 to 3.
        int index = startIndex + currentIndex - 1;
        if (chapters != null && chapters.size() > index) {
            textChapter = chapters.get(index);
        } else {
            // Running past the end of the list posts a finish notice, and the caller receives a
            // null chapter.
            notifyFinished();
        }
        return textChapter;
    }

    /**
     * 从服务器获取章节列表
     */
    private void fetchChapterList() {
        String userId = (AppConfig.isLogin) ? AppConfig.currentUser.getUserId() : AppConfig.lastPageUrl;
        // Requests up to 10000 chapters in one page and reads the chapterUrls node. The callback
        // captures the run value at this point.
        RequestManager.getInstance().enqueue(Request.newInstance()
                .get().url(ApiUrls.CHAPTER_URLS)
                .addParams("userId", userId)
                .addParams("bookId", bookId)
                .addParams("pageNum", 1)
                .addParams("pageSize", 10000)
                .dataNode("chapterUrls")
                .callback(new ChapterListCallback(this)));
    }


    /**
     * 开始下载
     *
     * @return -1，参数异常；0，下载开始
     */
    public int startDownload(String bookId, int fromIndex, int count, ChapterDownloadCallback listener) {
        // A null book id returns -1 before any state changes, leaving a download already in
        // progress untouched.
        if (null == bookId) {
            return -1;
        }

        // The old listener is notified before reset clears it and the new listener is stored.
        notifyLoaded();
        this.bookId = bookId;
        // reset does not touch bookId, so the id set just above survives it.
        reset();
        this.listenerRef = new WeakReference<ChapterDownloadCallback>(listener);
        this.currentChapterId = fromIndex;
        this.startIndex = fromIndex;
        // A count of 10000 is later replaced by the size of the fetched list.
        this.chapterCount = count;
        // Incremented before the list request, so replies belonging to earlier runs no longer
        // match the value their callbacks captured.
        run++;
        notifyStart();
        fetchChapterList();
        return 0;
    }

    /**
     * 设置下载进度回调
     */
    public void setListener(ChapterDownloadCallback listener) {
        // Replaces the listener for the rest of the run. Notifiers that captured a listener when
        // they were posted keep that one.
        this.listenerRef = new WeakReference<ChapterDownloadCallback>(listener);
    }
}
