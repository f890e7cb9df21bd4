/*
 * Shows a play list of articles over a blurred cover of the current article, sliding up from the
 * bottom and back down on close. startPlayList passes the current article and the list to
 * ArticlePlayListActivity_ as extras. onPrepare builds the adapter and title from those fields, so
 * they must be set before it runs. Playing an article starts the player with the same list and
 * closes this screen.
 */
package com.alnedex.hmreader.app.article.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.adapter.AudioArticleAdapter;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.layout.image.BlurUtils;

import java.util.ArrayList;

public class ArticlePlayListActivityBase extends BaseActivity {

    Article article;
    ArrayList<Article> articles;
    SimpleDraweeView coverImage;
    ListView playList;
    private AudioArticleAdapter adapter;

    /**
     * The slide-in animation is applied only when the caller is an Activity; other contexts start
     * the screen without it.
     */
    public static void startPlayList(Context context, Article article, ArrayList<Article> articles) {
        Intent intent = new Intent(context, ArticlePlayListActivity_.class);
        intent.putExtra("article", article);
        intent.putExtra("articles", articles);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        }
    }

    void playArticle(Article article) {
        ArticlePlayerActivity.start(this, article, articles);
        closeWithAnimation();
    }

    /**
     * Redraws the rows and reloads the blurred cover for the new article; the redraw is skipped if
     * onPrepare has not yet created the adapter.
     */
    void setArticle(Article article) {
        this.article = article;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        BlurUtils.loadBlurImage(this, article.absoluteCoverUrl(), coverImage, 25);
    }

    void onPrepare() {
        makeToolbarTransparent();
        BlurUtils.loadBlurImage(this, article.absoluteCoverUrl(), coverImage, 25);
        adapter = new AudioArticleAdapter(this, articles);
        playList.setAdapter(adapter);
        // The title is formatted with the number of articles in the list.
        setTitleText(getString(R.string.article_playlist_title, articles.size()));
        setNavIcon(R.drawable.ic_nav_close);
    }

    public void closeWithAnimation() {
        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        closeWithAnimation();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                closeWithAnimation();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }
}
