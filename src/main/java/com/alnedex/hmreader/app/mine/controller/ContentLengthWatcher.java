/*
 * Caps the typed text of the owner's phoneInput at 200 characters while it is being edited and
 * keeps the counter view showing the current length out of 200.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.alnedex.hmreader.R;

class ContentLengthWatcher implements TextWatcher {

	final FeedBackActivity owner;

	ContentLengthWatcher( FeedBackActivity owner ) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Example: pasting 205 characters shows the limit toast and keeps the first 200; setText
		// calls this watcher again, and the nested call sees 200 characters and only updates the
		// counter.
		if (owner.phoneInput.getText().toString().length() > 200) {
			owner.showToast(owner.getString(R.string.ask_text_limit_2));
			owner.phoneInput.setText(owner.phoneInput.getText().toString().substring(0, 200));
			Editable etext = owner.phoneInput.getText();
			// setText moves the cursor to the start, so it is placed back at the end of the
			// truncated text.
			Selection.setSelection(etext, etext.length());
		}
		// A length is never negative, so the counter is refreshed on every change, to a value such
		// as "200/200" after truncation.
		if (owner.phoneInput.getText().toString().length() >= 0) {
			String size = owner.phoneInput.getText().toString().length() + "/200";
			owner.countView.setText(size);
		}
	}

}
