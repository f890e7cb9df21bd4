/*
 * Base fragment that lists downloaded audio records from the repository, with view fields that a
 * subclass fills in. onResume loads the list and either shows the empty view or builds the
 * adapter. reloadRecords refreshes that same list in place and creates the adapter lazily if
 * onResume found nothing. The adapter is built on the records list, so clearing and refilling that
 * list keeps the shown rows in step.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioDownloadRecord;
import com.alnedex.hmreader.common.adapter.ListAdapter;
import com.alnedex.hmreader.common.base.BaseFragment;
import com.alnedex.hmreader.common.dao.AudioDownloadRecordRepository;

import java.util.List;

public class DownloadRecordListFragment extends BaseFragment {

    private List<AudioDownloadRecord> records;
    private ListAdapter<AudioDownloadRecord> adapter;

    ListView listView;

    View emptyView;

    View progressView;

    /**
     * Returns the DownloadedFragment subclass, whose view wiring supplies listView and the other
     * views.
     */
    public static Fragment newInstance() {
        return new DownloadedFragment();
    }

    private void setupAdapter() {
        adapter = new DownloadListAdapter(this, getActivity(), records, R.layout.adapter_download_list_item);
        listView.setAdapter(adapter);
    }

    void openRecord(AudioDownloadRecord record) {
        RecordDetailActivity.launch(getActivity(), record);
    }

    /**
     * The null checks allow calls before the views are bound or after they are cleared.
     */
    void hideViews() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Called after a delete and on each download-complete broadcast. Requires onResume to have run
     * first, since records is only assigned there. The empty view follows whether any record is
     * left.
     */
    void reloadRecords() {
        records.clear();
        records.addAll(AudioDownloadRecordRepository.getInstance().getRecords(true));
        if (adapter == null) {
            setupAdapter();
        }
        adapter.notifyDataSetChanged();
        if (ListUtils.isEmpty(records)) {
            showEmptyView(R.drawable.icon_empty_2, R.string.require_book);
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume replaces the list, and the adapter built below wraps this new list, so later
        // reloadRecords calls change the list the adapter shows.
        records = AudioDownloadRecordRepository.getInstance().getRecords(true);
        if (ListUtils.isEmpty(records)) {
            adapter = null;
            showEmptyView(R.drawable.icon_empty_2, R.string.require_book);
        } else {
            hideEmptyView();
            setupAdapter();
        }
    }
}
