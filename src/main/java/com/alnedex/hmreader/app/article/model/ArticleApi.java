/*
 * Builds HTTP requests for articles, authors and books and enqueues them on the shared
 * RequestManager; each method returns at once and the result arrives later through the given
 * ActionCallback. Reads use GET and name a data node and a parser class that turns the response
 * into Article, Author or Book objects, while praise and unpraise use POST with no parser. Page
 * values are passed through as strings without checks.
 */
package com.alnedex.hmreader.app.article.model;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.Request;
import com.iflytek.lab.net.RequestManager;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Author;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.layout.AppConfig;
import com.alnedex.hmreader.common.parser.ArticleParser;
import com.alnedex.hmreader.common.parser.AuthorParser;
import com.alnedex.hmreader.common.parser.BookParser;
import com.alnedex.hmreader.common.prefs.ApiUrls;

import java.util.ArrayList;
import java.util.List;

public class ArticleApi {

    /**
     * 加载文章内容
     *
     * @param article  文章信息，包含文章内容地址
     * @param callback 回调
     */
    public void loadContent(Article article, ActionCallback<String> callback) {
        // With a blank content URL nothing is enqueued and the callback is never handed to the
        // request layer, so the caller hears nothing; a null article throws NullPointerException
        // here.
        if (!StringUtils.isBlank(article.absoluteContentUrl())) {
            // Unlike the other reads, no parser or data node is set and the callback is typed for
            // a String.
            RequestManager.getInstance().enqueue(
                    Request.newInstance()
                            .type(1)
                            .get()
                            .url(article.absoluteContentUrl())
                            .callback(callback)
            );
        }
    }

    /**
     * 加载作者信息
     *
     * @param authorId 作者ID
     * @param callback 回调
     */
    public void loadAuthor(String authorId, ActionCallback<Author> callback) {
        // The only request in this class with a cache setting; the value is handed to the builder
        // as given.
        RequestManager.getInstance().enqueue(
                Request.newInstance()
                        .get()
                        .url(ApiUrls.AUTHOR_DETAIL)
                        .addParams("authorId", authorId)
                        .dataNode("author")
                        .cache(86400)
                        .parser(AuthorParser.class)
                        .callback(callback)
        );
    }

    /**
     * 加载用户文章列表
     *
     * @param pageNum  页号
     * @param pageSize 页大小
     * @param callback 回调
     */
    public void loadUserArticles(String pageNum, String pageSize, ActionCallback<List<Article>> callback) {
        // userType is read at call time from AppConfig.isLogin: 1 when logged in, 0 otherwise, so
        // a logged-out user sends userType=0.
        int userType = AppConfig.isLogin ? 1 : 0;
        RequestManager.getInstance().enqueue(
                Request.newInstance()
                        .get()
                        .url(ApiUrls.USER_ARTICLES)
                        .dataNode("articles")
                        .addParams("userType", userType)
                        .addParams("pageNum", pageNum)
                        .addParams("pageSize", pageSize)
                        .parser(ArticleParser.class)
                        .callback(callback)
        );
    }

    /**
     * 加载作者文章列表
     *
     * @param authorId 作者ID
     * @param pageNum  页号
     * @param pageSize 页大小
     * @param callback 回调
     */
    public void loadAuthorArticles(String authorId, String pageNum, String pageSize, ActionCallback<ArrayList<Article>> callback) {
        // Same query shape as loadUserArticles, keyed by authorId instead of userType, with a
        // callback that expects an ArrayList rather than a List.
        RequestManager.getInstance().enqueue(
                Request.newInstance()
                        .get()
                        .url(ApiUrls.AUTHOR_ARTICLES)
                        .dataNode("articles")
                        .addParams("authorId", authorId)
                        .addParams("pageNum", pageNum)
                        .addParams("pageSize", pageSize)
                        .parser(ArticleParser.class)
                        .callback(callback)
        );
    }

    /**
     * 加载文章
     *
     * @param articleId 文章ID
     * @param callback  回调
     */
    public void loadArticle(String articleId, ActionCallback<Article> callback) {
        // One article by id, parsed with the same ArticleParser as the lists but from the article
        // node.
        RequestManager.getInstance().enqueue(
                Request.newInstance()
                        .get()
                        .url(ApiUrls.ARTICLE_DETAIL)
                        .dataNode("article")
                        .addParams("articleId", articleId)
                        .parser(ArticleParser.class)
                        .callback(callback)
        );
    }

    /**
     * 加载作者书籍
     *
     * @param authorId 作者ID
     * @param pageNum  页号
     * @param pageSize 页大小
     * @param callback 回调
     */
    public void loadAuthorBooks(String authorId, String pageNum, String pageSize, ActionCallback<List<Book>> callback) {
        // pageSize is added after parser and dataNode in the chain and still joins authorId and
        // pageNum as a request parameter.
        RequestManager.getInstance().enqueue(
                Request.newInstance()
                        .get()
                        .url(ApiUrls.AUTHOR_BOOKS)
                        .addParams("authorId", authorId)
                        .addParams("pageNum", pageNum)
                        .parser(BookParser.class)
                        .dataNode("books")
                        .addParams("pageSize", pageSize)
                        .callback(callback)
        );
    }

    /**
     * 点赞
     *
     * @param articleId 文章ID
     * @param callback  回调
     */
    public void praiseArticle(String articleId, ActionCallback callback) {
        // The callback is raw and no parser is configured, so the response reaches it untyped.
        int userType = AppConfig.isLogin ? 1 : 0;
        RequestManager.getInstance().enqueue(
                Request.newInstance()
                        .post()
                        .url(ApiUrls.PRAISE_ARTICLE)
                        .addParams("userType", userType)
                        .addParams("articleId", articleId)
                        .callback(callback)
        );
    }

    /**
     * 取消点赞
     *
     * @param articleId 文章ID
     * @param callback  回调
     */
    public void unpraiseArticle(String articleId, ActionCallback callback) {
        // Mirrors praiseArticle, differing only in the URL.
        int userType = AppConfig.isLogin ? 1 : 0;
        RequestManager.getInstance().enqueue(
                Request.newInstance()
                        .post()
                        .url(ApiUrls.UNPRAISE_ARTICLE)
                        .addParams("userType", userType)
                        .addParams("articleId", articleId)
                        .callback(callback)
        );
    }
}
