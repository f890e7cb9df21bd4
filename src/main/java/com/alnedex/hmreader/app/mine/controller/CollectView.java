/*
 * Activity that shows collected articles and acts as the view an ArticlePresenter reports to.
 * initPresenter builds the presenter, starts the first load and registers this activity for
 * reloads; loadData repeats the same presenter call. Each non-empty result is reversed in place
 * and wrapped in a new adapter bound to the list. The clear-all menu item empties the current
 * adapter.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.mine.download.ArticleHistoryAdapter;
import com.alnedex.hmreader.app.mine.presenter.ArticlePresenter;
import com.alnedex.hmreader.app.mine.view.ArticleListView;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.DataLoadCallback;

import java.util.Collections;
import java.util.List;

public class CollectView extends BaseActivity implements ArticleListView, DataLoadCallback {

    ListView listView;

    ArticleHistoryAdapter adapter;
    ArticlePresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CollectActivity_.class);
        context.startActivity(intent);
    }

    @Override
    public void showArticles(List<Article> articles) {
        // Null and empty lists are both ignored, so the previous adapter, if any, stays on screen.
        if (null != articles && articles.size() > 0) {
            // Reverses the presenter's own list in place, so [a, b, c] is shown as c, b, a, and
            // the caller's list object changes as well.
            Collections.reverse(articles);
            adapter = new ArticleHistoryAdapter(this, articles, R.layout.item_collect_article);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void loadData() {
        presenter.loadArticlesAndCache();
    }

    public void initPresenter() {
        presenter = new ArticlePresenter(this);
        presenter.loadArticlesAndCache();
        setReloadListener(this);
    }

    public void notifyChanged() {
        // No adapter exists until the first non-empty result, so before then this does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmpty() {
        showDefaultLoadingView();
    }

    @Override
    public void showLoading() {
        showEmptyViewWithIcon(R.drawable.nodata_plan, R.string.empty_list_plan);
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The clear-all item is consumed even when nothing has loaded.
        if (item.getItemId() == R.id.action_clearAll) {
            if (adapter != null) {
                adapter.clear();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.actionbar_setting, menu);
        MenuItem deleteItem = menu.findItem(R.id.action_clearAll);
        return true;
    }
}
