/*
 * Forwards each stage of a lyric request made by AudioLrcLoader to the loader's weakly held view.
 * On start it shows loading, on finish it hides loading, on failure it shows an error, and on
 * success it shows the parsed AudioLrc. Every call is skipped once the reference no longer yields
 * a view.
 */
package com.alnedex.hmreader.app.book.loader;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.AudioLrc;

class AudioLrcCallback extends ActionCallback {

    final AudioLrcLoader owner;

    AudioLrcCallback(AudioLrcLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        // The raw reply is cast to AudioLrc; a reply of any other type would throw
        // ClassCastException here.
        AudioLrc lrc = (AudioLrc)response;
        handleAudioLrc(lrc);
    }

    @Override
    public void onFailure(IflyException e) {
        if(owner.viewRef != null && owner.viewRef.get() != null){
            owner.viewRef.get().showError(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(owner.viewRef != null && owner.viewRef.get() != null){
            owner.viewRef.get().showLoading();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if(owner.viewRef != null && owner.viewRef.get() != null){
            owner.viewRef.get().hideLoading();
        }
    }

    void handleAudioLrc(AudioLrc lrc) {
        if(owner.viewRef != null && owner.viewRef.get() != null){
            owner.viewRef.get().showLrc(lrc);
        }
    }
}
