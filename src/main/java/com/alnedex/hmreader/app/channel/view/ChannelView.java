/*
 * Lists what a channel screen must offer the presenter: showing the channel list or an error, and
 * showing or hiding a loading state.
 */
package com.alnedex.hmreader.app.channel.view;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Channel;

import java.util.List;

public interface ChannelView {

    void showChannels(List<Channel> channels);

    void showLoading();

    void hideLoading();

    void showError(IflyException error);

}
