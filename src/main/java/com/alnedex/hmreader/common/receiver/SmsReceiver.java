/*
 * Broadcast receiver whose only output is a callback to the last listener passed to setListener;
 * with none set, incoming messages are read and dropped.
 */
package com.alnedex.hmreader.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Registered for android.provider.Telephony.SMS_RECEIVED; joins the parts of each incoming SMS and
 * hands the text to the listener.
 */
public class SmsReceiver extends BroadcastReceiver {

    private SmsListener listener;

    public void setListener(SmsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        // Returns without a callback when no listener is set or the intent carries no message
        // parts.
        if (listener == null || messages == null || messages.length == 0) {
            return;
        }
        StringBuilder body = new StringBuilder();
        // Parts are appended in array order. A null part or one without a body is skipped, so a
        // message made only of such parts gives an empty string.
        for (SmsMessage message : messages) {
            if (message != null && message.getMessageBody() != null) {
                body.append(message.getMessageBody());
            }
        }
        listener.onSmsBody(body.toString());
    }
}
