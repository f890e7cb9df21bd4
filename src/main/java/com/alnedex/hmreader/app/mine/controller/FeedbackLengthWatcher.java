/*
 * Enforces the 200-character limit on phoneInput after each edit and otherwise shows the count out
 * of 200.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.text.Editable;
import android.text.TextWatcher;

import com.alnedex.hmreader.R;

class FeedbackLengthWatcher implements TextWatcher {

	final FeedBackActivity owner;

	FeedbackLengthWatcher( FeedBackActivity owner ) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int nowLength = owner.phoneInput.getText().length();
		// Example: text grown to 205 characters shows the toast and is cut to 200; the setText
		// call fires this method again, which then takes the else branch and shows "200/200".
		if (owner.phoneInput.getText().length() > 200) {
			owner.showToast(owner.getString(R.string.ask_text_limit_2));
			String subString = owner.phoneInput.getText().toString().substring(0, 200);
			// The counter is not updated in this branch; the nested call made by setText updates
			// it.
			owner.phoneInput.setText(subString);
		} else {
			owner.countView.setText(nowLength + "/200");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
