/*
 * Reads the article parcelled under the key "article" from a broadcast's extras and passes it to
 * the play list activity's setArticle.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alnedex.hmreader.app.bean.Article;

/**
 * Moves the play list to the article the player went on to.
 */
class PlayListArticleReceiver extends BroadcastReceiver
{

    PlayListArticleReceiver(ArticlePlayListActivity_ activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle intentBundle;
        Bundle bundle;
        Article article;
        // An intent without extras gets an empty bundle, so getParcelable returns null and
        // setArticle receives null.
        if (intent.getExtras() != null)
            intentBundle = intent.getExtras();
        else
            intentBundle = new Bundle();
        bundle = intentBundle;
        article = (Article) bundle.getParcelable("article");
        activity.setArticle(article);
    }

    private final ArticlePlayListActivity_ activity;
}
