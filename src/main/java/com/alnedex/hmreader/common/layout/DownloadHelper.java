/*
 * Queues audio downloads for an author's article or a book's chapter by inserting a row into the
 * download content provider, after checking whether the audio is already complete or a row for its
 * URL exists. Each method reports exactly one of onDownloaded, onQueued or onNew to the optional
 * callback, in that order of precedence, and only the onNew path writes anything. Beside the
 * download row it saves an AudioDownloadRecord describing the owning author or book, and for
 * articles it also stores the article itself.
 */
package com.alnedex.hmreader.common.layout;

import android.content.ContentValues;

import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.AudioDownloadRecord;
import com.alnedex.hmreader.app.bean.Author;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.dao.ArticleRepository;
import com.alnedex.hmreader.common.dao.AudioDownloadRecordRepository;
import com.alnedex.hmreader.common.download.DownloadContract;
import com.alnedex.hmreader.common.storage.AudioFileManager;

public class DownloadHelper {

    /**
     * Completion is checked before queue presence, so a finished file whose row lingers still
     * reports onDownloaded. onNew is called before anything is inserted or saved.
     */
    public static void downloadArticle(Author author, Article article, DownloadCallback downloadCallback) {
        if (AudioFileManager.getInstance().isArticleAudioDownloaded(article)) {
            if (downloadCallback != null) {
                downloadCallback.onDownloaded();
            }
            return;
        }
        if (AudioFileManager.getInstance().hasArticleDownloadRecord(article)) {
            if (downloadCallback != null) {
                downloadCallback.onQueued();
            }
            return;
        }
        if (downloadCallback != null) {
            downloadCallback.onNew();
        }

        // The uri column is the value AudioFileManager matches on to find an existing row, and
        // _data holds the target path it builds from the article id.
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", article.getTitle());
        contentValues.put("description", article.getAuthor());
        contentValues.put("_data", AudioFileManager.getInstance().getArticleAudioPath(article.getArticleId()));
        contentValues.put("duration", article.getAudioDuration());
        contentValues.put("thumbnail", article.absoluteCoverUrl());
        contentValues.put("control", 0);
        contentValues.put("uri", article.absoluteAudioUrl());
        contentValues.put("notification_when_downloading", 0);
        contentValues.put("open_when_downloaded", 0);

        contentValues.put("last_modified", System.currentTimeMillis());
        contentValues.put("media_type", "audio");
        // The outer_* columns group the download under its author: outer_id is
        // article.getAuthorId(), outer_sort the update time, and outer_item_id the article id.
        contentValues.put("outer_type", "author");
        contentValues.put("outer_id", article.getAuthorId());
        contentValues.put("outer_sort", article.getUpdateTime());
        contentValues.put("outer_item_id", article.getArticleId());

        HMApp.getInstance().getContentResolver().insert(DownloadContract.CONTENT_URI, contentValues);

        ArticleRepository.getInstance().saveArticle(article);

        // The record's id, title and icon come from the passed author, while the download row's
        // outer_id came from the article's own author id.
        AudioDownloadRecord record = new AudioDownloadRecord();
        record.setOuterId(author.getAuthorId());
        record.setOuterTitle(author.getName());
        record.setOuterThumb(author.getIconUrl());
        record.setOuterType("author");
        record.setLastDownloadTime(System.currentTimeMillis());
        AudioDownloadRecordRepository.getInstance().saveRecord(record);
    }

    /**
     * Same precedence as downloadArticle, but here the AudioDownloadRecord is saved before the
     * download row is inserted, and the chapter itself is not stored.
     */
    public static void downloadChapter(final Book book, final AudioChapter chapter, DownloadCallback downloadCallback) {
        if (AudioFileManager.getInstance().isChapterAudioDownloaded(chapter)) {
            if (downloadCallback != null) {
                downloadCallback.onDownloaded();
            }
            return;
        }

        if (AudioFileManager.getInstance().hasChapterDownloadRecord(chapter)) {
            if (downloadCallback != null) {
                downloadCallback.onQueued();
            }
            return;
        }

        if (downloadCallback != null) {
            downloadCallback.onNew();
        }

        // The record's outer_id is chapter.getBookId(), while the download row's outer_id uses
        // book.getBookId().
        AudioDownloadRecord record = new AudioDownloadRecord();
        record.setOuterId(chapter.getBookId());
        record.setOuterTitle(book.getName());
        record.setOuterSubtitle(book.getAuthor());
        record.setOuterThumb(book.getCoverUrl());
        record.setOuterType("book");
        record.setLastDownloadTime(System.currentTimeMillis());
        AudioDownloadRecordRepository.getInstance().saveRecord(record);

        ContentValues contentValues = new ContentValues();
        contentValues.put("title", chapter.getName());
        contentValues.put("_data",
                AudioFileManager.getInstance().getChapterMp3Path(chapter.getBookId(), chapter.getChapterId()));
        contentValues.put("control", 0);
        contentValues.put("uri", chapter.absoluteAudioUrl());
        contentValues.put("duration", chapter.getDuration());
        contentValues.put("thumbnail", book.absoluteCoverUrl());
        contentValues.put("notification_when_downloading", 0);
        contentValues.put("open_when_downloaded", 0);

        contentValues.put("last_modified", System.currentTimeMillis());
        contentValues.put("media_type", "audio");
        contentValues.put("outer_type", "book");
        contentValues.put("outer_id", book.getBookId());
        // Both outer_sort and outer_item_id hold the chapter id; unlike the article row, no
        // description is set.
        contentValues.put("outer_sort", chapter.getChapterId());
        contentValues.put("outer_item_id", chapter.getChapterId());
        HMApp.getInstance().getContentResolver().insert(DownloadContract.CONTENT_URI, contentValues);
    }
}
