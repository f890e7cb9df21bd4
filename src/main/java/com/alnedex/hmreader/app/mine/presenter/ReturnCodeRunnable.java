/*
 * Runs on the UI thread after an SMS-code request returns. It parses the raw JSON and calls
 * showContent on the ValidationPresenter's view when returnCode equals "0000", or showFailure
 * otherwise.
 */
package com.alnedex.hmreader.app.mine.presenter;

import org.json.JSONObject;

class ReturnCodeRunnable implements Runnable {
    final ValidationCallback callback;
    final String json;

    ReturnCodeRunnable(ValidationCallback callback, String json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            JSONObject messageObj = new JSONObject(json);
            // optString returns an empty string when the key is missing, and that value takes the
            // failure branch.
            String returnCode = messageObj.optString("returnCode");
            if ("0000".equals(returnCode)) {
                if (callback.presenter.view != null) {
                    callback.presenter.view.showContent();
                }
            } else {
                if (callback.presenter.view != null) {
                    callback.presenter.view.showFailure();
                }
            }
        } catch (Exception e) {
            // Any exception, such as malformed JSON, also ends in showFailure. A non-null view
            // therefore always gets exactly one of the two calls.
            e.printStackTrace();
            if (callback.presenter.view != null) {
                callback.presenter.view.showFailure();
            }
        }
    }
}
