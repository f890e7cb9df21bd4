/*
 * Manages collected articles in two places: a local CollectInfo table reached through the DAO
 * session, and a remote list fetched with the shared request manager. toggle and add look up a row
 * by collect id through findByCollectId before deleting or inserting. loadAll runs its query on a
 * CollectLoadThread, which puts the result in the package-visible articles field for its responder
 * to pass to the callback.
 */
package com.alnedex.hmreader.app.mine.data;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.Request;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.CollectInfo;
import com.alnedex.hmreader.app.bean.CollectInfoDao;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.layout.AppConfig;
import com.alnedex.hmreader.common.parser.ArticleParser;
import com.alnedex.hmreader.common.prefs.ApiUrls;

import java.util.List;

public class CollectRepository {

    /**
     * Written by CollectLoadThread and read by CollectLoadResponder. It holds the result of the
     * latest finished load and stays null until one finishes.
     */
    List<Article> articles;

    /**
     * 获取数目
     */
    public long count() {
        return HMApp.getInstance().getDaoSession().getCollectInfoDao().count();
    }

    /**
     * 文章详情页的收藏与取消
     */
    public void toggle(Article article) {
        // Any exception, including one from a null article, is printed and swallowed, so the
        // caller gets no sign that nothing changed.
        try {
            CollectInfo c = findByCollectId(article.getArticleId());
            if (c == null) {
                add(article);
            } else {
                //取消收藏
                HMApp.getInstance().getDaoSession().getCollectInfoDao().delete(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void add(Article article) {
        CollectInfo info = new CollectInfo();
        info.setType(CollectInfo.COLLECT_TYPE_ARTICLE);
        info.setName(article.getTitle());
        info.setCover(article.getCoverUrl());
        info.setCollectId(article.getArticleId());
        info.setAudioUrl(article.getAudioUrl());
        info.setTtsUrl(article.getContentUrl());
        info.setHtmlUrl(article.getHtmlUrl());
        info.setTime(System.currentTimeMillis());
        info.setAudioDuration(article.getAudioDuration());
        info.setAudioSize(article.getAudioSize());
        try {
            // The duplicate check runs after the record is built. If the id is already collected,
            // nothing is inserted and the existing row keeps its old time.
            CollectInfo c = findByCollectId(info.getCollectId());
            if (c == null) {
                HMApp.getInstance().getDaoSession().getCollectInfoDao().insert(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空收藏数据
     */
    public void clear() {
        try {
            HMApp.getInstance().getDaoSession().getCollectInfoDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从远程请求收藏的数据（需要区分是否登陆）
     */
    public void fetchRemote(ActionCallback<List<Article>> callback) {
        //0->非登陆 1->登陆
        int userType = AppConfig.isLogin ? 1 : 0;
        // userType is 1 when AppConfig.isLogin is set and 0 otherwise. dataNode selects the
        // articles element of the response for ArticleParser.
        RequestManager.getInstance().enqueue(Request.newInstance().get().url(ApiUrls.COLLECT_ARTICLES_URL).addParams("userType", userType).dataNode("articles").parser(ArticleParser.class).callback(callback));
    }

    /**
     * 在后台线程加载本地收藏列表
     */
    public void loadAll(ActionCallback<List<Article>> callback) {
        // onStart runs on the caller's thread before the loader starts, so a null callback throws
        // here.
        callback.onStart();
        new CollectLoadThread(this, callback).start();

    }

    public CollectInfo findByCollectId(String collectId) {
        // A null id becomes the string "null" through the concatenation. An empty result gives
        // null.
        List<CollectInfo> responseList = HMApp.getInstance().getDaoSession().getCollectInfoDao().queryBuilder().where(CollectInfoDao.Properties.CollectId.eq("" + collectId)).list();
        if (responseList.size() >= 1) {
            return responseList.get(0);
        } else {
            return null;
        }
    }
}
