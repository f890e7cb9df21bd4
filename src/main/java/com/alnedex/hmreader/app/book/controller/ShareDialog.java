/*
 * Bottom sheet dialog for sharing a book. The constructor sizes the window and routes all seven
 * buttons to onClick. It fills a ShareInfo from the book and hands it to a SharePlatformHelper.
 * onClick first dismisses the dialog. The five channel buttons each call one share method on the
 * helper, and the sixth copies the share URL to the clipboard. The plain share button only closes
 * the dialog.
 */
package com.alnedex.hmreader.app.book.controller;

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
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.share.bean.ShareInfo;
import com.alnedex.hmreader.app.share.helper.SharePlatformHelper;
import com.alnedex.hmreader.common.base.BaseActivity;

/**
 * 书籍分享对话框
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private Book book;
    private SharePlatformHelper shareHelper;
    private Context context;
    private ShareInfo shareInfo;

    public ShareDialog(Context context, Book book) {
        // The ShareDialog style is applied through the Dialog constructor, before the content view
        // is set.
        super(context, R.style.ShareDialog);
        this.context = context;
        this.book = book;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.book_share_board);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // A translucent window background dims what lies behind the sheet.
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.black_transparent_20p)));
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window spans the full screen width; gravity already pins it to the bottom.
        lp.width = CommonUtils.getScreenWidth(context);
        window.setAttributes(lp);
        // Every button uses this dialog as listener, so onClick tells them apart by view id.
        findViewById(R.id.shareButton).setOnClickListener(this);
        findViewById(R.id.shareBoardChannelOneButton).setOnClickListener(this);
        findViewById(R.id.shareBoardChannelTwoButton).setOnClickListener(this);
        findViewById(R.id.shareBoardChannelThreeButton).setOnClickListener(this);
        findViewById(R.id.shareBoardChannelFourButton).setOnClickListener(this);
        findViewById(R.id.shareBoardChannelFiveButton).setOnClickListener(this);
        findViewById(R.id.shareBoardChannelSixButton).setOnClickListener(this);
        //初始化分享信息
        shareInfo = new ShareInfo();
        // A null book leaves ShareInfo with no fields set, and the helper then shares an empty
        // ShareInfo.
        if (book != null) {
            shareInfo.setShareId(book.getBookId());
            shareInfo.setShareTitle(book.getName());
            shareInfo.setShareText(book.getDescription());
            shareInfo.setShareImageUrl(book.absoluteCoverUrl());
            shareInfo.setShareType(1);
            shareInfo.setShareBookAuthor(book.getAuthor());
        }
        //初始化分享工具
        shareHelper = new SharePlatformHelper(context);
        // The helper keeps this ShareInfo; the share and copy calls in onClick read from it.
        shareHelper.setShareInfo(shareInfo);
    }

    @Override
    public void onClick(View view) {
        // Dismissing before the switch closes the dialog for every button, including ids with no
        // case such as shareButton.
        dismiss();
        switch (view.getId()) {
            case R.id.shareBoardChannelOneButton:
                shareHelper.shareToWechatMoments();
                break;
            case R.id.shareBoardChannelTwoButton:
                shareHelper.shareToWechat();
                break;
            case R.id.shareBoardChannelThreeButton:
                shareHelper.shareToQQ();
                break;
            case R.id.shareBoardChannelFourButton:
                shareHelper.shareToQZone();
                break;
            case R.id.shareBoardChannelFiveButton:
                if (shareHelper == null) {
                    ((BaseActivity) context).showNotificationWithResId(R.string.fail_obtain_sharetoken, 2);
                    return;
                }
                shareHelper.shareToWeibo();
                break;
            case R.id.shareBoardChannelSixButton:
                // Copies the helper's share URL; appending "" makes the argument a String. The
                // cast requires context to be a BaseActivity for the notification.
                if (shareInfo != null) {
                    IflyHelper.copyText(context, shareHelper.getShareUrl() + "");
                    ((BaseActivity) context).showNotificationWithResId(R.string.msg_copyed, 1);
                }
                break;
        }
    }
}
