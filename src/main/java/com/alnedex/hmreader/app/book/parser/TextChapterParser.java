/*
 * Builds a TextChapter from one JSON object and splits its content into pages with ChapterUtils
 * before returning it.
 */
package com.alnedex.hmreader.app.book.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.common.layout.ChapterUtils;

import org.json.JSONObject;

public class TextChapterParser extends AbstractParser {

    public TextChapter parseTextChapter(JSONObject obj) {
        TextChapter chapter = new TextChapter();
        chapter.setChapterId(obj.optInt("chapterId"));
        chapter.setName(obj.optString("chapterName"));
        chapter.content(obj.optString("content"));
        // Pagination happens during parsing, so every chapter this parser returns has already gone
        // through splitPages.
        ChapterUtils.splitPages(chapter);
        return chapter;
    }

    @Override
    public Object parse(JSONObject jsonObject) {
        return parseTextChapter(jsonObject);
    }

}
