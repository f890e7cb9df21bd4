/*
 * Shares one ShareInfo to QQ, QZone, WeChat friends, WeChat Moments or Sina Weibo through
 * ShareSDK. setShareInfo must be called first, and each share method then fills ShareParams from
 * it, using the link that getShareUrl builds from the share type (1 book, 2 article, 3 author).
 * Every method but the QQ one checks that the platform's client is valid and shows a toast instead
 * of sharing when it is not. This object is set as the action listener on each platform it shares
 * to, so the outcome comes back to onComplete, onError or onCancel, which show a notification. The
 * context is cast to BaseActivity for toasts and notifications, so it must be one.
 */
package com.alnedex.hmreader.app.share.helper;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.share.bean.ShareInfo;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.layout.AppConfig;

import java.util.HashMap;

public class SharePlatformHelper implements PlatformActionListener {

    /**
     * Set by setShareInfo. While it is null, getShareUrl returns an empty string and the QQ and
     * Weibo methods share nothing.
     */
    private ShareInfo shareInfo;
    private Context context;

    public SharePlatformHelper(Context context) {
        this.context = context;
    }

    // share type 2: article, 3: author, 1: book
    public String getShareUrl() {
        // Each branch appends the id, a userId taken from AppConfig.lastPageUrl and the channel to
        // the base URL for that type. For example, a book with id 42 gives the book base URL
        // followed by ?bookId=42&userId=…&channelId=….
        if (shareInfo != null && shareInfo.getShareType() == 2) {
            return new StringBuffer(AppConfig.getConfig().getShareArticleUrl())
                    .append("?articleId=")
                    .append(shareInfo.getShareId())
                    .append("&userId=")
                    .append(AppConfig.lastPageUrl)
                    .append("&channelId=")
                    .append(IflyHelper.getChannel())
                    .toString();
        } else if (shareInfo != null && shareInfo.getShareType() == 3) {
            return new StringBuffer(AppConfig.getConfig().getShareAuthorUrl()).append("?authorId=")
                    .append(shareInfo.getShareId())
                    .append("&userId=")
                    .append(AppConfig.lastPageUrl)
                    .append("&channelId=")
                    .append(IflyHelper.getChannel())
                    .toString();
        } else if (shareInfo != null && shareInfo.getShareType() == 1) {
            return new StringBuffer(AppConfig.getConfig().getShareBookUrl())
                    .append("?bookId=")
                    .append(shareInfo.getShareId())
                    .append("&userId=")
                    .append(AppConfig.lastPageUrl)
                    .append("&channelId=")
                    .append(IflyHelper.getChannel())
                    .toString();
        }
        // A null ShareInfo or any other share type yields an empty link.
        return "";
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /* 分享到QQ */
    public void shareToQQ() {
        // There is no installed-client check for QQ; a missing ShareInfo simply skips the share.
        if (shareInfo != null) {
            ShareParams sp = new ShareParams();
            sp.setTitle(shareInfo.getShareTitle());
            sp.setText(shareInfo.getShareText());
            sp.setImageUrl(shareInfo.getShareImageUrl());
            sp.setTitleUrl(getShareUrl());
            // The music link is set only when an audio link is present.
            if (!TextUtils.isEmpty(shareInfo.getShareAudioLink())) {
                sp.setMusicUrl(shareInfo.getShareAudioLink());
            }
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.setPlatformActionListener(this);
            qq.share(sp);
        }
    }

    /* 分享到QQ空间 */
    public void shareToQZone() {
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        if (!qzone.isClientValid()) {
            ((BaseActivity) context).showToastRes(R.string.toast_qzone_not_install);
        } else {
            ShareParams sp = new ShareParams();
            sp.setTitle(shareInfo.getShareTitle());
            sp.setText(shareInfo.getShareText());
            sp.setImageUrl(shareInfo.getShareImageUrl());
            sp.setTitleUrl(getShareUrl());
            // QZone also gets the title as the site name and the share link as the site URL.
            sp.setSite(shareInfo.getShareTitle());
            sp.setSiteUrl(getShareUrl());
            qzone.setPlatformActionListener(this);
            qzone.share(sp);
        }
    }

    /**
     * 分享到微信朋友圈
     */
    public void shareToWechatMoments() {
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        if (!wechatMoments.isClientValid()) {
            ((BaseActivity) context).showToastRes(R.string.toast_wechat_moments_not_install);
        } else {
            ShareParams sp = new ShareParams();
            // An audio link makes the post a music share; otherwise it is a web page share.
            if (!TextUtils.isEmpty(shareInfo.getShareAudioLink())) {
                sp.setShareType(cn.sharesdk.framework.Platform.SHARE_MUSIC);
                sp.setMusicUrl(shareInfo.getShareAudioLink());
            } else {
                sp.setShareType(Platform.SHARE_WEBPAGE);
            }
            StringBuffer title = new StringBuffer();
            // Authors get the author prefix, the title in brackets and the text. Books get the
            // book prefix, the author, the title in << >>, the text and the suffix. Any other type
            // uses the title alone.
            if (shareInfo.getShareType()
                    == 3) {
                title.append(context.getString(R.string.share_prefix_author)).append("[").append(shareInfo.getShareTitle()).append("],").append(shareInfo.getShareText());
            } else if (shareInfo.getShareType()
                    == 1) {
                title.append(context.getString(R.string.share_prefix_book))
                        .append(shareInfo.getShareBookAuthor())
                        .append("的<<")
                        .append(shareInfo.getShareTitle())
                        .append(">>,")
                        .append(shareInfo.getShareText())
                        .append(context.getString(R.string.share_book_suffix));
            } else {
                title.append(shareInfo.getShareTitle());
            }
            sp.setTitle(title.toString());
            sp.setText(shareInfo.getShareText());
            sp.setUrl(getShareUrl());
            sp.setImageUrl(shareInfo.getShareImageUrl());
            wechatMoments.setPlatformActionListener(this);
            wechatMoments.share(sp);
        }
    }

    /**
     * 分享到微信好友
     */
    public void shareToWechat() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (!wechat.isClientValid()) {
            ((BaseActivity) context).showToastRes(R.string.toast_wechat_moments_not_install);
        } else {
            ShareParams sp = new ShareParams();
            if (!TextUtils.isEmpty(shareInfo.getShareAudioLink())) {
                sp.setShareType(cn.sharesdk.framework.Platform.SHARE_MUSIC);
                sp.setMusicUrl(shareInfo.getShareAudioLink());
            } else {
                sp.setShareType(Platform.SHARE_WEBPAGE);
            }
            // Unlike Moments, friends receive the plain title with no prefix based on the type.
            sp.setTitle(shareInfo.getShareTitle());
            sp.setText(shareInfo.getShareText());
            sp.setUrl(getShareUrl());
            sp.setImageUrl(shareInfo.getShareImageUrl());
            wechat.setPlatformActionListener(this);
            wechat.share(sp);
        }
    }

