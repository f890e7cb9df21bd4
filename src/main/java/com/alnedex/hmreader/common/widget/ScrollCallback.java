/*
 * Callback set for scroll events: top and bottom edges, idle, offset-and-range updates, and item
 * selection or change by index.
 */
package com.alnedex.hmreader.common.widget;

public interface ScrollCallback {
	void onScrollTop();
	
	void onScrollBottom();
	
	void onScrollIdle();
	
	void onScrolled(int dx, int dy, int scrollPosition, int scrollMax);
	
	void onItemSelected(int index);
	
	void onItemChanged(int index);
}
