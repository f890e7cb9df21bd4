/*
 * Callback with separate success and failure notifications.
 */
package com.alnedex.hmreader.common.layout;

public interface StatusListener {
    void onSuccess();
    void onFailure();
}
