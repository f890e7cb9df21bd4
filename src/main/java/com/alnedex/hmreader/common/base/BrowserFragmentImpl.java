/*
 * Binds BrowserFragment to its layout using the AndroidAnnotations view helpers. onCreate installs
 * a private notifier, registers this fragment as its listener and copies title and url from the
 * arguments. onCreateView inflates fragment_browser when the superclass returns no view.
 * onViewCreated fires the notifier, whose callback looks up both views and calls setView, and
 * onDestroyView drops every view reference.
 */
package com.alnedex.hmreader.common.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.alnedex.hmreader.R;

public final class BrowserFragmentImpl extends BrowserFragment implements HasViews, OnViewChangedListener {

	private View contentView;
	/**
	 * A scoped notifier: it calls back only the listeners that were registered while it was the
	 * current one.
	 */
	private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

	/**
	 * A key missing from the bundle leaves its field unchanged, and a missing bundle leaves both
	 * fields null.
	 */
	private void restoreArguments() {
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey("title")) {
				title = args.getString("title");
			}
			if (args.containsKey("url")) {
				url = args.getString("url");
			}
		}
	}

	private void setupFromBundle(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		restoreArguments();
	}

	@Override
	public void onViewChanged(HasViews target) {
		swipeRefreshLayout = (SwipeRefreshLayout) target.findViewById(R.id.swipeRefreshLayout);
		webView = (WebView) target.findViewById(R.id.webView);
		setView();
	}

	@Override
	public View findViewById(int id) {
		// Lets the notifier search the inflated layout; returns null before onCreateView and after
		// onDestroyView.
		return contentView == null ? null : contentView.findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes this fragment's notifier current so that the registration inside setupFromBundle
		// lands on it, then restores the previous notifier.
		OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(injector);
		setupFromBundle(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousScope);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Uses a view supplied by the superclass if there is one and inflates the layout only when
		// it returns null.
		contentView = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_browser, container, false);
		}
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		contentView = null;
		swipeRefreshLayout = null;
		webView = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// contentView is set by now, so onViewChanged can find both views, wire them up and start
		// loading the page.
		injector.notifyViewChanged(this);
	}
}
