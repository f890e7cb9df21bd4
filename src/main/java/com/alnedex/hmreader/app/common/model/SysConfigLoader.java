/*
 * Requests the system configuration with a GET to the sysconfig_host resource plus /app/sysconfig.
 * The config node is parsed with ConfigParser and reported to the given callback.
 */
package com.alnedex.hmreader.app.common.model;

import android.content.Context;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.Request;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.ConfigInfo;
import com.alnedex.hmreader.common.parser.ConfigParser;

public class SysConfigLoader {
    public void loadConfig(Context context, ActionCallback<ConfigInfo> callback) {
        String url = context.getResources().getString(R.string.sysconfig_host) + "/app/sysconfig";
        RequestManager.getInstance().enqueue(Request.newInstance().get().url(url).parser(ConfigParser.class).dataNode("config").callback(callback));
    }
}
