/*
 * Builds a TabInfo from one tab JSON object using the strict getters. Any missing or wrongly typed
 * field throws JSONException, which parse passes on instead of returning a partly filled tab.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.TabInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class TabParser extends AbstractParser {

    public TabInfo parseTab(JSONObject jo) throws JSONException {
        TabInfo tabInfo = new TabInfo();
        tabInfo.setBackground(jo.getString("background"));
        tabInfo.setName(jo.getString("name"));
        tabInfo.setId(jo.getInt("id"));
        tabInfo.setShow(jo.getInt("show"));
        tabInfo.setTextShow(jo.getInt("textShow"));
        return tabInfo;
    }

    @Override
    public Object parse(JSONObject jo) throws JSONException {
        return parseTab(jo);
    }
}
