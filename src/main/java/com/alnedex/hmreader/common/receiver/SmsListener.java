package com.alnedex.hmreader.common.receiver;

/**
 * Receives the full text of an incoming SMS.
 */
public interface SmsListener {

    void onSmsBody(String smsBody);
}
