/*
 * Requests one page of an author's books through ArticleApi and routes it to a BookListView
 * through a new AuthorBooksCallback, which also drives the loading indicator.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.alnedex.hmreader.app.article.listener.BookListView;
import com.alnedex.hmreader.app.article.model.ArticleApi;

public class AuthorBooksPresenter {

    BookListView view;
    ArticleApi api;

    public AuthorBooksPresenter(BookListView view) {
        this.view = view;
        this.api = new ArticleApi();
    }


    public void loadAuthorBooks(String authorId, String pageNum, String pageSize) {
        api.loadAuthorBooks(authorId, pageNum, pageSize, new AuthorBooksCallback(this));
    }
}
