/*
 * Parses a book entry that carries a reading-progress record into a Book marked as just read and
 * visible. The listened value decides whether chapterId is a text chapter, for reading or speech,
 * or an audio chapter, and sets the read type to match. progress becomes the text offset. Chapter
 * counts come from latestChapterNum and latestAudioNum, unlike the other book parsers.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.Book;

import org.json.JSONObject;

/**
 * Book解析
 *
 */
public class BookProgressParser extends AbstractParser {

    public Book parseBookProgress(JSONObject object) {
        Book book = new Book();
        book.setBookId(object.optString("id"));
        book.setName(object.optString("name"));
        book.setDescription(object.optString("summary"));
        book.setWords(object.optString("words"));
        book.setAuthorId(object.optString("authorId"));
        book.setAuthor(object.optString("author"));
        book.setHomePage(object.optBoolean("isHomePage"));
        book.setAnchorId(object.optString("authorId"));
        book.setAnchorId(object.optString("anchorId"));
        book.setAnchor(object.optString("anchor"));
        book.setCoverUrl(object.optString("coverUrl"));
        book.setSerialStatus(object.optString("serialStatus"));
        book.setFirstCategoryId(object.optString("firstCategoryId"));
        book.setFirstCategory(object.optString("firstCategory"));
        book.setSecondCategoryId(object.optString("secondCategoryId"));
        book.setSecondCategory(object.optString("secondCategory"));
        book.setThirdCategoryId(object.optString("thirdCategoryId"));
        book.setThirdCategory(object.optString("thirdCategory"));
        book.setLatestChapterName(object.optString("latestChapterName"));
        book.setLatestChapterId(object.optInt("latestChapterId"));
        book.setUpdateTime(object.optString("updateTime"));
        book.setChapterUpdateTime(object.optString("chapterUpdateTime"));
        book.setLatestChapterCount(object.optInt("latestChapterNum"));
        book.setHasAudio(object.optBoolean("isAudio"));
        book.setAudioUpdateTime(object.optString("audioUpdateTime"));
        book.setAudioLatestChapterCount(object.optInt("latestAudioNum"));
        // The book is stamped with the parse time, so books parsed from one response get nearly
        // equal last read times.
        book.setLastReadTime(System.currentTimeMillis());
        book.setUpdateStatus(false);
        // Both chapter ids start at 0, so at most the one chosen by listened below can become
        // nonzero.
        book.setReadTextChapterId(0);
        book.setListenAudioChapterId(0);
        book.setListenTime(0L);
        book.setVisibility(true);
        // Without a listened key the read type is not set here and both chapter ids stay 0. Any
        // value other than the TTS and audio constants counts as plain reading.
        if (object.has("listened")) {
            if (object.optInt("listened") == Book.BOOK_READ_TYPE_TTS) {
                book.setReadTextChapterId(object.optInt("chapterId"));
                book.setReadType(Book.BOOK_READ_TYPE_TTS);
            } else if (object.optInt("listened") == Book.BOOK_READ_TYPE_AUDIO) {
                book.setListenAudioChapterId(object.optInt("chapterId"));
                book.setReadType(Book.BOOK_READ_TYPE_AUDIO);
            } else {
                book.setReadTextChapterId(object.optInt("chapterId"));
                book.setReadType(Book.BOOK_READ_TYPE_READ);
            }
        }
        try {
            // A missing progress gives an empty string, which throws NumberFormatException and
            // falls back to 0. The string "42" gives 42, while a decimal such as "0.5" also falls
            // back to 0.
            book.setReadTextChapterOffset(Integer.parseInt(object.optString("progress")));
        } catch (Exception e) {
            e.printStackTrace();
            book.setReadTextChapterOffset(0);
        }
        return book;
    }

    @Override
    public Object parse(JSONObject jo) {
        return parseBookProgress(jo);
    }
}
