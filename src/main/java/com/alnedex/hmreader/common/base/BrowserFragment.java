/*
 * Shows a web page in a WebView inside a pull-to-refresh layout. The factory methods put the URL,
 * and optionally a title, into the argument bundle of a BrowserFragmentImpl. That subclass reads
 * the arguments back, binds both views, and then calls setView, which configures JavaScript, the
 * two script bridges and the clients before loading url. Pulling down reloads the page through
 * ReloadListener, and BrowserWebViewClient stops the spinner once a page finishes.
 */
package com.alnedex.hmreader.common.base;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.common.JSInterface;

public class BrowserFragment extends BaseFragment {

	/**
	 * BrowserFragmentImpl reads these keys as literal strings, so any rename here must be made
	 * there as well.
	 */
	private final static String KEY_TITLE = "title";
	private final static String KEY_URL = "url";
	/**
	 * The subclass assigns both views when the view is created and clears them in onDestroyView,
	 * so they are null outside that span.
	 */
	SwipeRefreshLayout swipeRefreshLayout;
	WebView webView;

	String title;
	String url;

	/**
	 * Returns the subclass because only it reads the arguments and binds the views; with this
	 * overload the title stays null.
	 */
	public static BrowserFragment newInstance(String url) {
		BrowserFragment fragment_ = new BrowserFragmentImpl();
		Bundle args = new Bundle();
		args.putString(KEY_URL, url);
		fragment_.setArguments(args);
		return fragment_;
	}

	public static BrowserFragment newInstance(String title,String url) {
		BrowserFragment fragment_ = new BrowserFragmentImpl();
		Bundle args = new Bundle();
		args.putString(KEY_TITLE, title);
		args.putString(KEY_URL, url);
		fragment_.setArguments(args);
		return fragment_;
	}

	/**
	 * Page scripts can call this under the name WebView, registered in setView, to turn off
	 * pull-to-refresh for that page.
	 */
	@JavascriptInterface
	public void disablePTR() {
		swipeRefreshLayout.setEnabled(false);
	}

	@Override
	public void onPause() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.onResume();
		}
	}

	/**
	 * Needs both views and url to be set; BrowserFragmentImpl.onViewChanged calls it after binding
	 * them. When there is no network, the cache mode serves cached pages first so pages loaded
	 * earlier can still show.
	 */
	@SuppressLint("JavascriptInterface")
	void setView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		if (!IflyHelper.isConnectNetwork(getActivity())) {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 无网络情况下使用h5缓存
		}
		// Page scripts reach a JSInterface under the name Client and this fragment under the name
		// WebView.
		webView.addJavascriptInterface(new JSInterface(getActivity()), "Client");
		webView.addJavascriptInterface(this, "WebView");
		webView.setWebViewClient(new BrowserWebViewClient(this));

		// Remote debugging of the page is turned on only when the app is built debuggable; the
		// static call needs API 19 or later.
		if (Build.VERSION.SDK_INT >= 19) {
			WebView.setWebContentsDebuggingEnabled(
					(getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		}
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new BrowserWebViewClient(this));
		swipeRefreshLayout.setColorSchemeColors(getResources().getColor(
				R.color.theme_color));
		swipeRefreshLayout.setOnRefreshListener(new ReloadListener(this));
		webView.loadUrl(url);
	}
}
