package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.search.bean.HotKeyInfo;

import org.json.JSONObject;

public class HotKeyParser extends AbstractParser {

    /**
     * Both fields are empty strings when their keys are missing; type stays a string ("1" marks a
     * highlighted key).
     */
    public HotKeyInfo parseHotKey(JSONObject jo) {
        HotKeyInfo hotKey = new HotKeyInfo();
        hotKey.setName(jo.optString("name"));
        hotKey.setType(jo.optString("type"));
        return hotKey;
    }

    @Override
    public Object parse(JSONObject jo) {
        return parseHotKey(jo);
    }
}
