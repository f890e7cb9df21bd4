/*
 * Audio download options sheet built on AudioDownloadFragment. It takes the book and the current
 * audio chapter from its arguments, inflates dialog_download_options, and binds four option rows
 * and a cancel button to listeners that call back into the fragment. onCreate registers the
 * fragment with its own notifier. onViewCreated then triggers onViewChanged, which assigns the
 * inherited view fields, sets the listeners and calls loadStorageInfo. onDestroyView nulls each
 * view field that onViewChanged assigned.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DownloadOptionsFragment extends AudioDownloadFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    /**
     * Made current only while init runs inside onCreate, so this fragment's registration goes into
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments();
    }

    /**
     * Keys are read only when present, and a missing key leaves the inherited field unchanged. The
     * casts assume the parcelables are a Book and an AudioChapter.
     */
    private void injectFragmentArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("book")) {
                book = (Book) arguments.getParcelable("book");
            }
            if (arguments.containsKey("audioChapter")) {
                chapter = (AudioChapter) arguments.getParcelable("audioChapter");
            }
        }
    }

    /**
     * Each cast relies on the id naming a view of that type in the layout. An id that is absent
     * yields a null field, and that row then gets no listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        localGroup = (ViewGroup) hasViews.findViewById(R.id.btn_download_current_audio_chapter);
        localSizeText = (TextView) hasViews.findViewById(R.id.current_chapter_label);
        tenGroup = (ViewGroup) hasViews.findViewById(R.id.btn_download_next_10_audio_chapters);
        tenSizeText = (TextView) hasViews.findViewById(R.id.next_10_chapter_label);
        fiftyGroup = (ViewGroup) hasViews.findViewById(R.id.btn_download_next_50_audio_chapters);
        fiftySizeText = (TextView) hasViews.findViewById(R.id.next_50_chapter_label);
        allGroup = (ViewGroup) hasViews.findViewById(R.id.btn_download_rest_audio_chapters);
        allSizeText = (TextView) hasViews.findViewById(R.id.rest_chapter_label);
        availableSpaceText = (TextView) hasViews.findViewById(R.id.text_available_space);
        localIcon = (ImageView) hasViews.findViewById(R.id.current_chapter_image);
        tenIcon = (ImageView) hasViews.findViewById(R.id.next_10_chapter_image);
        fiftyIcon = (ImageView) hasViews.findViewById(R.id.next_50_chapter_image);
        allIcon = (ImageView) hasViews.findViewById(R.id.rest_chapter_image);
        View cancelView = hasViews.findViewById(R.id.cancel_btn);
        if (localGroup != null) {
            localGroup.setOnClickListener(new DownloadCurrentChapterClickListener(this));
        }
        if (tenGroup != null) {
            tenGroup.setOnClickListener(new DownloadNextTenClickListener(this));
        }
        if (fiftyGroup != null) {
            fiftyGroup.setOnClickListener(new DownloadNextFiftyClickListener(this));
        }
        if (allGroup != null) {
            allGroup.setOnClickListener(new DownloadAllRemainingClickListener(this));
        }
        if (cancelView != null) {
            cancelView.setOnClickListener(new DismissOptionsClickListener(this));
        }
        // Called last, after every field above is assigned and the listeners are set.
        loadStorageInfo();
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap this fragment's notifier in around init and super.onCreate, then restore the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // dialog_download_options is inflated only when the base returns no view. contentView is
        // what findViewById searches.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.dialog_download_options, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Clear the root and all thirteen bound fields so none outlives the destroyed layout.
        // onViewChanged assigns them again if the view is recreated.
        super.onDestroyView();
        contentView = null;
        localGroup = null;
        localSizeText = null;
        tenGroup = null;
        tenSizeText = null;
        fiftyGroup = null;
        fiftySizeText = null;
        allGroup = null;
        allSizeText = null;
        availableSpaceText = null;
        localIcon = null;
        tenIcon = null;
        fiftyIcon = null;
        allIcon = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super so the full hierarchy exists when onViewChanged resolves the ids.
        onViewChangedNotifier.notifyViewChanged(this);
    }
}
