/*
 * Holds the retry state that UniqueIdCallback reads and increments while it re-requests a guest id
 * through this presenter's UserManager.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.alnedex.hmreader.app.mine.data.UserManager;

public class UniqueIdPresenter {
    int retryCount = 0;

    int maxRetries = 5;

    private UserManager model;

    public UniqueIdPresenter() {
        model = new UserManager();
    }

    public void fetchUniqueId() {
        model.registerGuest(new UniqueIdCallback(this));
    }
}
