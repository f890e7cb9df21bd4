/*
 * Supports error reports to the server. getErrorTypes fetches the error types for a given content
 * type, which ErrorTypeParser parses from the "errTypes" node. submitError posts a filled-in
 * report. Both queue their request on the shared RequestManager and answer through the caller's
 * callback.
 */
package com.alnedex.hmreader.app.book.remote;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.Request;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.bean.ErrorType;
import com.alnedex.hmreader.app.book.parser.ErrorTypeParser;
import com.alnedex.hmreader.common.prefs.ApiUrls;

import java.util.List;

public class ErrorReportService {

    public void getErrorTypes(int errContentType, ActionCallback<List<ErrorType>> callback) {
        RequestManager.getInstance().enqueue(Request.newInstance()
                .get()
                .url(ApiUrls.ERROR_TYPES)
                .addParams("errContentType", errContentType)
                .parser(ErrorTypeParser.class)
                .dataNode("errTypes").callback(callback));
    }


    public void submitError(String contactWay, String contentId,
                            String contentType, String chapterId, String chapterName,
                            String errorLocation, String errTypeId, String content,
                            ActionCallback<Void> callback) {
        // This is the only POST in these services. All eight fields go out as parameters under
        // their own names, and since no parser is set, the callback is typed Void.
        RequestManager.getInstance().enqueue(Request.newInstance().post()
                .url(ApiUrls.ERROR_SUBMIT)
                .addParams("contactWay", contactWay)
                .addParams("contentId", contentId)
                .addParams("contentType", contentType)
                .addParams("chapterId", chapterId)
                .addParams("chapterName", chapterName)
                .addParams("errorLocation", errorLocation)
                .addParams("errTypeId", errTypeId)
                .addParams("content", content)
                .callback(callback));
    }
}
