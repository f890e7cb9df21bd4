/*
 * Two-state view callback that either shows its content or shows a failure.
 */
package com.alnedex.hmreader.app.mine.view;

public interface StateView {
    void showContent();

    void showFailure();
}
