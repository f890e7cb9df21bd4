/*
 * Turns a tap on a play list row into a playArticle call for the article at that row of the
 * activity's articles list.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;
import android.widget.AdapterView;

class ArticlePlayListItemClickListener implements AdapterView.OnItemClickListener {

    final ArticlePlayListActivity_ activity;

    ArticlePlayListItemClickListener(ArticlePlayListActivity_ activity) {
        this.activity = activity;
    }

    /**
     * The position is used directly as a list index.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the list the adapter was built on.
        this.activity.playArticle(this.activity.articles.get(position));
    }
}
