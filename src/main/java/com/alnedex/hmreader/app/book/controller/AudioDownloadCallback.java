/*
 * Turns the DownloadHelper callbacks into toasts on the owning AudioDownloadFragment. Each of the
 * three download states maps to one string resource.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.layout.DownloadCallback;

class AudioDownloadCallback
    implements DownloadCallback
{

    final AudioDownloadFragment fragment;

    AudioDownloadCallback(AudioDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloaded() {
        fragment.showToast(R.string.bookaudio_downloaded);
    }

    @Override
    public void onQueued() {
        fragment.showToast(R.string.bookaudio_downloading);
    }

    @Override
    public void onNew() {
        // getString fills the hint's single format argument with the value 1 before the toast is
        // shown.
        fragment.showToast(fragment.getString(R.string.bookaudio_download_hint, 1));
    }
}
