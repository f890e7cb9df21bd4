/*
 * Opens the target of a tapped push message, chosen by its message type.
 */
package com.alnedex.hmreader.app.mine.download;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticleReader;
import com.alnedex.hmreader.app.bean.PushMessageInfo;
import com.alnedex.hmreader.app.book.controller.BookDetailController;
import com.alnedex.hmreader.app.common.controller.WebViewBaseActivity;

class PushMessageClickListener implements View.OnClickListener{

    final PushMessageAdapter adapter;
    final PushMessageInfo message;

    PushMessageClickListener(PushMessageAdapter adapter, PushMessageInfo message){
        this.adapter = adapter;
        this.message = message;
    }


    @Override
    public void onClick(View v) {
        // The read flag is set on the message object before navigating; the adapter shows the read
        // colors the next time the row is bound.
        message.setRead(true);
        // Type "1" opens book detail and "2" an article, both by message id; "3" opens a web view
        // with the message html; any other type only marks the message read.
        if("1".equals(message.getMsgType())){
            BookDetailController.startActivity(adapter.context, message.getMsgId());
        }else if("2".equals(message.getMsgType())){
            ArticleReader.startArticleDetailById(adapter.context, message.getMsgId());
        }else if("3".equals(message.getMsgType())){
            WebViewBaseActivity.start(adapter.context, message.getMsghtml());
        }
    }
}
