/*
 * Forwards a tap on a list row to the fragment, which opens the player at that row's position in
 * the loaded article list.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;
import android.widget.AdapterView;

class ArticleListItemClickListener implements AdapterView.OnItemClickListener {

    final ArticleListFragmentInjected fragment;

    ArticleListItemClickListener(ArticleListFragmentInjected fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.openArticle(position);
    }
}
