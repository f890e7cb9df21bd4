/*
 * Receives either a loading error or a further batch of articles.
 */
package com.alnedex.hmreader.app.article.listener;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Article;

import java.util.ArrayList;

public interface ArticleListListener {

    void onError(IflyException exc);

    void onArticlesLoaded(ArrayList<Article> moreArticle);

}
