/*
 * A bottom sheet for sharing an author profile to several platforms or copying its link. The
 * constructor fills a ShareInfo from the author and hands it to SharePlatformHelper. Each click
 * dismisses the dialog and then calls the matching helper method. The context is cast to
 * BaseActivity for notices, so it must be one.
 */
package com.alnedex.hmreader.app.article.controller;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Author;
import com.alnedex.hmreader.app.share.helper.SharePlatformHelper;
import com.alnedex.hmreader.app.share.bean.ShareInfo;
import com.alnedex.hmreader.common.base.BaseActivity;

/**
 * Description:分享对话框
 */
public class ShareAuthorDialog extends Dialog implements View.OnClickListener {
    /**
     * The context is kept so it can be cast to BaseActivity for notices and used for the
     * clipboard.
     */
    private Context context;
    private ShareInfo shareInfo;
    private SharePlatformHelper shareHelper;

    public ShareAuthorDialog(Context context, Author author) {
        super(context, R.style.gd_dialog_style);
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.article_share_dialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.bg_dialog)));
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width together with BOTTOM gravity makes the dialog sit along the bottom
        // edge.
        lp.width = CommonUtils.getScreenWidth(context);
        window.setAttributes(lp);

        // The cancel button has no case in onClick, so a tap on it only dismisses.
        findViewById(R.id.share_cancel).setOnClickListener(this);
        findViewById(R.id.share_moments).setOnClickListener(this);
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_zone).setOnClickListener(this);
        findViewById(R.id.share_weibo).setOnClickListener(this);
        findViewById(R.id.share_copy).setOnClickListener(this);

        shareInfo = new ShareInfo();
        // A null author leaves the ShareInfo without an id, title or type, yet the helper still
        // receives it and all the buttons stay active.
        if(author != null ) {
            shareInfo.setShareId(author.getAuthorId());
            shareInfo.setShareTitle(author.getName());
            shareInfo.setShareText(author.getSummary());
            shareInfo.setShareImageUrl(author.absoluteIconUrl());
            // Authors are shared with type 3, while article dialogs use 2.
            shareInfo.setShareType(3);
        }
        shareHelper = new SharePlatformHelper(context);
        shareHelper.setShareInfo(shareInfo);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it closes before any share screen opens.
        dismiss();
        switch (v.getId()) {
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
                    // Appending "" gives a String even for a null URL, in which case the copied
                    // text is "null".
                    IflyHelper.copyText(context, shareHelper.getShareUrl() + "");
                    ((BaseActivity) context).showNotificationWithResId(R.string.hm_copy_success, 1);
                }
                break;
        }
    }
}
