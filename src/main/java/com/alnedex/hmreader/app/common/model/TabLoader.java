/*
 * Loads tab definitions from the bundled tab.json asset, not the network. The tab node is parsed
 * with TabParser and the list is passed to the callback.
 */
package com.alnedex.hmreader.app.common.model;

import android.content.Context;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.LocalFileManager;
import com.alnedex.hmreader.app.bean.TabInfo;
import com.alnedex.hmreader.common.parser.TabParser;

import java.util.ArrayList;

public class TabLoader {
    public void loadTabs(Context context, ActionCallback<ArrayList<TabInfo>> callback) {
        LocalFileManager.newInstance().node("tab").parser(TabParser.class).fileName("tab.json").context(context).assets(callback);
    }
}
