/*
 * Listener interface with start and end hooks around a load that yields a list of TabInfo.
 */
package com.alnedex.hmreader.app.common.callback;

import com.alnedex.hmreader.app.bean.TabInfo;

import java.util.ArrayList;

public interface TabsCallback {

	void onLoadStart();

	void onTabsLoaded(ArrayList<TabInfo> tabs);

	void onLoadEnd();

}
