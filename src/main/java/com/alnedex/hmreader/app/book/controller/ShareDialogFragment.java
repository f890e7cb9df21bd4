/*
 * Dialog fragment offering share, author-page, error-report and copy-link actions for either a
 * book or an article. The factory methods pack the chosen item into the fragment arguments, and
 * the action methods read the book, article and chapter fields. A non-null book takes priority
 * over an article in shareContent and openAuthorPage. shareContent creates the ShareInfo and the
 * SharePlatformHelper that every share method and copyLink use, so it must run before them.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.controller.ArticleAuthorActivity;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.share.bean.ShareInfo;
import com.alnedex.hmreader.app.share.helper.SharePlatformHelper;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.BaseDialogFragment;

public class ShareDialogFragment extends BaseDialogFragment {
	private ShareInfo shareInfo;
	private SharePlatformHelper shareManager;

	Book book;
	String chapterId;
	String chapterName;
	int errorLocation;

	Article article;

	/**
	 * Article variant: only the "article" argument is set, so the chapter fields are not included.
	 */
	public static ShareDialogFragment newInstance(Article article) {
		ShareDialogFragment fragment = new ShareDialogFragmentImpl();
		Bundle arguments = new Bundle();
		arguments.putParcelable("article", article);
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * Book variant: the chapter id, chapter name and errorLocation are kept for reportError.
	 */
	public static  ShareDialogFragment newInstance(Book book, String chapterId, String chapterName, int errorLocation){
		ShareDialogFragment fragment = new ShareDialogFragmentImpl();
		Bundle argument = new Bundle();
		argument.putParcelable("book", book);
		argument.putString("chapterId", chapterId);
		argument.putString("chapterName", chapterName);
		argument.putInt("errorLocation", errorLocation);
		fragment.setArguments(argument);
		return fragment;
	}

	/**
	 * 分享内容
	 */
	void shareContent(){
		shareManager = new SharePlatformHelper(getContext());
		shareInfo = new ShareInfo();
		if(book != null) {
			shareInfo.setShareId(book.getBookId());
			shareInfo.setShareTitle(book.getName());
			shareInfo.setShareText(book.getDescription());
			shareInfo.setShareImageUrl(book.absoluteCoverUrl());
			// Share type 1 marks a book; the article branch uses 2.
			shareInfo.setShareType(1);
			shareInfo.setShareBookAuthor(book.getAuthor());
		} else if(article != null) {
			shareInfo.setShareId(article.getArticleId());
			shareInfo.setShareTitle(article.getTitle());
			shareInfo.setShareText(article.getAuthor());
			shareInfo.setShareImageUrl(article.absoluteCoverUrl());
			// An audio link is added only when the article's audio URL is neither empty nor the
			// literal text "null".
			if(!TextUtils.isEmpty(article.getAudioUrl()) && !"null".equals(article.getAudioUrl())) {
				shareInfo.setShareAudioLink(article.absoluteAudioUrl());
			}
			shareInfo.setShareType(2);
		}
		shareManager.setShareInfo(shareInfo);
	}

	/**
	 * 打开作者页面
	 */
	void openAuthorPage(){
		String authorId = null;
		if(book != null) {
			authorId = book.getAuthorId();
		} else if(article != null) {
			authorId = article.getAuthorId();
		}
		// A blank or missing author id does nothing, so the dialog stays open.
		if(!StringUtils.isBlank(authorId)) {
			ArticleAuthorActivity.launch(getActivity(), authorId);
		}
	}

	/**
	 * 内容错误
	 */
	void reportError(){
		// The two checks are independent; if both a book and an article are set, both error
		// screens are started before the dialog closes.
		if(book != null) {
			ErrorCorrectionFragment.start(getActivity(), 1, book.getBookId(), chapterId, chapterName, errorLocation);
		}
		if(article != null) {
			ErrorCorrectionFragment.startFromArticle(getActivity(), 2, article);
		}
		dismissDialog();
	}

	void shareToWechatMoments(){
		shareManager.shareToWechatMoments();
		dismissDialog();
	}

	void shareToWechat(){
		shareManager.shareToWechat();
		dismissDialog();
	}

	void shareToQq(){
		shareManager.shareToQQ();
		dismissDialog();
	}

	void shareToQzone(){
		shareManager.shareToQZone();
		dismissDialog();
	}

	void shareToWeibo(){
		// Unlike the other share methods, this one dismisses the dialog before starting the share.
		dismissDialog();
		shareManager.shareToWeibo();
	}

	/**
	 * 复制链接
	 */
	void copyLink(){
		dismissDialog();
		// Concatenating with "" always yields a String, so a null URL is copied as the text
		// "null".
		IflyHelper.copyText(getContext(), shareManager.getShareUrl()+"");
		((BaseActivity)getContext()).showNotificationWithResId(R.string.msg_copyed, 1);
	}

}
