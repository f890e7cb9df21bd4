/*
 * Submits feedback through a FeedbackApi it creates, using values read from the SettingsView.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.alnedex.hmreader.app.mine.view.SettingsView;
import com.alnedex.hmreader.app.mine.data.FeedbackApi;

public class SettingsPresenter {
    SettingsView view;
    private FeedbackApi model;

    public SettingsPresenter(SettingsView view) {
        this.view = view;
        model = new FeedbackApi();
    }

    /**
     * All six values are read from the view at call time, so the view must be non-null here even
     * though the callback checks it.
     */
    public void loadSettings() {
        model.submitFeedback(view.getContent(), view.getImei(), view.getDeviceInfo(), view.getImsi(), view.getFeedbackType(),
                view.getContact(), new SettingsCallback(this));
    }
}
