/*
 * Forwards the "anchor" parcelable from a received broadcast to the service's applyAnchor.
 */
package com.alnedex.hmreader.common.tts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alnedex.hmreader.app.bean.Anchor;

class AnchorReceiver extends BroadcastReceiver{


    final TTSService_ service;

    AnchorReceiver(TTSService_ service){
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without extras gets an empty bundle, so the anchor read below comes out null
        // instead of the read throwing.
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        Anchor anchor = bundle.getParcelable("anchor");
        service.applyAnchor(anchor);
    }
}
