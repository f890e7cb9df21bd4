/*
 * Turns a suggestion tap into a Handler message that carries the suggested keyword.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.os.Message;
import android.view.View;

import com.alnedex.hmreader.app.search.bean.SuggestInfo;

class SuggestClickListener implements View.OnClickListener {
    final SuggestAdapter adapter;
    final SuggestInfo suggest;

    SuggestClickListener(SuggestAdapter adapter, SuggestInfo suggest) {
        this.adapter = adapter;
        this.suggest = suggest;
    }

    @Override
    public void onClick(View view) {
        Message msg = new Message();
        // what is 1 and obj is the keyword string, so the receiving handler must expect that pair.
        msg.what = 1;
        msg.obj = suggest.getKeyword();
        adapter.handler.sendMessage(msg);
    }
}
