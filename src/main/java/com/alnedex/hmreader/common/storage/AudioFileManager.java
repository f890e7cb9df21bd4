/*
 * Lays out book and article content on disk under the app's external files directory and answers
 * whether audio is queued or fully downloaded. Book files sit under book/<bookId>/chapter, /audio
 * and /lrc as <chapterId>.html, .mp3 and .lrc; article audio sits at
 * article/<articleId>/audio/<articleId>.mp3. The status checks pair these paths with rows found by
 * audio URL: any row in the download provider means queued, while a row in the audio download
 * provider plus a file whose length equals its total_bytes means complete. One instance is created
 * lazily and shared.
 */
package com.alnedex.hmreader.common.storage;

import android.database.Cursor;
import android.net.Uri;

import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.download.AudioDownloadContract;
import com.alnedex.hmreader.common.download.DownloadContract;

import java.io.File;

public class AudioFileManager {

    private static AudioFileManager instance;

    private AudioFileManager(){

    }

    public static AudioFileManager getInstance() {
        if (instance == null) {
            instance = new AudioFileManager();
        }
        return instance;
    }

    /**
     * Unlike the private directory getters, this does not create the folder; it is the common
     * parent of the chapter, audio and lrc folders.
     */
    public File getBookDir(String bookId) {
        File extDir = HMApp.getInstance().getApplicationContext().getExternalFilesDir("");
        return new File(extDir, "book/" + bookId);
    }

