/*
 * Checks for an update through an UpdateApi it creates and reports to its UpdateView via
 * UpdateCallback.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.alnedex.hmreader.app.mine.view.UpdateView;
import com.alnedex.hmreader.app.mine.data.UpdateApi;

public class UpdatePresenter {
    UpdateView view;

    UpdateApi model;

    public UpdatePresenter(UpdateView view) {
        this.view = view;
        model = new UpdateApi();
    }

    public void checkUpdate() {
        model.checkUpdate(new UpdateCallback(this));
    }
}
