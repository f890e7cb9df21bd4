package com.alnedex.hmreader.common.download;

import android.database.ContentObserver;

/**
 * Any change in the downloads table makes the service look at the rows again.
 */
class DownloadObserver extends ContentObserver {

    final DownloadService service;

    DownloadObserver(DownloadService service) {
        super(null);
        this.service = service;
    }

    @Override
    public void onChange(boolean selfChange) {
        service.startDownloads();
    }
}
