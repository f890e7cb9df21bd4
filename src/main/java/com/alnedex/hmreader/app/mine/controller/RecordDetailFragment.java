/*
 * Lists the downloaded items of one record and lets the user select and delete them. loadData runs
 * an asynchronous content query for visible items that match the record's outer id and type,
 * highest outer_sort first, and a QueryCompleteHandler receives the cursor. A content observer
 * registered in onViewCreated goes through RefreshHandler back into loadData, so the list is
 * queried again whenever the download provider changes. The options menu toggles edit mode, which
 * turns on selection in the adapter and slides in the bottom bar.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.AsyncQueryHandler;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioDownloadRecord;
import com.alnedex.hmreader.common.download.AudioDownloadContract;
import com.alnedex.hmreader.common.download.DownloadContract;

public class RecordDetailFragment extends AbstractListFragment {

    AudioDownloadRecord record;
    TextView subtitleView;

    TextView selectedCountView;
    View emptyView;
    View bottomBar;

    private AsyncQueryHandler queryHandler;
    private ContentChangeObserver observer;
    private Handler handler = new RefreshHandler(this);

    private MenuItem editItem;
    private MenuItem doneItem;

    public static Fragment newInstance(AudioDownloadRecord record) {
        Fragment recordDetailFragment = new AudioDownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("record", record);
        recordDetailFragment.setArguments(bundle);
        return recordDetailFragment;
    }

    @Override
    protected void loadData() {
        String[] proj = new String[]{
                "_id",
                "title",
                "description",
                "total_bytes",
                "_data",
                "duration",
                "last_modified",
                "outer_item_id",
                "outer_id"
        };
        String selection = "visibility=? AND outer_id=? AND outer_type=?";
        // The handler is created on the first load and reused by every later load that the
        // observer triggers.
        if (queryHandler == null) {
            queryHandler = new QueryCompleteHandler(this, context.getContentResolver());
        }
        // The first selection argument, "1", limits results to rows whose visibility column equals
        // 1; the outer id and type come from the record.
        queryHandler.startQuery(0, null, AudioDownloadContract.CONTENT_URI, proj, selection, new String[]{String.valueOf(1), record.getOuterId(), record.getOuterType()}, "outer_sort DESC");

        // The menu items exist only after onCreateOptionsMenu, so a load that runs before then
        // skips resetting them.
        if (editItem != null && doneItem != null) {
            editItem.setVisible(true);
            doneItem.setVisible(false);
        }
    }


    /**
     * Hides the empty view and the bottom bar, skipping either one while it is still null.
     */
    void bindListeners() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * The delete button runs ExitEditListener, which calls onLoadSuccess.
     */
    void confirmDelete() {
        AlertDialog alert = new AlertDialog(context);
        alert.setMessage(R.string.sure_to_delete_audio);
        alert.setRightButton(R.string.cancel);
        alert.setLeftButton(R.string.delete, new ExitEditListener(this));
        alert.show();
    }

    /**
     * Deletes the confirmed selection and leaves edit mode, putting the menu back to edit shown.
     */
    void exitEditMode() {
        adapter.deleteSelected();
        adapter.setSelectionMode(false);
        if (editItem != null && doneItem != null) {
            editItem.setVisible(true);
            doneItem.setVisible(false);
        }
    }

    public void showDeleteConfirm() {
        AlertDialog alert = new AlertDialog(context);
        alert.setMessage(R.string.sure_to_delete_audio);
        alert.setRightButton(R.string.cancel);
        // Uses the same dialog text as confirmDelete, but the delete button runs
        // DismissClickListener.
        alert.setLeftButton(R.string.delete, new DismissClickListener(this));
        alert.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.play_record_menu, menu);
        editItem = menu.findItem(R.id.menu_edit);
        doneItem = menu.findItem(R.id.menu_done);
        // Edit starts visible and Done hidden; both items are kept in fields so loadData and the
        // edit toggles can flip them later.
        doneItem.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onViewCreated.
        getActivity().getContentResolver().unregisterContentObserver(observer);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_edit) {
            editItem.setVisible(false);
            doneItem.setVisible(true);

            adapter.setSelectionMode(true);
            // Edit mode opens with a selected count of zero and the count view disabled.
            selectedCountView.setText(getString(R.string.selected_count, 0));
            actionButton.setText(R.string.cancel);
            selectedCountView.setEnabled(false);
            bottomBar.setVisibility(View.VISIBLE);
            // The bar is made visible before the show animation starts, so the animation plays on
            // a view that is shown.
            bottomBar.startAnimation(showAnimation);
        } else if (item.getItemId() == R.id.menu_select_all) {

        } else if (item.getItemId() == R.id.menu_done) {
            editItem.setVisible(true);
            doneItem.setVisible(false);

            adapter.setSelectionMode(false);
            bottomBar.startAnimation(hideAnimation);
            bottomBar.setVisibility(View.GONE);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observer = new ContentChangeObserver(this, handler);
        // Observes the download URI with descendants included; RefreshHandler turns each change
        // into a loadData call on the handler's thread.
        getActivity().getContentResolver().registerContentObserver(DownloadContract.CONTENT_URI, true, observer);
        setHasOptionsMenu(true);
    }
}
