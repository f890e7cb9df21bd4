/*
 * Connects FontListDialogFragment to its layout through the notifier sequence. onCreate registers
 * this fragment while its own notifier is installed, then restores the previous one. onCreateView
 * inflates fragment_font_list if the superclass returned no view. onViewCreated fires
 * onViewChanged, which finds the list, sets the item listener and calls loadFontList.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.alnedex.hmreader.R;

public final class FontListDialogFragmentImpl extends FontListDialogFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    private void initInjection(Bundle bundle) {
        // Only registers the listener; no arguments are copied into fields here.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        fontList = (ListView) hasViews.findViewById(android.R.id.list);
        if (fontList != null) {
            fontList.setOnItemClickListener(new FontItemClickListener(this));
        }
        // loadFontList is called even when the list view is not found in the layout.
        loadFontList();
    }

    @Override
    public View findViewById(int id) {
        // Returns null outside the span from onCreateView to onDestroyView, so lookups then find
        // nothing.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Listeners registered during creation go to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        initInjection(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        contentView = super.onCreateView(inflater, group, bundle);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_font_list, group, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        // Clearing fontList keeps the destroyed view from being used through the field; a new view
        // sets it again in onViewChanged.
        fontList = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        viewChangedNotifier.notifyViewChanged(this);
    }
}
