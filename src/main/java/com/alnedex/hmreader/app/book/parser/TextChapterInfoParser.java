/*
 * Maps one catalogue-entry JSON object to a TextChapterInfo: its id, its name, the words before
 * this chapter and its own word count. Missing keys give the opt getters' defaults instead of
 * throwing. No book id is set here; TextChapterInfoCallback adds it later.
 */
package com.alnedex.hmreader.app.book.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.TextChapterInfo;

import org.json.JSONObject;

public class TextChapterInfoParser extends AbstractParser{

    public TextChapterInfo parseTextChapterInfo(JSONObject jsonObject) {
        TextChapterInfo chapter = new TextChapterInfo();
        chapter.setChapterId(jsonObject.optInt("chapterId"));
        chapter.setName(jsonObject.optString("chapterName"));
        chapter.setPreChaptersSumWords(jsonObject.optInt("preChaptersSumWords"));
        chapter.setWords(jsonObject.optInt("chapterWords"));
        return chapter;
    }

    @Override
    public Object parse(JSONObject jsonObject) {
        return parseTextChapterInfo(jsonObject);
    }
}
