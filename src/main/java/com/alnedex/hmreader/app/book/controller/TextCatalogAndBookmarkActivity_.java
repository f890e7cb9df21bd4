/*
 * Reads the book extra into the inherited CatalogLauncher field. After setContentView it binds the
 * tab layout, view pager and close button, then calls onPrepare. In onCreate the notifier is
 * swapped in around the injection step so this instance registers on its own notifier, and every
 * setContentView overload fires the binding.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TextCatalogAndBookmarkActivity_ extends CatalogLauncher
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void injectAndReadExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readBookExtra();
    }

    /**
     * Only a present "book" key is copied. Otherwise the field keeps its value.
     */
    private void readBookExtra() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("book")) {
            this.book = ((Book) extras.getParcelable("book"));
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.tabLayout = ((TabLayout) hasViews.findViewById(android.R.id.tabs));
        this.viewPager = ((ViewPager) hasViews.findViewById(R.id.view_pager));
        View view = hasViews.findViewById(R.id.image_close);
        if (view != null) {
            view.setOnClickListener(new CatalogCloseClickListener(this));
        }
        // onPrepare runs only once the tabs, pager and close listener are in place, and again on
        // each later setContentView.
        onPrepare();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectAndReadExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the old notifier is restored, but the overridden setContentView
        // notifies onViewChangedNotifier_ directly.
        setContentView(R.layout.basebook_text_catalogandbookmark);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent updates book but does not rebind views or rerun onPrepare.
        readBookExtra();
    }
}
