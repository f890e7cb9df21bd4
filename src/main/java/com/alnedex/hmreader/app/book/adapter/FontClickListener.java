/*
 * Handles a click on a font row, acting on whichever control bindView left visible. A visible
 * check box selects the font; otherwise a visible download icon starts its download. Selecting
 * stores the font name and path in ReadSettings, sends a local CHANGE_FONT broadcast carrying
 * font_path, and rebinds the list so only the new row is checked.
 */
package com.alnedex.hmreader.app.book.adapter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.alnedex.hmreader.app.bean.Font;
import com.alnedex.hmreader.common.prefs.ReadSettings;
import com.alnedex.hmreader.common.storage.AudioFileManager;

class FontClickListener implements View.OnClickListener {

    final FontAdapter adapter;

    final CheckBox checkBox;

    final int position;

    final Font font;

    final ImageView downloadIcon;

    FontClickListener(FontAdapter adapter, CheckBox checkBox, int position, Font font, ImageView downloadIcon) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.position = position;
        this.font = font;
        this.downloadIcon = downloadIcon;
    }

    @Override
    public void onClick(View v) {
        if (checkBox.getVisibility() == View.VISIBLE) {
            // Clicking the row that is already selected does nothing, so no repeat broadcast is
            // sent.
            if (adapter.selectedPosition != position) {
                adapter.selectedPosition = position;
                ReadSettings.setSystemFontName(font.getName());
                Intent intent = new Intent("com.alnedex.hmreader.CHANGE_FONT");
                // Position 0 stores and sends an empty path instead of a file path, whatever its
                // entry holds.
                if (position == 0) {
                    ReadSettings.setSystemFontPath("");
                    intent.putExtra("font_path", "");
                } else {
                    // Built from the same directory and file name that FontAdapter.downloadFont
                    // writes to.
                    String fontPath = AudioFileManager.getInstance().getFontDir() + "/" + AudioFileManager.getInstance().getFileNameFromUrl(font.absoluteDownloadUrl());
                    ReadSettings.setSystemFontPath(fontPath);
                    intent.putExtra("font_path", fontPath);
                }
                LocalBroadcastManager.getInstance(adapter.adapterContext).sendBroadcast(intent);

                adapter.notifyDataSetChanged();
            }
        } else if (downloadIcon.getVisibility() == View.VISIBLE) {
            adapter.downloadFont(font);
        }
    }
}
