/*
 * Fetches one page of anchors: getAnchors queues a GET request to ApiUrls.ANCHORS with pageNum and
 * pageSize, gives "anchors" as the data node for AnchorParser, and reports the outcome only
 * through the caller's callback.
 */
package com.alnedex.hmreader.app.book.remote;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.Request;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.bean.Anchor;
import com.alnedex.hmreader.app.book.parser.AnchorParser;
import com.alnedex.hmreader.common.prefs.ApiUrls;

import java.util.List;

public class AnchorService {

    public void getAnchors(int pageNum, int pageSize, ActionCallback<List<Anchor>> callback){
        RequestManager.getInstance().enqueue(Request.newInstance()
                .get().url(ApiUrls.ANCHORS)
                .dataNode("anchors")
                .parser(AnchorParser.class)
                .addParams("pageNum", pageNum)
                .addParams("pageSize", pageSize)
                .callback(callback));
    }
}