    /* 分享到新浪微博 */
    public void shareToWeibo() {
        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (!sinaWeibo.isClientValid()) {
            ((BaseActivity) context).showToastRes(R.string.toast_weibo_not_install);
        } else {
            // With no ShareInfo, nothing is shared once the client check passes.
            if (shareInfo != null) {
                ShareParams sp = new ShareParams();
                StringBuffer content = new StringBuffer();
                // Weibo gets only text and an image, so the link goes into the text. Articles get
                // the app suffix and no link, while authors and every other type, books included,
                // get the share text followed by the URL.
                if (shareInfo.getShareType() == 2) {
                    content.append(context.getString(R.string.share_weibo_prefix_article))
                            .append(" <<").append(shareInfo.getShareTitle()).append(">> ").append(context.getString(R.string.share_weibo_suffix_app));
                } else if (shareInfo.getShareType()
                        == 3) {
                    content.append(context.getString(R.string.share_weibo_prefix_author))
                            .append(" <<").append(shareInfo.getShareTitle()).append(">> ").append(shareInfo.getShareText()).append(getShareUrl());
                } else {
                    content.append(context.getString(R.string.share_weibo_prefix_book))
                            .append(" <<").append(shareInfo.getShareTitle()).append(">> ").append(shareInfo.getShareText()).append(getShareUrl());
                }
                sp.setText(content.toString());
                sp.setImageUrl(shareInfo.getShareImageUrl());
                sinaWeibo.setPlatformActionListener(this);
                sinaWeibo.share(sp);
            }
        }
    }

    /**
     * The second argument is 1 here, 2 on error and 3 on cancel, each paired with its own message.
     */
    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        ((BaseActivity) context).showNotificationWithResId(R.string.toast_share_success, 1);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        ((BaseActivity) context).showNotificationWithResId(R.string.toast_share_error, 2);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        ((BaseActivity) context).showNotificationWithResId(R.string.toast_share_cancel, 3);
    }
}
