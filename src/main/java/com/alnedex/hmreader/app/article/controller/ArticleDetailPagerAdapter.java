/*
 * Supplies the two tabs of the author page, articles at position 0 and books at position 1. Each
 * fragment is built for the activity's author id and recorded in the activity's fragments list.
 * The titles start with a "(0)" count, which the count receivers replace later.
 */
package com.alnedex.hmreader.app.article.controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.BaseFragment;

class ArticleDetailPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    final ArticleAuthorActivity activity;

    public ArticleDetailPagerAdapter(ArticleAuthorActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment result = null;
        switch (position) {
            case 0:
                result = AuthorArticleListFragment.newInstance(activity.authorId);
                break;
            case 1:
                result = AuthorBookListFragment.newInstance(activity.authorId);
                break;
        }
        // Every fragment created here is appended to the activity's list, so the activity can
        // reach the tab fragments.
        this.activity.fragments.add(result);
        return result;
    }

    @Override
    public int getCount() {
        // The pager asks only for positions below this count, so one of the two cases in getItem
        // and getPageTitle always applies.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        switch (position) {
            case 0:
                // "(0)" is a placeholder until the activity's setFirstTabCount or
                // setSecondTabCount updates the title.
                title = activity.getString(R.string.author_article) + "(0)";
                break;
            case 1:
                title = activity.getString(R.string.author_book) + "(0)";
                break;

        }
        return title;
    }
}
