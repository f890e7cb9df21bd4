/*
 * List adapter for feedback error types. Each row shows the type's tip, and its check box gets a
 * listener that records or drops the type's id in the owner's selectedErrorIds.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Context;
import android.widget.CheckBox;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.ErrorType;
import com.alnedex.hmreader.common.adapter.ListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;

import java.util.List;

class ErrorTypeAdapter extends ListAdapter<ErrorType> {
    final ErrorCorrectionFragment owner;

    ErrorTypeAdapter(ErrorCorrectionFragment owner, Context context, List list, int position_) {
        super(context, list, position_);
        this.owner = owner;
    }

    @Override
    public void bindView(ViewHolder viewHolder, ErrorType errorType, int i) {
        viewHolder.setText(R.id.text_error_type, errorType.getTip());
        CheckBox checkBox = (CheckBox) viewHolder.findView(R.id.checkbox_error_type);
        // A new listener is set on every bind, replacing the one left on a reused row, so toggles
        // report the type now bound to that row.
        checkBox.setOnCheckedChangeListener(new ErrorTypeCheckListener(this, errorType));
    }
}
