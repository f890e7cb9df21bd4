/*
 * A bottom sheet of actions for one article: toggle favorite, download audio, play, share to
 * several platforms, or copy a link. The constructor builds a ShareInfo from the article and reads
 * the local favorite store and the audio file manager to set the starting favorite icon and
 * download state. Each click dismisses the dialog and then routes by view id. Favorite changes go
 * through ArticleActionPresenter, which answers through onAddFavorite or onRemoveFavorite. A
 * download first loads the author through AuthorPresenter, whose onAuthorLoaded hands off to
 * DownloadHelper. The context is cast to BaseActivity for notices, so it must be one.
 */
package com.alnedex.hmreader.app.article.controller;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.presenter.ArticleActionPresenter;
import com.alnedex.hmreader.app.article.presenter.AuthorPresenter;
import com.alnedex.hmreader.app.article.listener.ArticleActionView;
import com.alnedex.hmreader.app.article.listener.ArticleFavoriteListener;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Author;
import com.alnedex.hmreader.app.mine.data.CollectRepository;
import com.alnedex.hmreader.app.share.helper.SharePlatformHelper;
import com.alnedex.hmreader.app.share.bean.ShareInfo;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.layout.DownloadHelper;
import com.alnedex.hmreader.common.storage.AudioFileManager;

import java.util.ArrayList;

/**
 * Description:分享对话框
 */
public class ArticleActionDialog extends Dialog implements View.OnClickListener, ArticleActionView, ArticleFavoriteListener {
    /**
     * This field is package-visible so that ArticleActionCallback can show notices and send
     * broadcasts through it.
     */
    Context context;
    private Article article;
    /**
     * This is an optional playlist passed to the reader on play. When it is unset, play builds a
     * one-item list from the article.
     */
    private ArrayList<Article> articleList;
    private ImageView coverView;
    private TextView statusView;
    private ShareInfo shareInfo;
    private SharePlatformHelper shareHelper;
    /**
     * The store is queried on every cover click, so the choice between adding and cancelling
     * follows what is stored at that moment.
     */
    CollectRepository favoriteStore;
    ArticleActionPresenter presenter;

