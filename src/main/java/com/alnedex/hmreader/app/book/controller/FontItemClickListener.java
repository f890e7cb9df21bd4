/*
 * Forwards the tapped position in the font list to setSelectedFont on the owning dialog fragment.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;
import android.widget.AdapterView;

class FontItemClickListener implements AdapterView.OnItemClickListener {
    final FontListDialogFragmentImpl owner;

    FontItemClickListener(FontListDialogFragmentImpl fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        owner.setSelectedFont(i);
    }
}
