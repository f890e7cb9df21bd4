/*
 * Copies the fields of one author JSON object into an Author, and parse delegates to parseAuthor.
 * Absent keys become empty strings, including pviews and updateTime, which are kept as text rather
 * than numbers.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.Author;

import org.json.JSONObject;

/**
 * Author解析
 *
 */
public class AuthorParser extends AbstractParser {

    public Author parseAuthor(JSONObject object) {
        Author author = new Author();
        author.setAuthorId(object.optString("id"));
        author.setName(object.optString("name"));
        author.setIconUrl(object.optString("iconUrl"));
        author.setSummary(object.optString("summary"));
        author.setPviews(object.optString("pviews"));
        author.setUpdateTime(object.optString("updateTime"));
        return author;
    }

    @Override
    public Object parse(JSONObject jo) {
        return parseAuthor(jo);
    }
}
