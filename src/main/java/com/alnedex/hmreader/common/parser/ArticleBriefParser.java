/*
 * Turns one article JSON object into an Article for list views, and parse simply delegates to
 * parseArticleBrief. Every read uses an org.json opt getter, so a missing string key becomes an
 * empty string and a missing isCollect becomes false.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.Article;

import org.json.JSONObject;

public class ArticleBriefParser extends AbstractParser {

    public Article parseArticleBrief(JSONObject jo) {
        Article article = new Article();
        article.setArticleId(jo.optString("id"));
        article.setTitle(jo.optString("title"));

        article.setAuthorId(jo.optString("authorId"));
        article.setAuthor(jo.optString("author"));

        article.setAnchorId(jo.optString("anchorId"));
        article.setAnchor(jo.optString("anchor"));

        article.setAudioSize(jo.optString("audioSize"));
        article.setAudioDuration(jo.optString("audioDuration"));
        // Unlike ArticleParser, an absent isCollect flag here means the article is not collected.
        article.setCollect(jo.optBoolean("isCollect"));
        article.setCoverUrl(jo.optString("coverUrl"));
        article.setAudioUrl(jo.optString("audioUrl"));
        article.setUpdateTime(jo.optString("updateTime"));
        return article;
    }

    @Override
    public Object parse(JSONObject jo) {
        return parseArticleBrief(jo);
    }

}