    public ArticleActionDialog(Context context, Article article) {
        super(context, R.style.gd_dialog_style);
        this.context = context;
        this.article = article;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.article_action_dialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.bg_dialog)));
        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretching the dialog to the full screen width, together with BOTTOM gravity, makes it
        // sit as a sheet along the bottom edge.
        lp.width = CommonUtils.getScreenWidth(context);
        window.setAttributes(lp);

        // The cancel button has no case in onClick, so a tap on it only dismisses the dialog.
        findViewById(R.id.share_cancel).setOnClickListener(this);
        coverView = (ImageView) findViewById(R.id.iv_cover);
        coverView.setOnClickListener(this);
        findViewById(R.id.ll_play).setOnClickListener(this);
        findViewById(R.id.share_moments).setOnClickListener(this);
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_zone).setOnClickListener(this);
        findViewById(R.id.share_weibo).setOnClickListener(this);
        findViewById(R.id.share_copy).setOnClickListener(this);
        findViewById(R.id.ll_download).setOnClickListener(this);
        statusView = (TextView) findViewById(R.id.tv_status);

        shareInfo = new ShareInfo();
        shareInfo.setShareId(article.getArticleId());
        shareInfo.setShareTitle(article.getTitle());
        shareInfo.setShareText(article.getAuthor());
        shareInfo.setShareImageUrl(article.absoluteCoverUrl());
        // An audio link is attached only when the raw URL is non-empty and is not the literal text
        // "null"; that string is treated the same as a missing URL.
        if(!TextUtils.isEmpty(article.getAudioUrl()) && !"null".equals(article.getAudioUrl())) {
            shareInfo.setShareAudioLink(article.absoluteAudioUrl());
        }
        // Articles are shared with type 2, while ShareAuthorDialog uses 3 for authors.
        shareInfo.setShareType(2);
        shareHelper = new SharePlatformHelper(context);
        shareHelper.setShareInfo(shareInfo);

        presenter = new ArticleActionPresenter(this);
        favoriteStore = new CollectRepository();
        // The starting icon shows whether the article id is already in the local favorites.
        if (favoriteStore.findByCollectId(article.getArticleId()) != null) {
            coverView.setImageResource(R.drawable.btn_article_favorite_selected);
        } else {
            coverView.setImageResource(R.drawable.btn_article_favorite_normal);
        }

        // A blank absolute audio URL, or audio that is already saved, dims the download button to
        // 30% opacity, disables it, and sets a status text that gives the reason. Any exception
        // here is only logged, and the button then stays enabled.
        try {
            if(StringUtils.isBlank(this.article.absoluteAudioUrl())) {
                statusView.setText(context.getString(R.string.article_no_audio));
                findViewById(R.id.ll_download).setAlpha(0.3f);
                findViewById(R.id.ll_download).setClickable(false);
            } else if(AudioFileManager.getInstance().isArticleAudioDownloaded(this.article)){
                statusView.setText(context.getString(R.string.article_downloaded));
                findViewById(R.id.ll_download).setAlpha(0.3f);
                findViewById(R.id.ll_download).setClickable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLoadError(IflyException exception) {

    }

    @Override
    public void onAuthorLoaded(Author author) {
        // A null author stops the flow, and no download starts.
        if (author == null) {
            return;
        }
        // A download needs both the author and a non-blank absolute audio URL. Without the URL, a
        // hint is shown instead.
        if(StringUtils.isBlank(article.absoluteAudioUrl())) {
            ((BaseActivity) context).showNotificationWithResId(R.string.article_no_audio_hint, 3);
            return;
        }
        // The callback reports whether the audio is already downloaded, already queued, or newly
        // started.
        DownloadHelper.downloadArticle(author, article, new ArticleActionCallback(this));
    }

    public void setArticleList(ArrayList<Article> articleList) {
        this.articleList = articleList;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the action runs, so it is closed even when the action
        // opens another screen.
        dismiss();
        switch (v.getId()) {
            case R.id.iv_cover:
                // The add-or-cancel decision reads the current store. The store itself is changed
                // only in the presenter callbacks.
                if (favoriteStore.findByCollectId(article.getArticleId()) != null) {
                    presenter.cancelFavorite(article.getArticleId());
                } else {
                    presenter.addFavorite(article.getArticleId());
                }
                break;
            case R.id.ll_download:
                // A blank raw audio URL shows a hint instead of loading the author. onAuthorLoaded
                // checks again, this time against the absolute URL.
                if(StringUtils.isBlank(this.article.getAudioUrl())) {
                    ((BaseActivity) context).showNotificationWithResId(R.string.article_no_audio_hint, 3);
                    break;
                }
                // The author is loaded first because DownloadHelper needs it. The result comes
                // back through onAuthorLoaded.
                new AuthorPresenter(this).loadAuthor(article.getAuthorId());
                break;
            case R.id.share_moments:
                shareHelper.shareToWechatMoments();
                break;
            case R.id.share_wechat:
                shareHelper.shareToWechat();
                break;
            case R.id.share_qq:
                shareHelper.shareToQQ();
                break;
            case R.id.share_zone:
                shareHelper.shareToQZone();
                break;
            case R.id.share_weibo:
                if (shareHelper == null) {
                    ((BaseActivity) context).showNotificationWithResId(R.string.share_no_weibo_client_hint, 2);
                    break;
                }
                shareHelper.shareToWeibo();
                break;
            case R.id.share_copy:
                if (shareInfo != null) {
                    // Appending "" gives a String even when the share URL is null, in which case
                    // the copied text is "null".
                    IflyHelper.copyText(context, shareHelper.getShareUrl() + "");
                    ((BaseActivity) context).showNotificationWithResId(R.string.hm_copy_success, 1);
                }
                break;
            case R.id.ll_play:
                // Without a list from setArticleList, play builds a single-article list, so the
                // reader always receives one.
                if (articleList == null) {
                    articleList = new ArrayList<>();
                    articleList.add(article);
                }
                ArticleReader.startArticleDetail(context, article, articleList);
                break;
        }
    }

    @Override
    public void onAddFavorite() {
        ((BaseActivity) context).showNotificationWithResId(R.string.article_favorite_add, 1);
        coverView.setImageResource(R.drawable.btn_article_favorite_selected);
        // The local store is updated only after the presenter reports success, so the icon and the
        // store change together.
        favoriteStore.add(article);
    }

    @Override
    public void onRemoveFavorite() {
        ((BaseActivity) context).showNotificationWithResId(R.string.article_favorite_remove, 1);
        coverView.setImageResource(R.drawable.btn_article_favorite_normal);
        // Removal uses toggle on the store after the icon is reset, in the same way that
        // onAddFavorite adds after setting its icon.
        favoriteStore.toggle(article);
    }

    @Override
    public void onPrevious() {
        ((BaseActivity) context).showNotificationWithResId(R.string.article_no_previous, 2);
    }

    @Override
    public void onNext() {
        ((BaseActivity) context).showNotificationWithResId(R.string.article_no_next, 2);
    }
}
