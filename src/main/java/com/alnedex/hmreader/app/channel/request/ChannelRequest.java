/*
 * Builds a GET request for the channel list and enqueues it on the shared RequestManager. Each
 * item is parsed with ChannelParser, and results go to the caller's ActionCallback.
 */
package com.alnedex.hmreader.app.channel.request;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.Request;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.bean.Channel;
import com.alnedex.hmreader.app.channel.parser.ChannelParser;
import com.alnedex.hmreader.common.prefs.ApiUrls;

import java.util.List;

public class ChannelRequest {

    public void fetchChannels(ActionCallback<List<Channel>> callback) {
        // The response's "pages" node is handed to ChannelParser, cache(86400) is set on the
        // request, and the outcome reaches the caller only through the callback passed in.
        RequestManager.getInstance().enqueue(
                Request.newInstance()
                        .get()
                        .url(ApiUrls.CHANNEL_LIST_URL)
                        .dataNode("pages")
                        .cache(86400)
                        .parser(ChannelParser.class)
                        .callback(callback)
        );
    }
}
