/*
 * Applies countdown messages (what 1) to the code button: while seconds remain, the button is
 * disabled and dimmed, and at 0 it is restored.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
	final LoginActivity owner;

	LoginHandler( LoginActivity owner ) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// Example: arg1 60 shows 60 in the waiting label and disables the button; arg1 0
				// restores the initial label, full alpha and the enabled state.
				if (msg.arg1 == 0) {
					owner.codeButton.setText("获取验证码");
					owner.codeButton.setEnabled(true);
					owner.codeButton.setAlpha(1f);
					owner.codeButton.setSelected(false);
				} else {
					owner.codeButton.setText(msg.arg1 + "秒后重试");
					owner.codeButton.setEnabled(false);
					owner.codeButton.setAlpha(.5f);
					owner.codeButton.setSelected(true);
				}
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}

}
