/*
 * Shows the entries of one download record and ties them to the views through the view-change
 * notifier scheme. onCreate registers this fragment as a listener while its own notifier is
 * current. onViewCreated then fires that notifier, and onViewChanged looks up the shared views and
 * wires the click handlers. The record to show is read from the "record" argument. onDestroyView
 * drops every view reference, so none of them outlives the view hierarchy.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioDownloadRecord;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AudioDownloadFragment extends RecordDetailFragment implements HasViews, OnViewChangedListener {

    private View rootView2;
    /**
     * Collects this fragment's view listeners; it is current only during onCreate, so listeners
     * must register there.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * Must run while injector is the current notifier; otherwise this fragment would register with
     * whichever notifier was current before.
     */
    private void initArguments(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        this.loadRecordArgument();
    }

    private void loadRecordArgument() {
        Bundle arguments = this.getArguments();
        // If there are no arguments or no "record" key, record keeps its previous value.
        if (null != arguments && arguments.containsKey("record")) {
            this.record = (AudioDownloadRecord) arguments.getParcelable("record");
        }
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.emptyView = viewFinder.findViewById(R.id.download_empty_container);
        this.bottomBar = viewFinder.findViewById(R.id.download_bottom_bar);
        this.selectedCountView = (TextView) viewFinder.findViewById(R.id.download_selection_count);
        this.subtitleView = (TextView) viewFinder.findViewById(R.id.download_subtitle);
        View deleteView = viewFinder.findViewById(R.id.download_delete);

        if (null != deleteView) {
            // Clicking the delete view asks to confirm the delete.
            deleteView.setOnClickListener(new ShowDetailClickListener(this));
        }

        // A click on the selection-count view goes to showDeleteConfirm; the null check skips
        // layouts that lack this view.
        if (null != selectedCountView) {
            selectedCountView.setOnClickListener(new RetryClickListener(this));
        }

        this.bindListeners();
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups in onViewChanged
        // then yield null instead of throwing.
        return this.rootView2 == null ? null : this.rootView2.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced; that notifier is put back after
        // super.onCreate so later registrations elsewhere go to it again.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.injector);
        this.initArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView2 = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView2 == null) {
            // Uses the shared list layout when the base class supplies no view.
            rootView2 = inflater.inflate(R.layout.gg_listview_layout, container, false);
        }
        return rootView2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView2 = null;
        emptyView = null;
        bottomBar = null;
        selectedCountView = null;
        subtitleView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only once the view exists, so findViewById resolves against
        // rootView2.
        this.injector.notifyViewChanged((HasViews) this);
    }

}
