/*
 * Concrete download dialog that fills the base fields from its arguments and binds its buttons
 * once the view exists. In onCreate it registers itself with its own notifier and reads the
 * arguments. onCreateView keeps the inflated view in contentView. onViewCreated notifies, which
 * runs onViewChanged to look up and wire the buttons. onDestroyView clears contentView again.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates dialog_download and wires its two buttons to downloadNext50Chapters and rest in the
 * base class.
 */
public final class DownloadDialogFragmentImpl extends DownloadDialogFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    /**
     * Each instance has its own notifier, and onCreate makes it the current one while init
     * registers this fragment, so the registration lands here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments();
    }

    /**
     * Each key is read only when present, so a missing key leaves the field at its default: a null
     * book or zero counts.
     */
    private void injectFragmentArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // 是否有key为book的存在，有的话取出来
            if (bundle.containsKey("book")) {
                book = bundle.getParcelable("book");
            }
            // 是否有key为startChapterIndex的存在，有的话取出来
            if (bundle.containsKey("startChapterIndex")) {
                startChapterIndex = bundle.getInt("startChapterIndex");
            }
            // 是否有key为downloadChapterCount的存在，有的话取出来
            if (bundle.containsKey("downloadChapterCount")) {
                downloadChapterCount = bundle.getInt("downloadChapterCount");
            }

        }
    }

    /**
     * Runs through the notifier from onViewCreated. A button whose id is missing from the layout
     * is skipped rather than failing.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        View next50View = hasViews.findViewById(R.id.btn_download_next_50);
        View restView = hasViews.findViewById(R.id.btn_download_rest);
        if (next50View != null) {
            next50View.setOnClickListener(new Next50ClickListener(this));
        }
        if (restView != null) {
            restView.setOnClickListener(new RestClickListener(this));
        }
    }

    /**
     * Returns null before onCreateView and after onDestroyView; the null checks in onViewChanged
     * cope with that.
     */
    @Override
    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap this fragment's notifier in around init and super.onCreate, then put the previous
        // one back so later registrations elsewhere go to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class wins. dialog_download is inflated only when the base returns
        // null, and the result is kept for findViewById.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.dialog_download, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drop the view so findViewById no longer searches a destroyed layout.
        contentView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super so the whole hierarchy exists when onViewChanged looks up the
        // buttons.
        onViewChangedNotifier.notifyViewChanged(this);
    }
}
