/*
 * Supplies the update-check URL and receives whether any book had updates.
 */
package com.alnedex.hmreader.app.bookshelf.listener;

public interface UpdateListener {

    void onUpdateResult(boolean hasUpdate);

    String getUpdateUrl();
}
