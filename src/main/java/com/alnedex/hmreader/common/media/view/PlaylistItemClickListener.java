package com.alnedex.hmreader.common.media.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a lyric line: the rows take the taps of the lyrics area, so they bring the cover back
 * as that area does.
 */
class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
    final AudioPlayerController_ controller;

    PlaylistItemClickListener(AudioPlayerController_ controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.controller.showCover();
    }
}
