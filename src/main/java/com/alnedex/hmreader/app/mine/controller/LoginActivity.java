/*
 * Logs in with a phone number and an SMS code. initViews registers an SMS receiver whose listener
 * fills in the code and prefills the current user's number. requestSmsCode validates the number
 * and sends a code through ValidationPresenter; showContent then starts a one-second CountdownTask
 * whose messages LoginHandler turns into the code button's label and state. submitLogin validates
 * both fields before calling LoginPresenter. onConfirm finishes with broadcasts, and onDestroy
 * unregisters the receiver, stops the timer and drops queued countdown messages.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.mine.presenter.LoginPresenter;
import com.alnedex.hmreader.app.mine.presenter.ValidationPresenter;
import com.alnedex.hmreader.app.mine.view.OperationCallback;
import com.alnedex.hmreader.app.mine.view.StateView;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.layout.AppConfig;
import com.alnedex.hmreader.common.receiver.SmsReceiver;

import java.util.Timer;

public class LoginActivity extends BaseActivity implements TextView.OnEditorActionListener, StateView, OperationCallback {

	EditText													phoneInput;
	EditText													codeInput;
	Button														codeButton;
	Button														submitButton;
	ImageView													logoImage;
	LoginPresenter												registerPresenter;
	ValidationPresenter											loginPresenter;
	SmsReceiver													smsReceiver;
	Timer														countdownTimer;
	/**
	 * A Handler created without a looper binds to the thread that creates the activity, so
	 * countdown updates sent from the Timer thread reach the views on that thread.
	 */
	Handler														countdownHandler	= new LoginHandler(this);
	TextWatcher													phoneWatcher		= new CodeTextWatcher(this);

	public static void start(Activity from) {
		from.startActivity(new Intent(from, LoginActivity_.class));
		from.overridePendingTransition(R.anim.push_up_in, R.anim.no_anim);
	}

	public static boolean isValidPhone(String phoneNum) {
		// Both checks trim the input: 11 characters, a leading 1, then 3, 4, 5, 7 or 8, then nine
		// digits. "13812345678" passes; "12812345678" and "1381234567" fail.
		return phoneNum != null && phoneNum.trim().length() == 11 && phoneNum.trim().matches("1[34578][0-9]{9}");
	}

	private void registerSmsReceiver() {
		smsReceiver = new SmsReceiver();
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		// Integer.MAX_VALUE gives this receiver the highest priority allowed for ordered SMS
		// broadcasts.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(smsReceiver, filter);
		// The listener is set after registration, so a message arriving in between would have no
		// listener.
		smsReceiver.setListener(new SmsCodeReceiverListener(this));
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.hold, R.anim.push_down_out);
	}

	public void initViews() {
		registerSmsReceiver();
		// With no current user, phoneInput keeps whatever text it already has.
		if (AppConfig.currentUser != null) {
			phoneInput.setText(AppConfig.currentUser.getPhoneNum() == null ? "" : AppConfig.currentUser.getPhoneNum());
		}
		codeInput.addTextChangedListener(phoneWatcher);
		codeInput.setOnEditorActionListener(this);
		setupPhoneInput();
		setTitle(R.string.login_method);
	}

	/**
	 * Puts the cursor after a prefilled number.
	 */
	void setupPhoneInput() {
		phoneInput.setSelection(phoneInput.getText().length());
	}

	/**
	 * Stops a running code countdown once the login has gone through.
	 */
	void onLoginComplete() {
		// Null until the first successful code request, because showContent creates the timer.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}

	public void requestSmsCode() {
		String phone = phoneInput.getText().toString();
		if ("".equals(phone)) {
			showToast(getString(R.string.phone_input_tip));
		} else if (!isValidPhone(phone)) {
			showToast(getString(R.string.phone_invalid_tip));
		} else {
			// A new presenter is made for each request.
			loginPresenter = new ValidationPresenter(this);
			loginPresenter.sendVerificationCode(this, phone);
		}
	}

	public void clearCode() {
		codeInput.setText("");
	}

	public void close() {
		finish();
	}

	public void submitLogin() {
		String username = phoneInput.getText().toString();
		String password = codeInput.getText().toString();
		if ("".equals(username)) {
			showToast(getString(R.string.phone_input_tip));
		} else if (!isValidPhone(username)) {
			showToast(getString(R.string.phone_invalid_tip));
		} else if ("".equals(password)) {
			showToast(getString(R.string.sms_input_tip));
		} else {
			// Runs only when the number is valid and the code is not empty; a new presenter is
			// made for each attempt.
			registerPresenter = new LoginPresenter(this);
			registerPresenter.login(this, username, password);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.push_down_out);
	}

	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws if the receiver is not registered; the night-mode reset
			// inside the same try is then skipped.
			unregisterReceiver(smsReceiver);
			AppConfig.isNightMode = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		onLoginComplete();
		// Pending countdown messages are removed so none of them reaches the views after destroy.
		countdownHandler.removeCallbacksAndMessages(null);

		super.onDestroy();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Editor action id 6 triggers the submit button, so the same validation runs as on a tap.
		if (actionId == 6) {
			submitButton.performClick();
		}
		// Returning false leaves the editor's default handling of the action in place.
		return false;
	}

	@Override
	public void showContent() {
		showNotification(getString(R.string.sms_send_success_tip), 1);
		CountdownTask task = new CountdownTask(this);
		countdownTimer = new Timer();
		// Runs with no delay and then every 1000 ms, on a new Timer for each successful request.
		countdownTimer.schedule(task, 0, 1000);
	}

	@Override
	public void showFailure() {
		showNotification(getString(R.string.sms_send_fail), 2);
	}

	@Override
	public void onConfirm() {
		// finish also applies the slide-down exit animation before the success broadcasts are
		// sent.
		finish();
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.iflytek.ggread.action.LOGIN_SUCCESS"));
		onLoginComplete();
		sendUserUpdateBroadcast();
	}

	@Override
	public void onCancel() {
		showNotification(getString(R.string.sms_verify_failed_tip), 2);
	}

}
