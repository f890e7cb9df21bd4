/*
 * Click handler for book rows in the browse history that opens the book detail screen, using the
 * bound entry's browse id as the book id.
 */
package com.alnedex.hmreader.app.mine.download;

import android.view.View;

import com.alnedex.hmreader.app.bean.BrowseInfo;
import com.alnedex.hmreader.app.book.controller.BookDetailController;

class BrowseBookClickListener implements View.OnClickListener {
    final BrowseHistoryAdapter adapter;
    final BrowseInfo info;

    BrowseBookClickListener(BrowseHistoryAdapter adapter, BrowseInfo item) {
        this.adapter = adapter;
        this.info = item;
    }

    @Override
    public void onClick(View v) {
        BookDetailController.startActivity(adapter.adapterContext, info.getBrowseId());
    }
}
