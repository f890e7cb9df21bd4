/*
 * Extracts the userId string from a response, returning an empty string when the key is absent.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;

import org.json.JSONObject;

public class UserIdParser extends AbstractParser {

    public String parseUserId(JSONObject jo) {
        return jo.optString("userId");
    }

    @Override
    public Object parse(JSONObject jo) {
        return parseUserId(jo);
    }
}
