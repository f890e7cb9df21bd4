/*
 * Reads the books array of an update-check response into a list of BookUpdateInfo, one per
 * element, wrapped in a BookUpdateInfoWrapper. Each entry carries the book's id, newest chapter
 * and audio indexes, newest chapter name and update time.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.BookUpdateInfo;
import com.alnedex.hmreader.app.bean.BookUpdateInfoWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 书籍更新解析
 *
 */
public class BookUpdateParser extends AbstractParser {

    public BookUpdateInfoWrapper parseBookUpdate(JSONObject jo) {
        BookUpdateInfoWrapper wrapper = new BookUpdateInfoWrapper();
        List<BookUpdateInfo> datas = new ArrayList<BookUpdateInfo>();
        // The list is attached before it is filled, so a missing or empty books array still yields
        // a wrapper holding an empty list.
        wrapper.setBooks(datas);
        JSONArray jsonArray = jo.optJSONArray("books");
        if (jsonArray != null && jsonArray.length()>0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                BookUpdateInfo bookUpdateInfo = new BookUpdateInfo();
                bookUpdateInfo.setBookId(object.optString("id"));
                bookUpdateInfo.setLatestAudioChapterIndex(object.optInt("latestAudioNum"));
                bookUpdateInfo.setLatestChapterIndex(object.optInt("latestChapterNum"));
                // These keys are lowercase, unlike the camel-case keys in the other parsers.
                // updatetime is read as a long and is 0 when absent.
                bookUpdateInfo.setLatestChapterName(object.optString("latestchaptername"));
                bookUpdateInfo.setUpdateTime(object.optLong("updatetime"));
                datas.add(bookUpdateInfo);
            }
        }
        return wrapper;
    }

    @Override
    public Object parse(JSONObject jo) {
        return parseBookUpdate(jo);
    }
}
