/*
 * Maps one search suggestion JSON object to a SuggestInfo holding its keyword and type. Both are
 * read as strings that default to empty, and parse delegates to parseSuggest.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.search.bean.SuggestInfo;

import org.json.JSONObject;

public class SuggestParser extends AbstractParser {

    public SuggestInfo parseSuggest(JSONObject jo) {
        SuggestInfo suggest = new SuggestInfo();
        suggest.setKeyword(jo.optString("keyword"));
        suggest.setType(jo.optString("type"));
        return suggest;
    }

    @Override
    public Object parse(JSONObject jo) {
        return parseSuggest(jo);
    }
}
