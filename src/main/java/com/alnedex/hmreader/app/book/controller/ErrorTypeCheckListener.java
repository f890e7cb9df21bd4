/*
 * Keeps the owner's selectedErrorIds in step with one error type's check box, reaching the owner
 * through the adapter. It enables submit while any id is selected.
 */
package com.alnedex.hmreader.app.book.controller;

import android.widget.CompoundButton;

import com.alnedex.hmreader.app.bean.ErrorType;

class ErrorTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ErrorTypeAdapter adapter;
    final ErrorType type;

    ErrorTypeCheckListener(ErrorTypeAdapter adapter, ErrorType type) {
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        if (flag) {
            adapter.owner.selectedErrorIds.add(type.getId());
        } else {
            // Unchecking removes one occurrence of the id. The button state is then recomputed
            // from the list after every change.
            adapter.owner.selectedErrorIds.remove(type.getId());
        }
        adapter.owner.submitButton.setEnabled(!adapter.owner.selectedErrorIds.isEmpty());
    }
}
