package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Routes to openTextCatalog, which opens the text catalog of the current book via CatalogLauncher.
 */
class TextCatalogClickListener implements View.OnClickListener {
    final BookDetailActivity_ activity;

    TextCatalogClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openTextCatalog();
    }
}
