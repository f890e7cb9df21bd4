/*
 * AsyncTask that builds a TextChapter from a chapter HTML file stored on the device; BookService
 * starts it when that file exists. The background step reads the file from AudioFileManager's
 * chapter path, decrypts it with AesUtil, takes the chapter name from its <title> element and
 * splits the text into pages with ChapterUtils. The result step then reports to the callback on
 * the UI thread.
 */
package com.alnedex.hmreader.app.book.remote;

import android.os.AsyncTask;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.layout.AesUtil;
import com.alnedex.hmreader.common.layout.ChapterUtils;
import com.alnedex.hmreader.common.storage.AudioFileManager;

class OfflineChapterTask extends AsyncTask<Void, Void, TextChapter> {

    final BookService bookService;

    private ActionCallback<TextChapter> callback;

    private String bookId;

    private int chapterIndex;

    OfflineChapterTask(BookService bookService, String bookId, int chapterIndex, ActionCallback<TextChapter> callback) {
        this.bookService = bookService;
        this.bookId = bookId;
        this.chapterIndex = chapterIndex;
        this.callback = callback;
    }

    @Override
    protected TextChapter doInBackground(Void... params) {
        return loadChapter();
    }

    @Override
    protected void onPostExecute(TextChapter textChapter) {
        deliverResult(textChapter);
    }

    @Override
    protected void onPreExecute() {
        Logging.d(BookService.TAG, "从离线获取章节数据");
        super.onPreExecute();
        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * 加载章节内容
     *
     * @return chapter
     */
    protected TextChapter loadChapter() {
        // Any exception while reading, decrypting or paging throws away the partly built chapter,
        // and null is returned.
        TextChapter chapter = null;
        String chapterFilePath = AudioFileManager.getInstance()
                .getChapterHtmlPath(bookId, chapterIndex);
        try {
            String rs = FileUtils.readDataFromFile(chapterFilePath);
            chapter = new TextChapter();
            chapter.setBookId(bookId);
            chapter.content(AesUtil.decrypt(rs));
            // The chapter index given to the task is stored as the chapter id, the same value
            // BookService received as chapterId.
            chapter.setChapterId(chapterIndex);
            chapter.setName(StringUtils.substring(chapter.content(), "<title>", "</title>"));
            // Paging runs last, after content and name are set, and it is still part of the
            // background step.
            ChapterUtils.splitPages(chapter);
        } catch (Exception e) {
            e.printStackTrace();
            chapter = null;
        }
        return chapter;
    }

    /**
     * 将结果传送给回调上
     *
     * @param result
     */
    protected void deliverResult(TextChapter result) {
        if (callback != null) {
            if (result != null) {
                callback.onResponse(result);
            } else {
                // A null result is reported with code "-3000" and the generic system error text.
                callback.onFailure(new IflyException("-3000", HMApp.getInstance().getString(R.string.system_error)));
            }
            callback.onFinish();
        }
    }
}
