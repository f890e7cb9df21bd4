/*
 * Activity that lists browse history and acts as the view a BrowsePresenter reports to.
 * initPresenter creates the presenter, starts the first load and registers this activity as the
 * reload callback, so it must run before loadData or the clear-all item can use presenter.
 * showBrowseInfos builds a new adapter for each non-null list. notifyChanged only refreshes the
 * current adapter and does nothing before the first list arrives.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.BrowseInfo;
import com.alnedex.hmreader.app.mine.download.BrowseHistoryAdapter;
import com.alnedex.hmreader.app.mine.presenter.BrowsePresenter;
import com.alnedex.hmreader.app.mine.view.BrowseHistoryView;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.DataLoadCallback;

import java.util.List;

public class BrowseHistoryActivity extends BaseActivity implements BrowseHistoryView, DataLoadCallback {
    ListView listView;

    BrowseHistoryAdapter adapter;
    BrowsePresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent();
        // The explicit intent names BrowseHistoryActivity_, and no FLAG_ACTIVITY_NEW_TASK is
        // added, so the context passed in should be an Activity.
        intent.setClass(context, BrowseHistoryActivity_.class);
        context.startActivity(intent);
    }

    @Override
    public void showLoading() {
        showEmptyViewWithIcon(R.drawable.nodata_history, R.string.empty_list);
    }

    @Override
    public void hideLoading() {
        showErrorView();
    }

    @Override
    public void showEmpty() {
        showDefaultLoadingView();
    }

    @Override
    public void showError() {
        hideLoadingView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Clear-all empties the adapter and cancels the presenter's work; if no list has loaded
        // yet it does nothing but still consumes the event.
        if (item.getItemId() == R.id.action_clearAll) {
            if (adapter != null) {
                adapter.clear();
                presenter.cancel();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.actionbar_browse_history, menu);
        return true;
    }

    @Override
    public void showBrowseInfos(List<BrowseInfo> infos) {
        // A null list keeps whatever adapter is already shown, while an empty list still replaces
        // it.
        if (null != infos) {
            adapter = new BrowseHistoryAdapter(this, infos, 0);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void loadData() {
        presenter.loadBrowseHistory();
    }

    public void initPresenter() {
        presenter = new BrowsePresenter(this);
        presenter.loadBrowseHistory();
        // setReloadListener receives this activity, whose loadData repeats the presenter load.
        setReloadListener(this);
    }

    public void notifyChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
