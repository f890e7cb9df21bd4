/*
 * Runs once a second on the Timer's thread and hands the remaining seconds to the login handler,
 * which updates the views on its own thread; at zero it cancels the timer.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

	final LoginActivity	owner;

	CountdownTask( LoginActivity owner ) {
		this.owner = owner;
	}

	/**
	 * Counts down from 60, so with a zero delay the first message carries 60 and the one sent 60
	 * seconds later carries 0.
	 */
	int	remainingSeconds	= 60;

	@Override
	public void run() {
		Message msg = owner.countdownHandler.obtainMessage(1);
		msg.arg1 = remainingSeconds;
		owner.countdownHandler.sendMessage(msg);
		// The value 0 is still sent before the timer is cancelled, so the handler can reset the
		// button.
		if (remainingSeconds == 0)
			owner.countdownTimer.cancel();
		remainingSeconds--;
	}

}
