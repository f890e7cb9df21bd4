package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookDetailInfo;
import com.alnedex.hmreader.app.bean.CopyRightInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书籍详情解析
 *
 */
public class BookDetailParser extends AbstractParser {

    public BookDetailInfo parseBookDetail(JSONObject jo) throws JSONException {
        BookDetailInfo bookDetailInfo = new BookDetailInfo();
        // A missing book key leaves the book unset on the result rather than filling in an empty
        // Book.
        if(jo.has("book")){
            JSONObject object = jo.getJSONObject("book");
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
            // Numeric fields use optInt, so an absent or non-numeric latestChapterId becomes 0.
            book.setLatestChapterId(object.optInt("latestChapterId"));
            book.setUpdateTime(object.optString("updateTime"));
            book.setChapterUpdateTime(object.optString("chapterUpdateTime"));
            book.setLatestChapterCount(object.optInt("latestChapterCount"));
            book.setHasAudio(object.optBoolean("isAudio"));
            book.setAudioUpdateTime(object.optString("audioUpdateTime"));
            book.setAudioLatestChapterCount(object.optInt("audioLatestChapterCount"));
            // The server record carries no reading state, so last read time, the update flag, text
            // and audio positions and listen time all start at zero or false.
            book.setLastReadTime(0L);
            book.setUpdateStatus(false);
            book.setReadTextChapterId(0);
            book.setReadTextChapterOffset(0);
            book.setListenAudioChapterId(0);
            book.setListenTime(0L);
            bookDetailInfo.setBook(book);
        }
        if(jo.has("copyright")){
            JSONObject object = jo.getJSONObject("copyright");
            CopyRightInfo copyRightInfo = new CopyRightInfo();
            // optLong gives 0 when id is absent or not numeric.
            copyRightInfo.setId(object.optLong("id"));
            copyRightInfo.setName(object.optString("name"));
            copyRightInfo.setContent(object.optString("content"));
            // The explicit false default keeps the notice hidden when isShow is missing.
            copyRightInfo.setShow(object.optBoolean("isShow", false));
            bookDetailInfo.setCopyRightInfo(copyRightInfo);
        }
        return bookDetailInfo;
    }

    @Override
    public Object parse(JSONObject jo) throws JSONException{
        return parseBookDetail(jo);
    }
}
