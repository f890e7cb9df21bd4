/*
 * Maps one book JSON object to a Book for list and shelf use, and parse delegates to parseBook.
 * Catalogue fields come from the server, and every local progress field is zeroed. It mirrors
 * BookSimpleParser except that visibility is left untouched. Unlike BookProgressParser, it reads
 * chapter counts from latestChapterCount and audioLatestChapterCount.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.Book;

import org.json.JSONObject;

/**
 * Book解析
 *
 */
public class BookParser extends AbstractParser {

    public Book parseBook(JSONObject object) {
        Book book = new Book();
        // All reads use opt getters, so no JSONException can arise. A missing string key gives an
        // empty string, a missing number 0 and a missing flag false.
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
        book.setLatestChapterCount(object.optInt("latestChapterCount"));
        book.setHasAudio(object.optBoolean("isAudio"));
        book.setAudioUpdateTime(object.optString("audioUpdateTime"));
        book.setAudioLatestChapterCount(object.optInt("audioLatestChapterCount"));
        // Progress is reset so a freshly parsed book starts unread: last read time 0, no text or
        // audio chapter, offset 0 and no listening time.
        book.setLastReadTime(0L);
        book.setUpdateStatus(false);
        book.setReadTextChapterId(0);
        book.setReadTextChapterOffset(0);
        book.setListenAudioChapterId(0);
        book.setListenTime(0L);
        return book;
    }

    @Override
    public Object parse(JSONObject jo) {
        return parseBook(jo);
    }
}
