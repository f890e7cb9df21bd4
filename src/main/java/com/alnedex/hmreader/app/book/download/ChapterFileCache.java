package com.alnedex.hmreader.app.book.download;

import com.alnedex.hmreader.common.storage.AudioFileManager;

import java.io.File;

/**
 * Answers whether a chapter's html file exists at the path AudioFileManager gives for a book id
 * and chapter id.
 */
public class ChapterFileCache {
    private static ChapterFileCache instance;
    private static final String TAG = ChapterFileCache.class.getName();

    private ChapterFileCache() {
    }

    public static ChapterFileCache getInstance() {
        if (null == instance) {
            instance = new ChapterFileCache();
        }
        return instance;
    }

    public boolean isChapterCached(String bookId, int chapterId) {
        // A null book id is reported as not cached, without asking for a path.
        if (bookId == null) return false;
        String filePath = AudioFileManager.getInstance().getChapterHtmlPath(bookId, chapterId);
        return new File(filePath).exists();
    }
}
