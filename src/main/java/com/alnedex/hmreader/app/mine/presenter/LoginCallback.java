/*
 * Completes a phone login. For a returned user it stores the user id in preferences under
 * app_user_id and in AppConfig.lastPageUrl, and logs out the previous session on the presenter's
 * UserManager. It then clears a new CollectRepository and opens MineInformationActivityBase when
 * the user's register flag is set. Finally it records the user as current and logged in and calls
 * onConfirm on the view. A null user or a failure calls onCancel instead.
 */
package com.alnedex.hmreader.app.mine.presenter;

import android.content.Context;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.mine.controller.MineInformationActivityBase;
import com.alnedex.hmreader.app.mine.data.CollectRepository;
import com.alnedex.hmreader.common.layout.AppConfig;

class LoginCallback extends ActionCallback {
    final LoginPresenter presenter;
    final Context context;

    LoginCallback(LoginPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        handleLoginSuccess((User) response);
    }

    public void handleLoginSuccess(User user) {
        if (user != null) {
            PreferenceUtils.getInstance().putString("app_user_id", user.getUserId());
            AppConfig.lastPageUrl = user.getUserId();
            user.setUserAvatar(user.getUserAvatar());
            // logout runs before setCurrentUser and setLoggedIn, so the new user's state is set
            // after the old session is dropped.
            presenter.model.logout();
            CollectRepository repository = new CollectRepository();
            repository.clear();
            if (AppConfig.currentUser == null || AppConfig.currentUser.getPhoneNum().equals(user.getPhoneNum())) {
                if (user.getRegister()) {
                    MineInformationActivityBase.start(context);
                }
            } else {
                if (user.getRegister()) {
                    MineInformationActivityBase.start(context);
                }
            }
            presenter.model.setCurrentUser(user);
            // The logged-in flag and onConfirm run only when the user is non-null.
            presenter.model.setLoggedIn(true);
            if (presenter.view != null) {
                presenter.view.onConfirm();
            }
        } else if (presenter.view != null) {
            presenter.view.onCancel();
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (presenter.view != null) {
            presenter.view.onCancel();
        }
    }
}
