/*
 * Shows one article's web page with play, share and favourite actions. It starts either with a
 * full article and list, or with only an id. With only an id, showArticle loads the article
 * through ArticlePresenter, and updateArticle calls showArticle again with the result. Showing an
 * article adds a BrowserFragment, records the browse history and read record, and sets the
 * favourite icon from the local CollectRepository. Favourite toggles go through
 * ArticleActionPresenter, whose callbacks update the icon, the local store and a notification.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.listener.ArticleDetailView;
import com.alnedex.hmreader.app.article.listener.ArticleFavoriteListener;
import com.alnedex.hmreader.app.article.presenter.ArticleActionPresenter;
import com.alnedex.hmreader.app.article.presenter.ArticlePresenter;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.mine.data.BrowseHistoryRepository;
import com.alnedex.hmreader.app.mine.data.CollectRepository;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.BrowserFragment;
import com.alnedex.hmreader.common.prefs.ReadListenRecord;

import java.util.ArrayList;

public class ArticleReader extends BaseActivity implements ArticleDetailView, ArticleFavoriteListener {

    Article article;
    ArrayList<Article> articles;
    String articleId;
    ImageView iconView, favoriteIcon;
    ArticlePresenter articleLoader;
    CollectRepository favoriteStore;

    /**
     * The caller must be a BaseActivity, since the context is cast to one to set the right-slide
     * enter animation.
     */
    public static void startArticleDetail(Context context, Article article, ArrayList<Article> articleList) {
        Intent intent = new Intent();
        intent.putExtra("article", article);
        intent.putExtra("articles", articleList);
        intent.setClass(context, ArticleDetailActivity_.class);
        context.startActivity(intent);
        ((BaseActivity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.push_left_out);
    }

    public static void startArticleDetailById(Context context, String articleId) {
        Intent intent = new Intent();
        intent.putExtra("articleId", articleId);
        intent.setClass(context, ArticleDetailActivity_.class);
        context.startActivity(intent);
        ((BaseActivity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.push_left_out);
    }

    @Override
    public void onLoadError(IflyException t) {

    }

    /**
     * A null article means only an id was passed in. The load runs only when articleId is
     * non-empty; otherwise nothing is shown.
     */
    public void showArticle(Article article) {
        if (article != null) {
            BrowserFragment fragment =
                    BrowserFragment.newInstance(article.getTitle(), article.absoluteHtmlUrl());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
            new BrowseHistoryRepository().addArticle(article);
            ReadListenRecord.getInstance().recordReadArticle(article);
            // The starting icon depends only on whether the local store holds this article's id.
            if (favoriteStore.findByCollectId(article.getArticleId()) != null) {
                favoriteIcon.setImageResource(R.drawable.ic_favorite_on);
            } else {
                favoriteIcon.setImageResource(R.drawable.ic_favorite_off);
            }
        } else {
            // Only an id was passed in: load the article first
            if (!TextUtils.isEmpty(articleId)) {
                articleLoader = new ArticlePresenter(this);
                articleLoader.loadArticle(articleId);
            }
        }
    }

    @Override
    public void updateArticle(Article article) {
        this.article = article;
        showArticle(article);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.slide_out_right);
    }

    /**
     * favoriteStore is created before showArticle because showArticle reads it to pick the icon.
     */
    public void onPrepare() {
        favoriteStore = new CollectRepository();
        showArticle(article);
    }

    // Opens the player; a lone article becomes a one-item play list
    void openPlayer() {
        if (article != null || articles != null) {
            // For example, with no article and a list of three, the player starts on the first of
            // the three.
            if (article == null && articles.size() > 0) {
                article = articles.get(0);
            }
            if (article != null && articles == null) {
                articles = new ArrayList<>();
                articles.add(article);
            }
            ArticlePlayerActivity.start(this, article, articles);
            // The detail page closes once the player has been started.
            finish();
        }
    }

    void closePage() {
        finish();
    }

    void showShareDialog() {
        if (article != null) {
            new ShareDialog(this, article).show();
        }
    }

    /**
     * The request is chosen from the local store: a stored id sends cancelFavorite, and any other
     * id sends addFavorite.
     */
    void toggleFavorite() {
        if (article != null) {
            if (favoriteStore.findByCollectId(article.getArticleId()) != null) {
                new ArticleActionPresenter(this).cancelFavorite(article.getArticleId());
            } else {
                new ArticleActionPresenter(this).addFavorite(article.getArticleId());
            }
        }
    }

    @Override
    public void onAddFavorite() {
        ((BaseActivity) appContext).showNotificationWithResId(R.string.favor_article_success, 1);
        favoriteIcon.setImageResource(R.drawable.ic_favorite_on_toggled);
        // Keeps the local store in step, so the next toggle sends the cancel request.
        favoriteStore.add(article);
    }

    @Override
    public void onRemoveFavorite() {
        ((BaseActivity) appContext).showNotificationWithResId(R.string.cancel_favor_success, 1);
        favoriteIcon.setImageResource(R.drawable.ic_favorite_off_toggled);
        // Updates the local store through toggle, which the next toggleFavorite reads when
        // choosing its request.
        favoriteStore.toggle(article);
    }

    /**
     * Shows the add-favourite failure notice; onNext below shows the cancel-favourite failure
     * notice.
     */
    @Override
    public void onPrevious() {
        ((BaseActivity) appContext).showNotificationWithResId(R.string.favor_article_failed, 2);
    }

    @Override
    public void onNext() {
        ((BaseActivity) appContext).showNotificationWithResId(R.string.cancel_favor_failed, 2);
    }
}
