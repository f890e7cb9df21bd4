/*
 * Binds each flattened text line of the player's list into a TextLineView row. Each bind passes
 * the player's current sentence and word, so the row draws the highlight whenever
 * highlightSentence makes the list rebind. Blank or null lines get only the line margin as height;
 * text lines get font height plus margin, which keeps scroll positions tied to line counts.
 */
package com.alnedex.hmreader.common.media.view;

import android.content.Context;
import android.widget.AbsListView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.ReadTextDefine;
import com.alnedex.hmreader.app.bean.ReadTextLine;
import com.alnedex.hmreader.common.adapter.ListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.widget.TextLineView;

import java.util.List;

class LrcLineAdapter extends ListAdapter<ReadTextLine> {
    final AudioPlayerView playerView;

    LrcLineAdapter(AudioPlayerView audioPlayerController, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.playerView = audioPlayerController;
    }

    @Override
    public void bindView(ViewHolder holder, ReadTextLine line, int index) {
        TextLineView textLineView = (TextLineView) holder.findView(R.id.text);
        textLineView.setLine(line);
        textLineView.setHighlight(this.playerView.currentSentence, this.playerView.currentWord);
        // The cast assumes the row sits in a ListView, whose rows carry AbsListView.LayoutParams.
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) textLineView.getLayoutParams();
        if (line != null && !line.isBlank()) {
            layoutParams.height = ReadTextDefine.VIEW_FONT_HEIGHT + ReadTextDefine.VIEW_LINE_MARGIN;
        } else {
            layoutParams.height = ReadTextDefine.VIEW_LINE_MARGIN;
        }
        // Setting the params again makes the changed height take effect on a recycled row.
        textLineView.setLayoutParams(layoutParams);
    }
}
