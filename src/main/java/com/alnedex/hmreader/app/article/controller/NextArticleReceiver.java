/*
 * Forwards the NEXT_ARTICLE broadcast to ArticlePlayerActivity_. It hands the "article" Parcelable
 * extra to setArticle.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alnedex.hmreader.app.bean.Article;

class NextArticleReceiver extends BroadcastReceiver
{

    NextArticleReceiver(ArticlePlayerActivity_ activity)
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
        // When the intent has no extras or lacks the "article" key, getParcelable returns null,
        // and setArticle is called with null.
        if (intent.getExtras() != null)
            intentBundle = intent.getExtras();
        else
            intentBundle = new Bundle();
        bundle = intentBundle;
        article = (Article) bundle.getParcelable("article");
        activity.setArticle(article);
    }

    private final ArticlePlayerActivity_ activity;
}
