/*
 * Loads push messages asynchronously from a PushMessageRepository it creates and reports to a
 * PushMessageView through PushCallback. cancelPushMessages clears that repository.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.alnedex.hmreader.app.mine.view.PushMessageView;
import com.alnedex.hmreader.app.mine.data.PushMessageRepository;

public class PushPresenter {
    PushMessageView view;

    private PushMessageRepository model;

    public PushPresenter(PushMessageView view) {
        this.view = view;
        model = new PushMessageRepository();
    }

    public void loadPushMessages() {
        model.loadAllAsync(new PushCallback(this));
    }

    public void cancelPushMessages() {
        if (model != null) {
            model.clear();
        }
    }
}
