/*
 * Background thread started by CollectRepository.loadAll. It reads every collect row newest first,
 * maps each row to an Article, and stores the new list in the repository's articles field. It then
 * posts a CollectLoadResponder to the UI thread with zero delay. The responder reads that field
 * when it runs, not a copy held by this thread.
 */
package com.alnedex.hmreader.app.mine.data;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.handler.Dispatch;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.CollectInfo;
import com.alnedex.hmreader.app.bean.CollectInfoDao;
import com.alnedex.hmreader.common.base.HMApp;

import java.util.ArrayList;
import java.util.List;

class CollectLoadThread extends Thread {

    final ActionCallback callback;
    final CollectRepository owner;

    CollectLoadThread(CollectRepository owner, ActionCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<CollectInfo> list = HMApp.getInstance().getDaoSession().getCollectInfoDao().queryBuilder().orderDesc(CollectInfoDao.Properties.Time).list();
        // A new list is built and then published, so a list handed out by an earlier load is
        // left as it was.
        List<Article> articles = new ArrayList<Article>();

        // Only the name, id, cover, the three URLs and the audio fields are copied. The stored
        // type and time are not carried over to the article.
        for (int i = 0; i < list.size(); i++) {
            Article article = new Article();
            article.setTitle(list.get(i).getName());
            article.setArticleId(list.get(i).getCollectId());
            article.setCoverUrl(list.get(i).getCover());
            article.setAudioUrl(list.get(i).getAudioUrl());
            article.setContentUrl(list.get(i).getTtsUrl());
            article.setHtmlUrl(list.get(i).getHtmlUrl());
            article.setAudioDuration(list.get(i).getAudioDuration());
            article.setAudioSize(list.get(i).getAudioSize());
            articles.add(article);
        }
        // This is assigned before the post below, so the responder finds this list when it runs.
        owner.articles = articles;

        Dispatch.getInstance().postDelayedByUIThread(new CollectLoadResponder(this),0);
    }
}
