package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class CatalogCloseClickListener implements View.OnClickListener {

    final TextCatalogAndBookmarkActivity_ owner;

    CatalogCloseClickListener(TextCatalogAndBookmarkActivity_ textcatalogandbookmarkactivity) {
        owner = textcatalogandbookmarkactivity;
    }

    @Override
    public void onClick(View view) {
        // This listener keeps no state; all handling happens in the owner's closeCatalog.
        owner.closeCatalog();
    }
}
