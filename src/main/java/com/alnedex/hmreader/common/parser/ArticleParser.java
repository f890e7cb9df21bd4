/*
 * Builds a full Article from one JSON object, including the content and HTML URLs that the brief
 * form leaves unset. parse delegates here so the parser can be handed to generic network code.
 * Absent string keys yield empty strings rather than null.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.Article;

import org.json.JSONObject;

public class ArticleParser extends AbstractParser {

    public Article parseArticle(JSONObject jo) {
        Article article = new Article();
        article.setArticleId(jo.optString("id"));
        article.setTitle(jo.optString("title"));

        article.setAuthorId(jo.optString("authorId"));
        article.setAuthor(jo.optString("author"));

        article.setAnchorId(jo.optString("anchorId"));
        article.setAnchor(jo.optString("anchor"));

        article.setAudioSize(jo.optString("audioSize"));
        article.setAudioDuration(jo.optString("audioDuration"));
        // 无该字段时默认已收藏
        if (jo.has("isCollect")) {
            article.setCollect(jo.optBoolean("isCollect"));
        } else {
            article.setCollect(true);
        }
        article.setCoverUrl(jo.optString("coverUrl"));
        article.setAudioUrl(jo.optString("audioUrl"));
        article.setContentUrl(jo.optString("contentUrl"));
        article.setHtmlUrl(jo.optString("htmlUrl"));
        article.setUpdateTime(jo.optString("updateTime"));
        return article;
    }


    @Override
    public Object parse(JSONObject jo) {
        return parseArticle(jo);
    }

}
