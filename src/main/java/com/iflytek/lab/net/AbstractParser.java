/*
 * Subclasses turn one JSON object into a model object, and parseList applies that to an array.
 */
package com.iflytek.lab.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据解析基类：parse 解析一个对象，parseList 对数组中每个对象调用 parse
 */
public abstract class AbstractParser {

    public abstract Object parse(JSONObject object) throws JSONException;

    public List parseList(JSONArray array) throws JSONException {
        List list = new ArrayList();
        // A missing array gives an empty list, not an error.
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            // Elements that are not objects, such as numbers or nulls, are skipped.
            if (object != null) {
                list.add(parse(object));
            }
        }
        return list;
    }
}
