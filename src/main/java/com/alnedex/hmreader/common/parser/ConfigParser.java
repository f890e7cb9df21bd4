/*
 * Reads the app configuration response into a ConfigInfo. It holds base URLs for storage, pages
 * and service calls, the server's system time, and the share URLs for articles, authors and books.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.ConfigInfo;

import org.json.JSONObject;

/**
 * Config解析
 *
 */
public class ConfigParser extends AbstractParser {

    public ConfigInfo parseConfig(JSONObject object) {
        ConfigInfo configInfo = new ConfigInfo();
        configInfo.setOss(object.optString("ossUrl"));
        configInfo.setPageUrl(object.optString("pageUrl"));
        configInfo.setServiceUrl(object.optString("serviceUrl"));
        // sysTime is read as a long and becomes 0 if absent. Every other field becomes an empty
        // string when missing.
        configInfo.setTime(object.optLong("sysTime"));
        configInfo.setShareArticleUrl(object.optString("articleShareUrl"));
        configInfo.setShareAuthorUrl(object.optString("authorShareUrl"));
        configInfo.setShareBookUrl(object.optString("bookShareUrl"));
        return configInfo;
    }

    @Override
    public Object parse(JSONObject jo) {
        return parseConfig(jo);
    }
}
