/*
 * Shows one page of an author's articles in a non-scrolling list. The binder subclass reads the
 * author id argument, binds listView and then calls loadArticles. The presenter reports back
 * through onArticlesLoaded, and showArticles installs a new adapter and broadcasts the item count
 * so the host activity can label its tab.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.adapter.ArticleCheckAdapter;
import com.alnedex.hmreader.app.article.presenter.AuthorArticlesPresenter;
import com.alnedex.hmreader.app.article.listener.ArticleListListener;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.base.BaseFragment;
import com.alnedex.hmreader.common.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class AuthorArticleListFragment extends BaseFragment implements ArticleListListener {
    NoScrollListView listView;

    String authorId;

    ArticleCheckAdapter adapter;
    /**
     * Only page "1" is ever requested, and no later pages are loaded.
     */
    private final String pageIndex = "1";
    AuthorArticlesPresenter presenter;

    public static AuthorArticleListFragment newInstance(String authorId) {
        // This returns the binder subclass, which reads the arguments and binds the views. An
        // instance of this class built directly would keep authorId and listView null.
        AuthorArticleListFragment fragment = new AuthorArticleListFragmentBinder();
        Bundle bundle = new Bundle();
        bundle.putString("authorId", authorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Called by the binder subclass once the views are bound
    void loadArticles() {
        presenter = new AuthorArticlesPresenter(this);
        // Page and size are passed as strings: page "1", size "10".
        presenter.loadAuthorArticles(authorId, pageIndex, "10");
    }

    @Override
    public void onError(IflyException exception) {

    }

    @Override
    public void onArticlesLoaded(ArrayList<Article> articles) {
        showArticles(articles);
    }

    public void showArticles(final List<Article> articles) {
        // A null list, or a result that arrives after onDestroyView has cleared listView, is
        // dropped without a broadcast.
        if (articles == null || listView == null) {
            return;
        }
        adapter = new ArticleCheckAdapter(getContext(), articles, R.layout.item_article);
        listView.setAdapter(adapter);
        Intent intent2 = new Intent("com.iflytek.ggread.action_AUTHOR_ARTICLE_NUM_CALLBACK");
        // The count is the size of the loaded page, not the author's total. ArticleCountReceiver
        // writes it into the first tab title.
        intent2.putExtra("articleNum", articles.size());
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent2);
    }

    @Override
    public void onResume() {
        // Existing rows are redrawn on each resume without a new request to the presenter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }
}
