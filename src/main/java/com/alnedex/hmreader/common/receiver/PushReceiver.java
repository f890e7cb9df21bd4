package com.alnedex.hmreader.common.receiver;

import android.content.Context;

import com.alnedex.hmreader.app.bean.PushMessageInfo;
import com.alnedex.hmreader.app.mine.data.PushMessageRepository;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.gson.Gson;

/**
 * Declared in the manifest for the push service's messages: each message is a PushMessageInfo in
 * JSON (msgId, msgType, msgTitle, msgContent, msgTime, msgCover, msghtml) and is stored for the
 * message list.
 */
public class PushReceiver extends PushMessageReceiver {

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        new PushMessageRepository().save(new Gson().fromJson(message, PushMessageInfo.class));
    }
}
