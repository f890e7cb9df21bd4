/*
 * Listener interface with start and end hooks around a request that yields either a ConfigInfo or
 * an IflyException.
 */
package com.alnedex.hmreader.app.common.callback;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.ConfigInfo;

public interface ConfigCallback {

	void onRequestStart();

	void onConfigLoaded(ConfigInfo configInfo);

	void onError(IflyException e);

	void onRequestEnd();

}
