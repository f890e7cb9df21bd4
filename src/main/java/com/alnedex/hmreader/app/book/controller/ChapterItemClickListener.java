/*
 * Passes the tapped row position to the fragment's openChapter, which uses it as an index into the
 * loaded chapter list.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;
import android.widget.AdapterView;

class ChapterItemClickListener implements AdapterView.OnItemClickListener {
    final ChapterCatalogViewFragment owner;

    ChapterItemClickListener(ChapterCatalogViewFragment chaptercatalogviewfragment) {
        owner = chaptercatalogviewfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        owner.openChapter(i);
    }
}
