package com.alnedex.hmreader.common.base;

/**
 * Callback that starts loading data.
 */
public interface DataLoadCallback {

	/**
	 * Begins loading data.
	 */
	public void loadData();
}
