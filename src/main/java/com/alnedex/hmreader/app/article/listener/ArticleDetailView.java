package com.alnedex.hmreader.app.article.listener;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Article;

/**
 * Receives an article loaded by id, or the error.
 */
public interface ArticleDetailView {

    void updateArticle(Article article);

    void onLoadError(IflyException e);

}
