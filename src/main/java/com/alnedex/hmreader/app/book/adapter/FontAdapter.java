/*
 * Lists fonts for selection. Entries with an empty id are plain named choices with a check box.
 * Entries with an id show an icon and a download button until their download task is FINISHED.
 * selectedPosition marks the checked row; FontClickListener changes it, and also calls
 * downloadFont for rows not yet downloaded. Download state is read from DownloadTaskManager on
 * each bind, and a downloading row registers a FontDownloadListener that moves its progress ring.
 */
package com.alnedex.hmreader.app.book.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.download2.DownloadState;
import com.iflytek.lab.download2.DownloadTask;
import com.iflytek.lab.download2.DownloadTaskManager;
import com.iflytek.lab.widget.RoundProgressBar;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Font;
import com.alnedex.hmreader.common.adapter.ListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.storage.AudioFileManager;

import java.io.File;
import java.util.List;

public class FontAdapter extends ListAdapter<Font> {

    /**
     * Index of the row whose check box is checked. It is set by the constructor and by
     * FontClickListener, and compared with position on every bind.
     */
    int selectedPosition = 0;

    /**
     * Used for DownloadTaskManager lookups and for the local broadcast sent by FontClickListener.
     */
    Context adapterContext;

    public FontAdapter(Context context, List<Font> bookList, int layoutResId, int selectedPosition) {
        super(context, bookList, layoutResId);
        this.selectedPosition = selectedPosition;
        adapterContext = context;
    }

    void downloadFont(Font font) {
        // The file is saved in the font directory under the name derived from the download URL.
        // FontClickListener builds the same path when the font is chosen, so the two must stay in
        // step.
        File fontDir = AudioFileManager.getInstance().getFontDir();
        String fileName = AudioFileManager.getInstance().getFileNameFromUrl(font.absoluteDownloadUrl());
        DownloadTask downloadTask = new DownloadTask(font.absoluteDownloadUrl(), fontDir.getAbsolutePath(), fileName, font.getName(), font.absoluteIconUrl());
        DownloadTaskManager.getInstance(adapterContext).startDownload(downloadTask);
        // Rebinding shows the row's progress and registers its progress listener.
        notifyDataSetChanged();
    }

    @Override
    public void bindView(final ViewHolder holder, Font font, int position) {
        CheckBox selectBox = (CheckBox) holder.findView(R.id.cb_list_select);
        RelativeLayout clickLayout = (RelativeLayout) holder.findView(R.id.rl_list_root);
        RoundProgressBar roundProgressBar = (RoundProgressBar) holder.findView(R.id.round_progress);
        SimpleDraweeView iconView = (SimpleDraweeView) holder.findView(R.id.iv_list_key_icon);
        ImageView downloadIcon = (ImageView) holder.findView(R.id.iv_list_select_icon);
        if (selectedPosition == position) {
            selectBox.setChecked(true);
        } else {
            selectBox.setChecked(false);
        }
        // An empty id marks a font with nothing to download. It is shown as a named entry that can
        // be checked directly.
        if (TextUtils.isEmpty(font.getId())) {
            selectBox.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
            roundProgressBar.setVisibility(View.GONE);
            downloadIcon.setVisibility(View.GONE);
            holder.findView(R.id.name_textview).setVisibility(View.VISIBLE);
            holder.setText(R.id.name_textview, font.getName());
        } else {
            // A downloadable font starts with the download icon and no check box. The task state
            // checked below may replace these settings.
            selectBox.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            roundProgressBar.setVisibility(View.GONE);
            downloadIcon.setVisibility(View.VISIBLE);
            holder.findView(R.id.name_textview).setVisibility(View.GONE);
            iconView.setImageURI(font.absoluteIconUrl());

            // When no task exists for this URL, the download icon stays visible. States other than
            // FINISHED and DOWNLOADING also keep it.
            DownloadTask task = DownloadTaskManager.getInstance(adapterContext).getDownloadingTask(font.absoluteDownloadUrl());
            if (task != null) {
                if (task.getDownloadState() == DownloadState.FINISHED) {
                    selectBox.setVisibility(View.VISIBLE);
                    downloadIcon.setVisibility(View.GONE);
                    roundProgressBar.setVisibility(View.GONE);
                } else if (task.getDownloadState() == DownloadState.DOWNLOADING) {
                    // A new listener holding this row's progress bar is registered on every bind
                    // of a downloading row.
                    DownloadTaskManager.getInstance(adapterContext).registerListener(task, new FontDownloadListener(this, roundProgressBar));
                    roundProgressBar.setVisibility(View.VISIBLE);
                    selectBox.setVisibility(View.GONE);
                    downloadIcon.setVisibility(View.GONE);
                    roundProgressBar.setProgress(task.getPercent());
                }
            }
        }
        // The click listener decides from the visibilities set above whether a click selects or
        // downloads, so it must be attached after them.
        clickLayout.setOnClickListener(new FontClickListener(this, selectBox, position, font, downloadIcon));
    }
}
