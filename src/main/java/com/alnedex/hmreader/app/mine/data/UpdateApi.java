/*
 * Requests update information from the update endpoint with a signed GET and delivers it as an
 * UpdateMsg through the callback.
 */
package com.alnedex.hmreader.app.mine.data;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.Request;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.bean.UpdateMsg;
import com.alnedex.hmreader.common.prefs.ApiUrls;

public class UpdateApi {

    public void checkUpdate(ActionCallback<UpdateMsg> callback) {
        RequestManager.getInstance().enqueue(Request.newInstance()
                .get()
                .url(ApiUrls.UPDATE_URL)
                .signature(true)
                .callback(callback));
    }

}
