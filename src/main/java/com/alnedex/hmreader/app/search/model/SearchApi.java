/*
 * Builds the search-related HTTP GET requests and hands them to the shared RequestManager queue.
 * Each method returns at once, and results reach the caller only through the ActionCallback. Each
 * request is signed and names a data node and a parser that turn the reply into the callback's
 * list type.
 */
package com.alnedex.hmreader.app.search.model;

import android.text.TextUtils;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.Request;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.search.bean.HotKeyInfo;
import com.alnedex.hmreader.app.search.bean.SuggestInfo;
import com.alnedex.hmreader.common.parser.ArticleBriefParser;
import com.alnedex.hmreader.common.parser.BookSimpleParser;
import com.alnedex.hmreader.common.parser.HotKeyParser;
import com.alnedex.hmreader.common.parser.SuggestParser;
import com.alnedex.hmreader.common.prefs.ApiUrls;

import java.util.List;

public class SearchApi {
	
	public void getHotKeywords(ActionCallback<List<HotKeyInfo>> callback) {
		RequestManager.getInstance().enqueue(Request.newInstance().get().url(ApiUrls.URL_HOT_WORDS) 
				.signature(true).dataNode("hotWords").parser(HotKeyParser.class).callback(callback));
	}

	public void searchBooks(String key, String pageNum, String pageSize, ActionCallback<List<Book>> callback) {
		// Book and article search use the same URL and differ only in the type parameter (1 for
		// books, 2 for articles), the data node and the parser. Page number and size are passed
		// through as the given strings.
		RequestManager.getInstance().enqueue(Request.newInstance().get().url(ApiUrls.URL_SEARCH).addParams("type", "1")
				.addParams("keyword", key).addParams("pageNum", pageNum).addParams("pageSize", pageSize)
				.dataNode("books").signature(true).parser(BookSimpleParser.class).callback(callback));
	}

	public void searchArticles(String key, String pageNum, String pageSize, ActionCallback<List<Article>> callback) {
		RequestManager.getInstance().enqueue(Request.newInstance().get().url(ApiUrls.URL_SEARCH).addParams("type", "2")
				.addParams("keyword", key).addParams("pageNum", pageNum).addParams("pageSize", pageSize)
				.dataNode("articles").signature(true).parser(ArticleBriefParser.class).callback(callback));
	}

	public void getSuggestions(String keyword, ActionCallback<List<SuggestInfo>> callback) {
		// For a null or empty keyword nothing is enqueued, so the callback is never invoked.
		if (!TextUtils.isEmpty(keyword)) {
			RequestManager.getInstance().enqueue(Request.newInstance().get().url(ApiUrls.URL_SUGGEST)
					.addParams("keyword", keyword).addParams("type", "0").dataNode("suggestions").signature(true)
					.parser(SuggestParser.class).callback(callback));
		}
	}

}
