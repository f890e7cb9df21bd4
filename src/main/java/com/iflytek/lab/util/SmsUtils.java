/*
 * Sends a text message when the SIM is ready, and otherwise shows a dialog saying that it is not.
 */
package com.iflytek.lab.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;

import com.iflytek.lab.R;
import com.iflytek.lab.dialog.AlertDialog;

public class SmsUtils {

	public static String SMS_SEND_ACTION = "com.iflytek.ggread.SMS_SEND_ACTION";
	public static String SMS_DELIVERED_ACTION = "com.iflytek.ggread.SMS_DELIVERED_ACTION";

	/**
	 * 发送短信
	 * 
	 * @param context
	 * @param number
	 *            手机号
	 * @param message
	 *            短信内容
	 * @return 是否成功
	 */
	public static boolean sendSms(final Context context, final String number,
			final String message) {
		boolean result = false;

		if (SimUtils.isSimReady(context)) {
			// The number is appended to each action, so every recipient gets its own broadcast
			// action. For number "123", the sent action ends in "SMS_SEND_ACTION123".
			Intent sentIntent = new Intent(SMS_SEND_ACTION + number);
			Intent deliveryIntent = new Intent(SMS_DELIVERED_ACTION + number);
			PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, sentIntent,
					0);
			PendingIntent deliveryPI = PendingIntent.getBroadcast(context, 0,
					deliveryIntent, 0);

			// A null service centre address makes SmsManager use the default centre.
			SmsManager.getDefault().sendTextMessage(number, null, message, sentPI,
					deliveryPI);
			// True only means the message was handed to SmsManager. Whether it was sent or
			// delivered arrives later through the two broadcasts.
			result = true;
		} else {
			// The dialog has a single button that closes it, and in this case the method returns
			// false.
			final AlertDialog dialog = new AlertDialog(context);
			dialog.setTitle(R.string.sim_not_ready_title);
			dialog.setMessage(R.string.sim_not_ready_message);
			dialog.setCenterButton(R.string.alert_ok,
					new AlertDialog.OnClickListener() {

						@Override
						public void onClick(View clickedView) {
							dialog.dismiss();
						}
					});
			dialog.show();
		}
		return result;
	}
}
