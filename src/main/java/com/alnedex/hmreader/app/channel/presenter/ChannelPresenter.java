/*
 * Connects a ChannelView to ChannelRequest: loadChannels starts a fetch, and a new ChannelCallback
 * routes each result back to the view.
 */
package com.alnedex.hmreader.app.channel.presenter;

import com.alnedex.hmreader.app.channel.request.ChannelRequest;
import com.alnedex.hmreader.app.channel.view.ChannelView;

public class ChannelPresenter {

    /**
     * Package-private so ChannelCallback can read it; while it is null, the callbacks make no view
     * calls.
     */
    ChannelView view;

    private ChannelRequest request;

    public ChannelPresenter(ChannelView view) {
        this.view = view;
        this.request = new ChannelRequest();
    }

    public void loadChannels() {
        request.fetchChannels(new ChannelCallback(this));
    }


}
