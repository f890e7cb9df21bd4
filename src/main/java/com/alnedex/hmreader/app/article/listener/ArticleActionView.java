package com.alnedex.hmreader.app.article.listener;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Author;

/**
 * Receives the author lookup run by AuthorPresenter: start, then the author or the error, then
 * finish.
 */
public interface ArticleActionView {

    void onLoadStart();

    void onAuthorLoaded(Author author);

    void onLoadError(IflyException e);

    void onLoadFinish();

}
