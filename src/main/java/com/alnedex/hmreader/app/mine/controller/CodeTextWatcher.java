package com.alnedex.hmreader.app.mine.controller;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the code input: the login button is shown at full strength once a code is entered and
 * dimmed while the input is empty. It stays clickable so an empty code still gets its tip.
 */
class CodeTextWatcher implements TextWatcher {
	final LoginActivity owner;

	CodeTextWatcher( LoginActivity owner ) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.submitButton.setAlpha(s.length() > 0 ? 1f : .5f);
	}
}
