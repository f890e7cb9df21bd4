/*
 * Concrete downloaded-records fragment that inflates its layout and binds the list, empty and
 * progress views through the AndroidAnnotations view-change notifier. It keeps the list current by
 * listening for local download-complete broadcasts. The receiver is registered in onCreate and
 * unregistered in onDestroy, so it stays registered for the fragment's whole life, not just while
 * its view exists. View fields are looked up in onViewChanged, which runs after onViewCreated, and
 * are cleared in onDestroyView.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DownloadedFragment extends DownloadRecordListFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    private final IntentFilter filter = new IntentFilter();
    private final BroadcastReceiver receiver = new DownloadCompleteReceiver(this);

    private void setupReceiver(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // The filter gets its action here, before onCreate registers the receiver with it; an
        // empty filter would match no broadcasts.
        filter.addAction("com.alnedex.hmreader.ACTION_DOWNLOAD_COMPLETE");
    }

    @Override
    public void onViewChanged(HasViews finder) {
        listView = (ListView) finder.findViewById(android.R.id.list);
        emptyView = finder.findViewById(R.id.view_empty);
        progressView = finder.findViewById(R.id.progress_view);

        if (listView != null) {
            // A tap on an item opens that record's detail screen through openRecord.
            listView.setOnItemClickListener(new RecordItemClickListener(this));
        }
        hideViews();
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so the lookups in
        // onViewChanged may yield null.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Route listener registration to this fragment's notifier, then restore the previous one
        OnViewChangedNotifier finderSnapshot = OnViewChangedNotifier.replaceNotifier(this.helper);
        setupReceiver(savedInstanceState);
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.receiver, this.filter);
        OnViewChangedNotifier.replaceNotifier(finderSnapshot);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated here only when the base class supplies no view.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_downloaded, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.receiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these drops references to the destroyed view tree while the fragment itself
        // lives on.
        this.rootView = null;
        this.listView = null;
        this.emptyView = null;
        this.progressView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.helper.notifyViewChanged((HasViews) this);
    }
}
