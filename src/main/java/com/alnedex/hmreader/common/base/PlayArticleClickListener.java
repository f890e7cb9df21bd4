/*
 * Click listener for the shortcut slot when the last article can be listened to. On click it reads
 * the current play list from ArticleRepository and opens ArticlePlayerActivity with this article
 * and a new ArrayList copy of that list.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticlePlayerActivity;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.dao.ArticleRepository;

import java.util.ArrayList;

class PlayArticleClickListener implements View.OnClickListener {

    final MainBaseActivity outer;

    final Article article;

    PlayArticleClickListener(MainBaseActivity outer, Article article) {
        this.outer = outer;
        this.article = article;
    }


    @Override
    public void onClick(View view) {
        ArrayList<Article> playList = new ArrayList<>(ArticleRepository.getInstance().getPlayList());
        ArticlePlayerActivity.start(outer, article, playList);
    }
}
