/*
 * Relays the stages of a channel list request to the presenter's view. onStart shows loading,
 * onResponse passes the channels, onFailure passes the error, and onFinish hides loading. Every
 * step reads presenter.view afresh and skips the view call when it is null.
 */
package com.alnedex.hmreader.app.channel.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Channel;

import java.util.List;

class ChannelCallback extends ActionCallback<List<Channel>> {

    /**
     * Holds the presenter rather than the view, so a null presenter.view at the moment a stage
     * fires makes that stage skip the view.
     */
    final ChannelPresenter presenter;

    ChannelCallback(ChannelPresenter presenter) {
        this.presenter = presenter;
    }

    public void handleChannels(List<Channel> channels) {
        if (presenter.view != null) {
            presenter.view.showChannels(channels);
        }
    }

    @Override
    public void onFailure(IflyException error) {
        if (presenter.view != null) {
            presenter.view.showError(error);
        }
    }

    @Override
    public void onFinish() {
        // The superclass hook runs before the loading indicator is hidden.
        super.onFinish();
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
    }

    @Override
    public void onResponse(List<Channel> data) {
        handleChannels(data);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter.view != null) {
            presenter.view.showLoading();
        }
    }

}
