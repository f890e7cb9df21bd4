/*
 * Turns a tap on a catalog row into openChapter on the owning activity, using the adapter's item
 * at the tapped position, which is cast to Chapter.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;
import android.widget.AdapterView;

import com.alnedex.hmreader.app.bean.Chapter;

class CatalogItemClickListener implements AdapterView.OnItemClickListener {

    final BookAudioCatalogActivity_ owner;

    CatalogItemClickListener(BookAudioCatalogActivity_ activity) {
        owner = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        owner.openChapter((Chapter) parent.getAdapter().getItem(i));
    }
}
