/*
 * Keeps a local history of browsed articles and books in the BrowseInfo table reached through the
 * app's DAO session. addArticle and addBook copy fields into a new BrowseInfo marked with type "2"
 * or "1" and pass it to save. save looks up an existing row by browse id and type through find,
 * then either refreshes that row's time and updates it or inserts the new record. loadHistory
 * reads every row newest first and reports it through the callback on the calling thread.
 */
package com.alnedex.hmreader.app.mine.data;

import android.text.TextUtils;

import com.iflytek.lab.callback.ActionCallback;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BrowseInfo;
import com.alnedex.hmreader.app.bean.BrowseInfoDao;
import com.alnedex.hmreader.common.base.HMApp;

import java.util.List;

public class BrowseHistoryRepository {


    /**
     * The query runs on the calling thread, and nothing is read when the callback is null.
     * onStart, onResponse and onFinish are all called in that order before this method returns.
     */
    public void loadHistory(ActionCallback<List<BrowseInfo>> callback) {
        if (callback != null) {
            callback.onStart();
            List<BrowseInfo> responseList = HMApp.getInstance().getDaoSession().getBrowseInfoDao().queryBuilder().orderDesc(BrowseInfoDao.Properties.Time).list();
            callback.onResponse(responseList);
            callback.onFinish();
        }
    }

    /**
     * 清空本地浏览记录
     */
    public void clear() {
        HMApp.getInstance().getDaoSession().getBrowseInfoDao().deleteAll();
    }

    /**
     * 添加文章浏览记录
     */
    public void addArticle(Article article) {
        if (article != null) {
            BrowseInfo browseInfo = new BrowseInfo();
            //浏览时间
            browseInfo.setTime(System.currentTimeMillis());
            // Type "2" marks articles and "1" books. find and save key on the type together with
            // the browse id, so the same id under both types gives two separate rows.
            browseInfo.setType("2");

            browseInfo.setAuthor(article.getAuthor());
            browseInfo.setAuthorId(article.getAuthorId());
            browseInfo.setCover(article.getCoverUrl());
            browseInfo.setBrowseId(article.getArticleId());

            browseInfo.setAnchor(article.getAnchor());
            //原页面的地址
            browseInfo.setBrowseHtml(article.getHtmlUrl());
            //音频的路径
            browseInfo.setAudioHtml(article.getAudioUrl());

            //原文的地址
            browseInfo.setTtsHtml(article.getContentUrl());

            browseInfo.setTitle(article.getTitle());

            browseInfo.setAudioSize(article.getAudioSize());
            browseInfo.setAudioDuration(article.getAudioDuration());

            save(browseInfo);
        }

    }

    /**
     * There is no null check here, unlike addArticle, so a null book throws at the first getter
     * call.
     */
    public void addBook(Book book) {
        BrowseInfo browseInfo = new BrowseInfo();
        //浏览时间
        browseInfo.setTime(System.currentTimeMillis());
        browseInfo.setType("1");
        browseInfo.setBrowseId(book.getBookId());

        browseInfo.setAnchor(book.getAnchor());
        browseInfo.setAuthor(book.getAuthor());
        browseInfo.setCover(book.getCoverUrl());
        browseInfo.setDescription(book.getDescription());
        browseInfo.setTitle(book.getName());
        save(browseInfo);
    }

    /**
     * 保存浏览记录，已存在时只更新浏览时间
     */
    public void save(BrowseInfo info) {
        BrowseInfo browseInfo = find(info.getBrowseId(), info.getType());
        // On a match only the stored row's time changes and the other fields of info are dropped.
        // A title or cover that changed since the first visit is therefore not written.
        if (browseInfo != null) {
            browseInfo.setTime(System.currentTimeMillis());
            update(browseInfo);
        } else {
            insert(info);
        }
    }

    public void insert(BrowseInfo browseInfo) {
        HMApp.getInstance().getDaoSession().getBrowseInfoDao().insert(browseInfo);
    }

    public void update(BrowseInfo browseInfo) {
        HMApp.getInstance().getDaoSession().getBrowseInfoDao().update(browseInfo);
    }

    /**
     * 查询指定资源的浏览信息
     */
    public BrowseInfo find(String browseId, String type) {
        BrowseInfo result = null;
        List<BrowseInfo> responseList = null;
        // A null or empty browse id skips the query and yields null, so save then inserts the
        // record as new.
        if (!TextUtils.isEmpty(browseId)) {
            // The "" + concatenation turns a null type into the string "null" rather than a null
            // comparison.
            responseList = HMApp.getInstance().getDaoSession().getBrowseInfoDao().queryBuilder().where(BrowseInfoDao.Properties.BrowseId.eq("" + browseId)).where(BrowseInfoDao.Properties.Type.eq("" + type)).list();
        }
        if (responseList != null && responseList.size() > 0) {
            // When several rows share the id and type, the first one in query order is returned.
            result = responseList.get(0);
        }
        return result;
    }
}
