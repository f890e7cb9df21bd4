/*
 * getFonts queues a GET for the font list under the "fonts" node and asks the request layer to
 * cache it for 60 * 60. It sets no parser, so that layer turns the reply into List<Font>.
 */
package com.alnedex.hmreader.app.book.remote;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.Request;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.bean.Font;
import com.alnedex.hmreader.common.prefs.ApiUrls;

import java.util.List;

public class FontService {
    public void getFonts(ActionCallback<List<Font>> callback) {
        RequestManager.getInstance().enqueue(Request.newInstance().get()
                .url(ApiUrls.FONTS)
                .dataNode("fonts")
                .cache(60 * 60)//缓存1小时
                .callback(callback));
    }
}
