/*
 * Click listener that passes each tap on to openAudioCatalog of the BookDetailActivity_ supplied
 * at construction.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class AudioCatalogClickListener implements View.OnClickListener {
    final BookDetailActivity_ activity;

    AudioCatalogClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAudioCatalog();
    }
}
