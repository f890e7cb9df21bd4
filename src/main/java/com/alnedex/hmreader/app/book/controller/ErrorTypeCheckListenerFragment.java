/*
 * Same check handling as ErrorTypeCheckListener, but holding the screen directly. toggleErrorType
 * installs it just before flipping a box, so that flip adds or removes the type's id.
 */
package com.alnedex.hmreader.app.book.controller;

import android.widget.CompoundButton;

import com.alnedex.hmreader.app.bean.ErrorType;

class ErrorTypeCheckListenerFragment implements CompoundButton.OnCheckedChangeListener {
    final ErrorCorrectionFragment owner;
    final ErrorType type;

    ErrorTypeCheckListenerFragment(ErrorCorrectionFragment owner, ErrorType type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        if (flag) {
            owner.selectedErrorIds.add(type.getId());
        } else {
            owner.selectedErrorIds.remove(type.getId());
        }
        // Checking two types and then unchecking one leaves one id, so submit stays enabled.
        owner.submitButton.setEnabled(!owner.selectedErrorIds.isEmpty());
    }
}
