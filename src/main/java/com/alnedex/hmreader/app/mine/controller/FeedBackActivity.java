/*
 * Collects feedback text and a contact, limits the text to 200 characters, and submits it through
 * SettingsPresenter. The presenter reads the values through the SettingsView getters, which return
 * URL-encoded strings along with device details. Results come back through onFeedbackSuccess and
 * onFeedbackFailure, which post messages to FeedbackHandler. initViews must run before
 * submitFeedback because it creates the presenter and the handler.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.SimUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.mine.presenter.SettingsPresenter;
import com.alnedex.hmreader.app.mine.view.SettingsView;
import com.alnedex.hmreader.common.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FeedBackActivity extends BaseActivity implements SettingsView {

	/**
	 * If not empty, this text becomes the hint of phoneInput.
	 */
	String			contactText;

	/**
	 * Holds the feedback text; getContent reads it and both length watchers observe it.
	 */
	EditText		phoneInput;
	/**
	 * Holds the contact; getContact reads it.
	 */
	EditText		contentInput;
	TextView		countView;
	/**
	 * Created when the field is initialised, but attached only in initViews.
	 */
	TextWatcher		lengthWatcher	= new FeedbackLengthWatcher(this);
	private SettingsPresenter	presenter;

	private Handler	handler;

	public static void start(Context context, String content) {
		Intent intent = new Intent(context, FeedBackActivity_.class);
		intent.putExtra("content", content);
		context.startActivity(intent);
	}

	private void initListeners() {
		phoneInput.addTextChangedListener(new ContentLengthWatcher(this));
		// Until this runs, handler is null and success or failure results are dropped.
		handler = new FeedbackHandler(this);
	}

	public void initViews() {
		// Created here, so a submitFeedback call before initViews would find presenter null.
		presenter = new SettingsPresenter(this);
		if (!TextUtils.isEmpty(contactText)) {
			phoneInput.setHint(contactText);
		}
		phoneInput.addTextChangedListener(lengthWatcher);
		initListeners();
	}

	public void submitFeedback() {
		// Both fields are checked after trimming, so input made only of spaces counts as empty.
		if ("".equals(phoneInput.getText().toString().trim())) {
			showToast(getString(R.string.feedback_content_tip));
		} else if ("".equals(contentInput.getText().toString().trim())) {
			showToast(getString(R.string.contact_input_tip));
		} else {
			// Runs only once both fields hold text.
			presenter.loadSettings();
		}
	}

	@Override
	public String getFeedbackType() {
		// A fixed feedback type reported to the presenter.
		return "1";
	}

	@Override
	public String getImei() {
		return SimUtils.getImei(this);
	}

	@Override
	public String getImsi() {
		return SimUtils.getImsi(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_feedback, menu);
		return true;
	}

	@Override
	public String getContent() {
		// Example: "hi" with a stored device id "abc" becomes "hi [deviceid = abc]" and then
		// "hi+%5Bdeviceid+%3D+abc%5D".
		String content = phoneInput.getText().toString().trim();
		try {
			String deviceId = PreferenceUtils.getInstance().getString("bd_push_device_id");
			if (deviceId != null && deviceId.length() !=0) {
				content = content + " [deviceid = " + deviceId + "]";
			}
			// UTF-8 is a charset every Java platform supports, so the catch below is not reached
			// in practice.
			content = URLEncoder.encode(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return content;
	}

	@Override
	public String getContact() {
		String phone = contentInput.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			phone = "88888888888";// 未填写联系方式时使用默认号码
		}

		// If encoding failed, an empty string would be returned rather than the raw contact.
		String encodeStr = "";
		try {
			encodeStr = URLEncoder.encode(phone, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encodeStr;
	}

	@Override
	public String getDeviceInfo() {
		String deviceInfo = "";
		try {
			// Example: manufacturer "X", type "Y" and version "9" give "X Y Android9", with no
			// space before the version; if any call throws, the result is an empty string.
			deviceInfo = IflyHelper.getOSmanufacturer() + ' ' + IflyHelper.getOSType() + ' ' + "Android"
					+ IflyHelper.getOSVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceInfo;
	}

	@Override
	public void onFeedbackSuccess() {
		// Message 1 makes the handler finish this activity and broadcast the success.
		if (handler != null) {
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onFeedbackFailure() {
		if (handler != null) {
			handler.sendEmptyMessage(3);
		}
	}

}
