/*
 * Hosts a two-tab pager for a book, chapters and bookmarks, with the tab layout bound to the
 * pager. Back, the home button and closeCatalog all finish with a slide-out-bottom animation. That
 * animation mirrors the slide-in applied by launchTextCatalog, which starts
 * TextCatalogAndBookmarkActivity_ with the book as an extra.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.base.BaseActivity;

public class CatalogLauncher extends BaseActivity {

    ViewPager viewPager;

    TabLayout tabLayout;

    Book book;

    void onPrepare() {
        makeToolbarTransparent();
        setNavIcon(R.drawable.ic_nav_back);
        // The adapter reads book from this activity as it creates each page, so book must be set
        // before the pager asks for its first page.
        viewPager.setAdapter(new CatalogPagerAdapter(this, getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    public void closeCatalog() {
        closeWithAnimation();
    }

    public void closeWithAnimation() {
        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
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
        }
        return super.onOptionsItemSelected(item);
    }

    public static void launchTextCatalog(Context context, Book book) {
        Intent intent = new Intent(context, TextCatalogAndBookmarkActivity_.class);
        intent.putExtra("book", book);
        context.startActivity(intent);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        }
    }
}
