/*
 * Click handler for an anchor row. It reads the row index from the view tag and filters taps by
 * whether audio is playing. For an anchor with a non-empty id, it either shows an offline toast,
 * or makes the anchor current, announces the change by local broadcast and highlights the row.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Anchor;
import com.alnedex.hmreader.common.media.AudioPlaybackService;
import com.alnedex.hmreader.common.tts.ListenService;

class AnchorClickListener implements View.OnClickListener {
    final AnchorController activity;
    final Anchor anchor;

    AnchorClickListener(AnchorController activity, Anchor anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold an Integer, because the cast and unboxing fail on anything else.
        int index = (Integer) v.getTag();
        // While audio plays, only a negative index gets past this check. With no playback, every
        // index except 0 does, so index 2 goes on and index 0 stops.
        if (AudioPlaybackService.isActive()) {
            if (index >= 0) {
                return;
            }
        } else {
            // With playback inactive, index 0 ends here whatever the book state is.
            if (index == 0) {
                if (activity.book != null && !TextUtils.isEmpty(activity.book.getBookId())) {
                    return;
                }
                return;
            }
        }

        if (!TextUtils.isEmpty(anchor.getId())) {
            // When offline, only a toast naming the anchor is shown, and the current anchor and
            // highlight stay as they were.
            if (!IflyHelper.isConnectNetwork(activity)) {
                String is_offline_cache = activity.getString(R.string.is_offline_cache, anchor.getName());
                activity.showToast(is_offline_cache);
            } else {
                // A non-Wi-Fi connection only adds a warning toast, and the switch below still
                // happens.
                if (IflyHelper.isConnectNetwork(activity) && !IflyHelper.isWifiConnect(activity)) {
                    String no_wifi_network = activity.getString(R.string.no_wifi_network);
                    activity.showToast(no_wifi_network);
                }

                ListenService.currentAnchor = anchor;
                Intent intent = new Intent("com.alnedex.hmreader.CHANGE_ANCHOR");
                intent.putExtra("anchor", anchor);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

                activity.highlightSelected(index);
            }
        }
    }

}
