/*
 * Connects ChapterCatalogFragment to its layout through the AndroidAnnotations view-change
 * protocol. onCreate installs this fragment's notifier, registers itself and reads the book
 * argument, then restores the previous notifier. onCreateView inflates fragment_chapter_catalog
 * unless the superclass returned a view. onViewCreated then fires onViewChanged, which finds the
 * list, attaches the click listener and starts loading. onDestroyView drops the view references.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChapterCatalogViewFragment extends ChapterCatalogFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    private void initInjection(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectArguments();
    }

    // Copies the fragment arguments into fields.
    private void injectArguments() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("book")) {
            // Without a book argument the field stays unset, and loadChapters would then fail on
            // book.getBookId().
            book = (Book) arguments.getParcelable("book");
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        chapterListView = (ListView) hasViews.findViewById(android.R.id.list);
        if (chapterListView != null) {
            chapterListView.setOnItemClickListener(new ChapterItemClickListener(this));
        }
        // Runs each time a view is created, so a recreated view loads the chapter list again.
        loadChapters();
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so any lookup made then finds
        // nothing.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Listeners registered during creation go to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // The argument is copied before super.onCreate, so book is already set during the base
        // fragment's creation.
        initInjection(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        contentView = super.onCreateView(inflater, group, bundle);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_chapter_catalog, group, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        // Clearing the list reference keeps the destroyed view from being used through this field.
        chapterListView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        viewChangedNotifier.notifyViewChanged(this);
    }

}
