/*
 * Reads and writes Article rows through the DAO from the app's shared DAO session, behind a lazily
 * created singleton. Articles are matched by their articleId column rather than by row id, and a
 * boolean column marks the rows that form the current play list. savePlayList replaces that set,
 * and getPlayList reads it back in query order.
 */
package com.alnedex.hmreader.common.dao;

import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.ArticleDao;
import com.alnedex.hmreader.common.base.HMApp;

import java.util.List;

public class ArticleRepository {

    private static ArticleRepository instance;

    private ArticleDao articleDao;

    private ArticleRepository(){
        articleDao = HMApp.getInstance().getDaoSession().getArticleDao();
    }

    /**
     * Built on first call, which needs HMApp's DAO session to exist by then.
     */
    public static ArticleRepository getInstance(){
        if(instance == null){
            instance = new ArticleRepository();
        }
        return instance;
    }

    public Article findByArticleId(String articleId){
        List<Article> articles = articleDao.queryBuilder()
                .where(ArticleDao.Properties.ArticleId.eq(articleId))
                .list();
        // If several rows share the articleId the first returned wins; none gives null.
        return ListUtils.isEmpty(articles) ? null : articles.get(0);
    }

    public void saveArticle(Article article){
        // Inserts only when no row has this articleId; an existing row is left as stored.
        if(!exists(article)){
            articleDao.save(article);
        }
    }

    public void savePlayList(List<Article> playList){
        // A null or empty list changes nothing, so it never clears the current play list.
        if(!ListUtils.isEmpty(playList)){
            List<Article> originPlayList = articleDao.queryBuilder()
                    .where(ArticleDao.Properties.IsInPlayList.eq(true))
                    .list();
            // Every current play-list row is unflagged first, then each new entry is flagged and
            // written, taking the row id of a stored article with the same articleId so it updates
            // that row instead of adding a second one.
            for (Article article : originPlayList){
                article.setInPlayList(false);
                articleDao.update(article);
            }
            for (Article playArticle : playList){
                playArticle.setIsInPlayList(true);
                Article originArticle = findByArticleId(playArticle.getArticleId());
                if(originArticle != null){
                    playArticle.setId(originArticle.getId());
                    articleDao.update(playArticle);
                }else{
                    articleDao.save(playArticle);
                }
            }
        }
    }

    public List<Article> getPlayList(){
        return articleDao.queryBuilder()
                .where(ArticleDao.Properties.IsInPlayList.eq(true))
                .list();
    }

    /**
     * Rows come back in query order, not in the order of the given ids, and ids with no row are
     * simply absent.
     */
    public List<Article> findByArticleIds(List<String> articleIds){
        return articleDao.queryBuilder()
                .where(ArticleDao.Properties.ArticleId.in(articleIds))
                .list();
    }

    /**
     * False for null; otherwise true when at least one row has this articleId.
     */
    public boolean exists(Article article){
        return article != null
                && articleDao.queryBuilder().where(ArticleDao.Properties.ArticleId.eq(article.getArticleId())).count() > 0;
    }
}
