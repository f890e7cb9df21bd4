package com.alnedex.hmreader.common.base;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticleReader;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.dao.ArticleRepository;

import java.util.ArrayList;

class ReadArticleClickListener implements View.OnClickListener{

    final MainBaseActivity outer;

    final Article article;

    ReadArticleClickListener(MainBaseActivity outer, Article article) {
        this.outer = outer;
        this.article = article;
    }

    @Override
    public void onClick(View view) {
        // The play list is read from the database at click time and copied into the ArrayList that
        // ArticleReader.startArticleDetail takes.
        ArrayList<Article> playList = new ArrayList<Article>(ArticleRepository.getInstance().getPlayList());
        ArticleReader.startArticleDetail(outer, article, playList);
    }
}
