/*
 * Turns one JSON channel node into a Channel by reading id, pageTitle and pageLink. parse is the
 * AbstractParser entry point and simply delegates to parseChannel.
 */
package com.alnedex.hmreader.app.channel.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.Channel;

import org.json.JSONObject;

public class ChannelParser extends AbstractParser {

    public Channel parseChannel(JSONObject channelNode) {
        Channel channel = new Channel();
        // optString returns an empty string instead of null when a key is missing, so a Channel
        // built here never gets a null id, title or url.
        channel.setId(channelNode.optString("id"));
        channel.setTitle(channelNode.optString("pageTitle"));
        channel.setUrl(channelNode.optString("pageLink"));
        return channel;
    }

    @Override
    public Object parse(JSONObject parentNode) {
        return parseChannel(parentNode);
    }
}
