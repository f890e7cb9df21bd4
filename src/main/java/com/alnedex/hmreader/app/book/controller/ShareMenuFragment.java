/*
 * Reader menu dialog that toggles a bookmark on the current page, opens the book detail page,
 * reports a text error, and shares the book to five channels or copies its link. The view subclass
 * reads the newInstance arguments, binds the buttons, and then calls setupShare. setupShare reads
 * the bookmark state and prepares the share helper that the share methods use. Every action
 * dismisses the dialog first. Bookmark changes are only broadcast locally, with ADD_BOOKMARK or
 * DELETE_BOOKMARK intents.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageButton;

import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.book.remote.BookmarkManager;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.ReadTextPage;
import com.alnedex.hmreader.app.share.bean.ShareInfo;
import com.alnedex.hmreader.app.share.helper.SharePlatformHelper;
import com.alnedex.hmreader.common.base.BaseDialogFragment;

public class ShareMenuFragment extends BaseDialogFragment {

    Book book;
    String chapterId;
    String chapterName;
    /**
     * Passed through unchanged to ErrorCorrectionFragment.start when an error is reported.
     */
    int errorLocation;
    ReadTextPage page;

    ShareInfo shareInfo;
    SharePlatformHelper shareHelper;

    ImageButton bookmarkButton;

    /**
     * Whether the current page has a bookmark; set in setupShare and flipped by toggleBookmark so
     * the next tap sends the opposite intent.
     */
    boolean bookmarked;

    /**
     * Returns the view subclass, which reads these five arguments back by the same keys and binds
     * the views.
     */
    public static ShareMenuFragment newInstance(Book book,
                                                String chapterId,
                                                String chapterName,
                                                int errorLocation,
                                                ReadTextPage page) {
        ShareMenuFragment fragment = new ShareMenuFragmentView();
        Bundle bundle = new Bundle();
        bundle.putParcelable("book", book);
        bundle.putString("chapterId", chapterId);
        bundle.putString("chapterName", chapterName);
        bundle.putInt("errorLocation", errorLocation);
        bundle.putParcelable("page", page);
        fragment.setArguments(bundle);
        return fragment;
    }

    void setupShare() {
        // A missing or blank page leaves bookmarked false and the icon at its layout default.
        // Sharing takes the book only, so it is set up either way.
        if (page != null && !page.isBlank()) {
            // The lookup uses the book id plus the page, so book must be non-null whenever the
            // page is usable.
            BookmarkManager bookmarkManager = new BookmarkManager();
            bookmarked = bookmarkManager.hasBookmark(book.getBookId(), page);
            if (bookmarked) {
                bookmarkButton.setImageResource(R.mipmap.bookmark_checked_chb);
            } else {
                bookmarkButton.setImageResource(R.mipmap.bookmark_unchecked_chb);
            }
        }

        //初始化分享工具
        shareHelper = new SharePlatformHelper(getContext());

        //初始化分享信息
        shareInfo = new ShareInfo();
        if (book != null) {
            shareInfo.setShareId(book.getBookId());
            shareInfo.setShareTitle(book.getName());
            shareInfo.setShareText(book.getDescription());
            shareInfo.setShareImageUrl(book.absoluteCoverUrl());
            shareInfo.setShareType(1);
            shareInfo.setShareBookAuthor(book.getAuthor());
        }
        // Every share and copy method relies on this helper, so setupShare must run before any of
        // them.
        shareHelper.setShareInfo(shareInfo);
    }

    void onSharePressed() {
        dismissDialog();
    }

    /**
     * Sends an intent and updates the icon; this method itself never stores or deletes a bookmark.
     * With bookmarked true, DELETE_BOOKMARK is sent and the icon becomes unchecked; the flag is
     * then flipped.
     */
    void toggleBookmark() {
        dismissDialog();
        Intent intent;
        if (bookmarked) {
            intent = new Intent("com.alnedex.hmreader.DELETE_BOOKMARK");
            bookmarkButton.setImageResource(R.mipmap.bookmark_unchecked_chb);
        } else {
            intent = new Intent("com.alnedex.hmreader.ADD_BOOKMARK");
            bookmarkButton.setImageResource(R.mipmap.bookmark_checked_chb);
        }
        bookmarked = !bookmarked;
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    void openBookDetail() {
        dismissDialog();
        // Uses the book's id only; book must be non-null here.
        BookDetailController.startActivity(getActivity(), book.getBookId());
    }

    void reportError() {
        dismissDialog();
        // The 0 first argument is passed as is; chapter id, name, and errorLocation come from the
        // arguments.
        ErrorCorrectionFragment.start(getActivity(), 0, book.getBookId(),
                chapterId, chapterName, errorLocation);
    }

    void shareToChannelOne() {
        dismissDialog();
        shareHelper.shareToWechatMoments();
    }

    void shareToChannelTwo() {
        dismissDialog();
        shareHelper.shareToWechat();
    }

    void shareToChannelThree() {
        dismissDialog();
        shareHelper.shareToQQ();
    }

    void shareToChannelFour() {
        dismissDialog();
        shareHelper.shareToQZone();
    }

    void shareToChannelFive() {
        dismissDialog();
        shareHelper.shareToWeibo();
    }

    void copyText() {
        dismissDialog();
        // Needs getContext to be a BaseActivity for the copied notification, or the cast fails
        // after the text is already copied.
        IflyHelper.copyText(getContext(), shareHelper.getShareUrl() + "");
        ((com.alnedex.hmreader.common.base.BaseActivity) getContext()).showNotificationWithResId(R.string.msg_copyed, 1);
    }

}
