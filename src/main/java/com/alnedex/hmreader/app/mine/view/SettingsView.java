package com.alnedex.hmreader.app.mine.view;

/**
 * Feedback form that supplies the values SettingsPresenter submits and hears the result.
 */
public interface SettingsView {

    String getFeedbackType();

    String getImei();

    String getImsi();

    String getContent();

    String getContact();

    String getDeviceInfo();

    void onFeedbackSuccess();

    void onFeedbackFailure();
}
