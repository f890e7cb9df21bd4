/*
 * Fills the code input from an incoming SMS by taking the four characters right before the fixed
 * marker text.
 */
package com.alnedex.hmreader.app.mine.controller;

import com.alnedex.hmreader.common.receiver.SmsListener;

class SmsCodeReceiverListener implements SmsListener {

	final LoginActivity owner;

	SmsCodeReceiverListener( LoginActivity owner ) {
		this.owner = owner;
	}

	@Override
	public void onSmsBody(String smsBody) {
		// An index of at least 4 keeps the substring start from going negative; a missing marker
		// gives -1 and nothing is filled in.
		if (smsBody.indexOf("（登录验证码，3分钟有效") >= 4) {
			// Example: with the marker at index 10, characters 6 to 9 become the code.
			String code = smsBody.substring(smsBody.indexOf("（登录验证码，3分钟有效") - 4,
											smsBody.indexOf("（登录验证码，3分钟有效"));
			owner.codeInput.setText(code);
		}
	}

}
