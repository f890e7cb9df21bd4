package com.alnedex.hmreader.app.article.listener;

import com.iflytek.lab.exception.IflyException;

/**
 * Receives the text content of an article: start, then the text or the error, then end.
 */
public interface ArticleContentView {

    void onLoadStart();

    void onArticleContentLoaded(String content);

    void onArticleLoadFailed(IflyException e);

    void onLoadEnd();

}
