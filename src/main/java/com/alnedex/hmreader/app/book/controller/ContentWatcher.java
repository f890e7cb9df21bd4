/*
 * Caps the feedback text in the owner's contentEdit at 200 characters and keeps the "n/200"
 * counter in countText current. It runs after each edit.
 */
package com.alnedex.hmreader.app.book.controller;

import android.text.Editable;
import android.text.TextWatcher;

import com.alnedex.hmreader.R;

class ContentWatcher implements TextWatcher {
    final ErrorCorrectionFragment owner;

    ContentWatcher(ErrorCorrectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int count = owner.contentEdit.getText().length();
        if (owner.contentEdit.getText().length() > 200) {
            owner.showToast(owner.getString(R.string.feed_back_length_tip));
            String str = owner.contentEdit.getText().toString();
            // Over the limit, say 230 characters after a paste, only the first 200 are kept. The
            // setText call fires this watcher again, and that nested pass takes the else branch
            // and shows "200/200".
            String str1 = str.substring(0, 200);
            owner.contentEdit.setText(str1);
        } else {
            owner.countText.setText(count + "/200");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int j, int k, int l) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int j, int k, int l) {
    }
}
