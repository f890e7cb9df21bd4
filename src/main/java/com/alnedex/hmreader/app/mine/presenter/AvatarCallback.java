/*
 * Handles the user returned by UserManager.fetchUser. A non-null user becomes the current user on
 * the presenter's UserManager. A null user, the start event or a failure change nothing and notify
 * no view.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.User;

class AvatarCallback extends ActionCallback {
    final AvatarPresenter presenter;

    AvatarCallback(AvatarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object response) {
        handleAvatarSaved((User) response);
    }

    public void handleAvatarSaved(User user) {
        if (user != null) {
            user.setUserAvatar(user.getUserAvatar());
            presenter.model.setCurrentUser(user);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(IflyException e) {
    }
}
