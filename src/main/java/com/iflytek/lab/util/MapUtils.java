/*
 * Turns a map into JSON text with org.json's JSONObject.
 */
package com.iflytek.lab.util;

import java.util.Map;

import org.json.JSONObject;

public class MapUtils {

    public static String mapToJson(Map<String, ?> map) {
        return new JSONObject(map).toString();
    }
}
