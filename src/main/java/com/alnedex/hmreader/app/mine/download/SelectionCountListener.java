/*
 * Receives the number of selected rows after each selection toggle in the download list.
 */
package com.alnedex.hmreader.app.mine.download;

public interface SelectionCountListener {

    void onSelectionCountChanged(int selectionCount);
}
