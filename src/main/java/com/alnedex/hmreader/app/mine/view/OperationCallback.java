/*
 * Two-outcome callback: one method runs on confirmation, the other on cancellation.
 */
package com.alnedex.hmreader.app.mine.view;

public interface OperationCallback {

    void onConfirm();

    void onCancel();
}
