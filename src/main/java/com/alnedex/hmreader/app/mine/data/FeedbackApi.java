/*
 * Sends user feedback as a signed POST to the feedback endpoint and reports the result through the
 * callback.
 */
package com.alnedex.hmreader.app.mine.data;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.Request;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.common.prefs.ApiUrls;

public class FeedbackApi {

    public void submitFeedback(String feedbackContent, String imei, String mobile, String imsi, String otherName,
                               String qq, ActionCallback<String> callback) {
        // The parameter names differ from the argument names: mobile is sent as osVersion,
        // otherName as typeId and qq as contact.
        RequestManager.getInstance().enqueue(Request.newInstance().post().url(ApiUrls.FEEDBACK_URL)
        .addParams("content", feedbackContent).addParams("imei", imei).addParams("osVersion", mobile)
        .addParams("imsi", imsi).addParams("typeId", otherName).addParams("contact", qq).signature(true).callback(callback));
    }
}
