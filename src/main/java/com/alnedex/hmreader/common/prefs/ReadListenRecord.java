/*
 * Keeps in a private SharedPreferences file what the user did last: read or listened to a book, or
 * read, listened to by text-to-speech, or played the audio of an article. last_operate_type,
 * "book" or "article", selects which id key counts. Article records add a subtype and maybe a
 * position; book records clear all article keys and save the book to BookRepository. The query
 * methods check the type first, then look the stored id up in the matching repository.
 */
package com.alnedex.hmreader.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.dao.ArticleRepository;
import com.alnedex.hmreader.common.dao.BookRepository;

/**
 * Remembers the last book or article the user read or listened to.
 */
public class ReadListenRecord {
    private static final String TAG = ReadListenRecord.class.getName();

    private SharedPreferences preferences;
    /**
     * Created lazily on the first getInstance call; the preferences come from the HMApp instance,
     * not from any caller's context.
     */
    private static ReadListenRecord instance;

    private ReadListenRecord() {
        String path = IflyHelper.getPackageName() + ".read_listen_record";
        preferences = HMApp.getInstance().getSharedPreferences(path, Context.MODE_PRIVATE);
    }

    public static ReadListenRecord getInstance() {
        if (null == instance) {
            instance = new ReadListenRecord();
        }
        return instance;
    }

    /**
     * aArticle must be non-null, since its id is read directly. Subtype "read" has no position, so
     * both the TTS offset and the audio time keys are removed.
     */
    public void recordReadArticle(Article aArticle) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("last_operate_type", "article");
        editor.putString("last_operate_article_id", aArticle.getArticleId());
        editor.putString("last_operate_article_type", "read");
        editor.remove("last_operate_article_tts_offset");
        editor.remove("last_operate_article_audio_time");
        editor.apply();
    }

    /**
     * A null article is ignored and leaves the previous record intact. aCursor is kept as the TTS
     * offset and the audio time key is dropped, so at most one kind of position is stored.
     */
    public void recordTtsArticle(Article aArticle, int aCursor) {
        if (null != aArticle) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("last_operate_type", "article");
            editor.putString("last_operate_article_id", aArticle.getArticleId());
            editor.putString("last_operate_article_type", "tts");
            editor.putInt("last_operate_article_tts_offset", aCursor);
            editor.remove("last_operate_article_audio_time");
            editor.apply();
        }
    }

    /**
     * The book is saved to BookRepository first because isLastBookRead, isLastBookListenable and
     * getLastBook look it up there by id. The kind of session is not stored as a preference; it is
     * taken later from the book's own read type.
     */
    public void recordReadBook(Book aBook) {
        BookRepository.getInstance().saveBook(aBook);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("last_operate_type", "book");
        editor.putString("last_operate_book_id", aBook.getBookId());
        editor.remove("last_operate_article_id");
        editor.remove("last_operate_article_audio_time");
        editor.remove("last_operate_article_tts_offset");
        editor.remove("last_operate_article_type");
        editor.apply();
    }

    /**
     * Like recordTtsArticle but with subtype "audio" and the cursor kept as audio time; there is
     * no null check, so article must be non-null.
     */
    public void recordAudioArticle(Article article, int cursor) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("last_operate_type", "article");
        editor.putString("last_operate_article_id", article.getArticleId());
        editor.putString("last_operate_article_type", "audio");
        editor.putInt("last_operate_article_audio_time", cursor);
        editor.remove("last_operate_article_tts_offset");
        editor.apply();
    }

    /**
     * Writes exactly the keys recordReadBook writes; whether the book counts as listenable depends
     * only on its read type in the repository.
     */
    public void recordAudioBook(Book aBook) {
        BookRepository.getInstance().saveBook(aBook);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("last_operate_type", "book");
        editor.putString("last_operate_book_id", aBook.getBookId());
        editor.remove("last_operate_article_id");
        editor.remove("last_operate_article_audio_time");
        editor.remove("last_operate_article_tts_offset");
        editor.remove("last_operate_article_type");
        editor.apply();
    }

    /**
     * True only when the last record is a book that findBook returns and whose read type is audio
     * or TTS; any other case, including a book not found, gives false.
     */
    public boolean isLastBookListenable() {
        boolean result = false;
        if ("book".equals(preferences.getString("last_operate_type", ""))) {
            String bookId = preferences.getString("last_operate_book_id", "");
            Book book = BookRepository.getInstance().findBook(bookId);
            if (book != null && (Book.BOOK_READ_TYPE_AUDIO == book.getReadType() || Book.BOOK_READ_TYPE_TTS == book.getReadType())) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Same writes as recordReadBook and recordAudioBook.
     */
    public void recordTtsBook(Book aBook) {
        BookRepository.getInstance().saveBook(aBook);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("last_operate_type", "book");
        editor.putString("last_operate_book_id", aBook.getBookId());
        editor.remove("last_operate_article_id");
        editor.remove("last_operate_article_audio_time");
        editor.remove("last_operate_article_tts_offset");
        editor.remove("last_operate_article_type");
        editor.apply();
    }

    /**
     * Same lookup as isLastBookListenable, but true only for read type READ.
     */
    public boolean isLastBookRead() {
        boolean result = false;
        if ("book".equals(preferences.getString("last_operate_type", ""))) {
            String bookId = preferences.getString("last_operate_book_id", "");
            Book book = BookRepository.getInstance().findBook(bookId);
            if (book != null && Book.BOOK_READ_TYPE_READ == book.getReadType()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * A missing subtype reads as "", which matches neither value, so the result is false rather
     * than an exception.
     */
    public boolean isLastArticleRead() {
        return "article".equals(preferences.getString("last_operate_type", "")) &&
                preferences.getString("last_operate_article_type", "").equals("read");
    }

    public boolean isLastArticleListenable() {
        return "article".equals(preferences.getString("last_operate_type", "")) &&
                (preferences.getString("last_operate_article_type", "").equals("audio") || preferences.getString("last_operate_article_type", "").equals("tts"));
    }

    /**
     * Article records leave last_operate_book_id in place, so this relies on the type check rather
     * than on the id key being absent; findBook decides the result for the stored id.
     */
    public Book getLastBook() {
        Book book = null;
        if ("book".equals(preferences.getString("last_operate_type", ""))) {
            String bookId = preferences.getString("last_operate_book_id", "");
            book = BookRepository.getInstance().findBook(bookId);
        }
        return book;
    }

    /**
     * Returns null unless the last record is an article; otherwise the result is whatever
     * findByArticleId returns for the stored id.
     */
    public Article getLastArticle() {
        Article article = null;
        if ("article".equals(preferences.getString("last_operate_type", ""))) {
            String articleId = preferences.getString("last_operate_article_id", "");
            article = ArticleRepository.getInstance().findByArticleId(articleId);
        }
        return article;
    }

}
