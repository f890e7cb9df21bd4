/*
 * Prepares the play list screen for ArticlePlayListActivityBase. onCreate reads the extras and
 * registers both receivers while its own notifier is current, runs the base onCreate, then sets
 * the layout, which calls onViewChanged to bind the cover image and list and then onPrepare. The
 * receivers are removed in onDestroy before the base teardown.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds views and the article and articles extras for ArticlePlayListActivityBase, and listens for
 * next-article and player state broadcasts.
 */
public final class ArticlePlayListActivity_ extends ArticlePlayListActivityBase implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final IntentFilter nextArticleFilter = new IntentFilter();
    private final BroadcastReceiver nextArticleReceiver = new PlayListArticleReceiver(this);
    /**
     * This one filter carries three player actions, so PlayListStateReceiver gets pause, complete
     * and start broadcasts alike, and any distinction between them is up to that receiver.
     */
    private final IntentFilter playerStateFilter = new IntentFilter();
    private final BroadcastReceiver playerStateReceiver = new PlayListStateReceiver(this);

    /**
     * Runs while this.injector is the current notifier, so the listener registration attaches to
     * it; filters must have their actions before they are registered.
     */
    private void registerReceivers(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.readIntentExtras();
        this.nextArticleFilter.addAction("com.alnedex.hmreader.NEXT_ARTICLE");
        this.playerStateFilter.addAction("com.alnedex.hmreader.PLAYER_PAUSE");
        this.playerStateFilter.addAction("com.alnedex.hmreader.PLAYER_COMPLETE");
        this.playerStateFilter.addAction("com.alnedex.hmreader.PLAYER_START");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.nextArticleReceiver, this.nextArticleFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(this.playerStateReceiver, this.playerStateFilter);
    }

    /**
     * article and articles are copied only when their keys are present; otherwise the fields keep
     * their previous values.
     */
    private void readIntentExtras() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("article")) {
                this.article = (Article) extras.getParcelable("article");
            }

            if (extras.containsKey("articles")) {
                this.articles = extras.getParcelableArrayList("articles");
            }
        }
    }

    /**
     * The list is found under android.R.id.list; its item click listener is set only when the list
     * exists, while coverImage is stored even when null.
     */
    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.coverImage = (SimpleDraweeView) viewFinder.findViewById(R.id.cover);
        this.playList = (ListView) viewFinder.findViewById(android.R.id.list);
        if (this.playList != null) {
            this.playList.setOnItemClickListener(new ArticlePlayListItemClickListener(this));
        }

        // Called after binding so onPrepare sees the views and the list listener; each later
        // setContentView calls it again.
        this.onPrepare();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Holds the displaced notifier so it can be restored after the base onCreate.
        OnViewChangedNotifier injector = OnViewChangedNotifier.replaceNotifier(this.injector);
        this.registerReceivers(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(injector);
        this.setContentView(R.layout.activity_article_playlist);
    }

    /**
     * Both receivers registered in onCreate are removed here before the base teardown.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.nextArticleReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.playerStateReceiver);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams param) {
        super.setContentView(view, param);
        this.injector.notifyViewChanged(this);
    }

    /**
     * The new intent's extras replace article and articles only where present; nothing is
     * re-prepared.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        this.readIntentExtras();
    }
}
