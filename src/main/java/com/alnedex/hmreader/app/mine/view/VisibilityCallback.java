package com.alnedex.hmreader.app.mine.view;

/**
 * Callback pair that is told when something is shown and when it is hidden.
 */
public interface VisibilityCallback {

    void onShow();

    void onHide();
}
