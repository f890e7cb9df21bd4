/*
 * Shows an author's profile header and a two-tab pager of that author's content. loadAuthorData
 * starts the request for authorId through AuthorPresenter, then sets up the pager and the app bar
 * offset listener. The presenter reports back through onAuthorLoaded, which stores the Author,
 * fills the header views through refreshAuthorInfo, and loads a blurred background. The tab labels
 * get their counts later through setFirstTabCount and setSecondTabCount. authorId must already
 * hold a value when loadAuthorData runs.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.presenter.AuthorPresenter;
import com.alnedex.hmreader.app.article.listener.ArticleActionView;
import com.alnedex.hmreader.app.bean.Author;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.layout.image.BlurUtils;
import com.alnedex.hmreader.common.widget.ArticleViewPager;

import java.util.ArrayList;
import java.util.List;

public class ArticleAuthorActivity extends BaseActivity implements ArticleActionView {

    ArticleViewPager viewPager;

    RelativeLayout headerLayout;

    AppBarLayout appBarLayout;

    TabLayout tabLayout;

    SimpleDraweeView backgroundView, avatarView;

    TextView pviewsView, nameView, summaryView, titleView;

    String authorId;

    AuthorPresenter authorPresenter;

    ArticleDetailPagerAdapter pagerAdapter;

    Author author;

    List<Fragment> fragments = new ArrayList<>();

    AppBarState viewHelper;

    @Override
    public void onLoadError(IflyException e) {

    }

    /**
     * Builds an explicit intent for ArticleAuthorDetailActivity_ with the id under the "authorId"
     * extra, and starts it from the given context.
     */
    public static void launch(Context context, String authorId) {
        Intent intent = new Intent();
        intent.setClass(context, ArticleAuthorDetailActivity_.class);
        intent.putExtra("authorId", authorId);
        context.startActivity(intent);
    }

    @Override
    public void onAuthorLoaded(Author author) {
        this.author = author;
        refreshAuthorInfo();
        // Only the empty string selects the packaged resource URI. A null icon URL fails "".equals
        // and takes the absoluteIconUrl branch. Both branches blur with radius 25.
        if (!"".equals(author.getIconUrl())) {
            BlurUtils.loadBlurImage(ArticleAuthorActivity.this, author.absoluteIconUrl(), backgroundView, 25);
        } else {
            BlurUtils.loadBlurImage(ArticleAuthorActivity.this, Uri.parse("res://" + getPackageName() + "/2130837594").toString(), backgroundView, 25);
        }
    }

    /**
     * Tab 0 must exist, so setupViewPager must have run with an adapter that supplies it. A count
     * of 12 gives the label author_article text followed by "(12)".
     */
    public void setFirstTabCount(int count) {
        tabLayout.getTabAt(0).setText(getString(R.string.author_article) + "(" + count + ")");
    }

    public void setSecondTabCount(int count) {
        tabLayout.getTabAt(1).setText(getString(R.string.author_book) + "(" + count + ")");
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    /**
     * An offscreen limit of 1 keeps one page on each side of the current page alive. The tabs are
     * bound to the pager first and then rebuilt from the same adapter.
     */
    public void setupViewPager() {
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new ArticleDetailPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    }

    /**
     * Each text view is set only when its value is non-empty and not the literal text "null".
     * Otherwise the view keeps whatever it showed before. The name fills both titleView and
     * nameView. The avatar uses the same empty-string rule as the background in onAuthorLoaded.
     */
    public void refreshAuthorInfo() {
        if (author != null) {
            if (author != null && !TextUtils.isEmpty(author.getName())&&!"null".equals(author.getName())) {
                titleView.setText(author.getName());
            }
            if (!"".equals(author.getIconUrl())) {
                avatarView.setImageURI(author.absoluteIconUrl());
            } else {
                Uri modelUri = Uri.parse("res://" + getPackageName() + "/2130837594");
                avatarView.setImageURI(modelUri);
            }
            if (author != null && !TextUtils.isEmpty(author.getName())&&!"null".equals(author.getName())) {
                nameView.setText(author.getName());
            }
            if (author != null && !TextUtils.isEmpty(author.getPviews())&&!"null".equals(author.getPviews())) {
                pviewsView.setText(author.getPviews());
            }
            if (author != null && !TextUtils.isEmpty(author.getSummary())&&!"null".equals(author.getSummary())) {
                summaryView.setText(author.getSummary());
            }
        }
    }

    /**
     * The author request starts before the pager exists. Its result arrives later through
     * onAuthorLoaded, and the tab counts arrive through the set*TabCount methods, which need the
     * tabs that setupViewPager creates.
     */
    public void loadAuthorData() {
        authorPresenter = new AuthorPresenter(this);
        authorPresenter.loadAuthor(authorId);
        setupViewPager();
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
    }

    public void closePage() {
        finish();
    }

    public void showAuthorDialog() {
        // author stays null until onAuthorLoaded has run, so a dialog opened before then receives
        // null.
        new ShareAuthorDialog(ArticleAuthorActivity.this, author).show();
    }

    public void onMoreClick() {
        openOptionsMenu();
    }

}