    /**
     * Created on demand so callers can write to the returned path at once.
     */
    private File getChapterDir(String bookId) {
        File extDir = HMApp.getInstance().getApplicationContext().getExternalFilesDir("");
        File dir = new File(extDir, chapterDirPath(bookId));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private File getAudioDir(String bookId) {
        File extDir = HMApp.getInstance().getApplicationContext().getExternalFilesDir("");
        File dir = new File(extDir, audioDirPath(bookId));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private File getLrcDir(String bookId) {
        File extDir = HMApp.getInstance().getApplicationContext().getExternalFilesDir("");
        File dir = new File(extDir, lrcDirPath(bookId));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * E.g. chapter 42 gives "42.html".
     */
    private String htmlFileName(int chapterId) {
        return chapterId + ".html";
    }

    private String mp3FileName(int chapterId) {
        return chapterId + ".mp3";
    }

    private String lrcFileName(int chapterId) {
        return chapterId + ".lrc";
    }

    private String getMp3FileName(String articleId) {
        return articleId + ".mp3";
    }

    private String chapterDirPath(String bookId) {
        return "book/" + bookId + "/chapter";
    }

    private String audioDirPath(String bookId) {
        return "book/" + bookId + "/audio";
    }

    private String lrcDirPath(String bookId) {
        return "book/" + bookId + "/lrc";
    }

    private String articleAudioDirPath(String articleId){
        return "article/" + articleId + "/audio";
    }

    /**
     * Only builds the path and creates no directory: article id a1 gives
     * <ext>/article/a1/audio/a1.mp3.
     */
    public String getArticleAudioPath(String articleId) {
        File extDir = HMApp.getInstance().getApplicationContext().getExternalFilesDir("");

        File file = new File(extDir, articleAudioDirPath(articleId));

        String mp3Path = file.getAbsolutePath() + "/" + getMp3FileName(articleId);

        return mp3Path;
    }

    public String getChapterHtmlPath(String bookId, int chapterId) {
        File dir = getChapterDir(bookId);
        return new File(dir, htmlFileName(chapterId)).getAbsolutePath();
    }

    public String getChapterLrcPath(String bookId, int chapterId) {
        File dir = getLrcDir(bookId);
        return new File(dir, lrcFileName(chapterId)).getAbsolutePath();
    }

    /**
     * Creates book/<bookId>/audio as a side effect, even when reached through read-only checks
     * such as hasChapterAudioFile.
     */
    public String getChapterMp3Path(String bookId, int chapterId) {
        File dir = getAudioDir(bookId);
        return new File(dir, mp3FileName(chapterId)).getAbsolutePath();
    }

    /**is article audio downloaded complete*/
    public boolean isArticleAudioDownloaded(Article article) {
        // Finds the audio download row by URL, then compares the file's length with total_bytes
        // from the first matching row; no row, no file or a partial file gives false. E.g.
        // total_bytes 1048576 with a 524288-byte file gives false.
        Cursor cursor = HMApp.getInstance().getApplicationContext().getContentResolver()
                .query(AudioDownloadContract.CONTENT_URI, null, "uri=?",
                        new String[]{article.absoluteAudioUrl()}, null);
        if (cursor != null) {
            if (cursor.getCount() > 0
                    && hasArticleAudioFile(article)) {
                // A new cursor sits before the first row, and getCount > 0 guarantees one exists.
                cursor.moveToNext();
                long totalSize = cursor.getLong(cursor.getColumnIndex("total_bytes"));
                cursor.close();
                File file = new File(getArticleAudioPath(article.getArticleId()));
                return file.length() == totalSize;
            }
            cursor.close();
        }
        return false;
    }

    /**is chapter audio downloaded complete*/
    public boolean isChapterAudioDownloaded(AudioChapter chapter) {
        // Same check as for articles, using the chapter's mp3 path; it queries
        // AudioDownloadContract, whereas hasChapterDownloadRecord queries DownloadContract.
        String url = chapter.absoluteAudioUrl();
        Cursor cursor = HMApp.getInstance().getApplicationContext().getContentResolver()
                .query(AudioDownloadContract.CONTENT_URI, null, "uri=?", new String[]{url}, null);
        if (cursor != null) {
            if (cursor.getCount() > 0
                    && hasChapterAudioFile(chapter)) {
                cursor.moveToNext();
                long totalSize = cursor.getLong(cursor.getColumnIndex("total_bytes"));
                cursor.close();
                File file = new File(getChapterMp3Path(chapter.getBookId(), chapter.getChapterId()));
                return file.length() == totalSize;
            }
            cursor.close();
        }
        return false;
    }

    public boolean hasArticleAudioFile(Article article) {
        return new File(getArticleAudioPath(article.getArticleId())).exists();
    }

    /**
     * Any row with the same URL counts, whatever its state; a null cursor counts as no record.
     */
    public boolean hasArticleDownloadRecord(Article article){
        boolean hasRecord = false;
        Cursor cursor = HMApp.getInstance().getApplicationContext().getContentResolver()
                .query(DownloadContract.CONTENT_URI, null,
                        "uri=?",
                        new String[]{article.absoluteAudioUrl()}, null);
        if(cursor != null){
            hasRecord = cursor.getCount() > 0;
            cursor.close();
        }
        return hasRecord;
    }

    public boolean hasChapterDownloadRecord(AudioChapter chapter){
        boolean hasRecord = false;
        Cursor cursor = HMApp.getInstance().getApplicationContext().getContentResolver()
                .query(DownloadContract.CONTENT_URI, null,
                        "uri=?",
                        new String[]{chapter.absoluteAudioUrl()}, null);
        if(cursor != null){
            hasRecord = cursor.getCount() > 0;
            cursor.close();
        }
        return hasRecord;
    }

    private boolean hasChapterAudioFile(AudioChapter chapter) {
        return new File(getChapterMp3Path(chapter.getBookId(), chapter.getChapterId())).exists();
    }

    public boolean hasChapterHtmlFile(String bookId, int chapterId) {
        String htmlFilePath = getChapterHtmlPath(bookId, chapterId);
        return new File(htmlFilePath).exists();
    }

    /**
     * Created on demand like the chapter folders.
     */
    public File getFontDir() {
        File extDir = HMApp.getInstance().getApplicationContext().getExternalFilesDir("");
        File fontDir = new File(extDir, "font");
        if (!fontDir.exists()) {
            fontDir.mkdirs();
        }
        return fontDir;
    }

    /**
     * Returns the last path segment, so a URL ending in /fonts/a.ttf gives "a.ttf"; a URL with no
     * path gives null.
     */
    public String getFileNameFromUrl(String url) {
        Uri uri = Uri.parse(url);
        return uri.getLastPathSegment();
    }
}
