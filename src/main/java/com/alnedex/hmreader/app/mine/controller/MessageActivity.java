/*
 * Lists push messages supplied by PushPresenter through the PushMessageView callbacks.
 * initPresenter creates the presenter, makes the first load and registers this activity for
 * reloads, which call loadData. The clear menu item empties the adapter and asks the presenter to
 * cancel the messages.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.PushMessageInfo;
import com.alnedex.hmreader.app.mine.download.PushMessageAdapter;
import com.alnedex.hmreader.app.mine.presenter.PushPresenter;
import com.alnedex.hmreader.app.mine.view.PushMessageView;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.DataLoadCallback;

import java.util.List;

public class MessageActivity extends BaseActivity implements PushMessageView, DataLoadCallback {

	ListView					listView;

	PushMessageAdapter			adapter;
	PushPresenter				presenter;

	public static void start(Activity from) {
		from.startActivity(new Intent(from, MessageActivity_.class));
	}

	/**
	 * A new adapter replaces the old one on every result.
	 */
	@Override
	public void showPushMessages(List<PushMessageInfo> messages) {
		// 渲染推送消息界面
		adapter = new PushMessageAdapter(this, messages, R.layout.extras_weixin_user_item_layout);
		listView.setAdapter(adapter);
	}

	@Override
	public void loadData() {
		// 加载推送内容
		presenter.loadPushMessages();
	}

	/**
	 * Must run before loadData or the clear menu item, since both use presenter.
	 */
	public void initPresenter() {
		presenter = new PushPresenter(this);
		presenter.loadPushMessages();
		// Reload requests from the base activity come back through loadData.
		setReloadListener((DataLoadCallback) this);
	}

	@Override
	public void showEmpty() {
		hideEmptyView();
	}

	@Override
	public void showLoading() {
		showEmptyViewWithIcon(R.drawable.user_noaccount, R.string.tip_no_login);
	}

	@Override
	public void hideLoading() {
		showErrorView();
	}

	@Override
	public void showError() {
		hideLoadingView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_message, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_message_clear:
				// Without a loaded adapter the item does nothing but is still reported as handled.
				if (null != adapter) {
					adapter.clear();
					presenter.cancelPushMessages();
				}
				// Returning true stops the item from reaching super.
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
