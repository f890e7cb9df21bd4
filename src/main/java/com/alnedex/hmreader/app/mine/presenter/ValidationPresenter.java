/*
 * Requests an SMS code for a phone number through its own UserManager; ValidationCallback shows
 * content or failure on the StateView.
 */
package com.alnedex.hmreader.app.mine.presenter;

import android.content.Context;

import com.alnedex.hmreader.app.mine.view.StateView;
import com.alnedex.hmreader.app.mine.data.UserManager;

public class ValidationPresenter {
    StateView view;

    UserManager model;

    public ValidationPresenter(StateView view) {
        this.view = view;
        model = new UserManager();
    }

    public void sendVerificationCode(Context context, String phoneNumber) {
        model.requestSmsCode(context, phoneNumber, new ValidationCallback(this));
    }

}
