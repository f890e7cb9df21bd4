/*
 * Starts an SMS-code login through its own UserManager. It passes the Context on so LoginCallback
 * can open the profile screen after login.
 */
package com.alnedex.hmreader.app.mine.presenter;

import android.content.Context;

import com.alnedex.hmreader.app.mine.view.OperationCallback;
import com.alnedex.hmreader.app.mine.data.UserManager;

public class LoginPresenter {
    OperationCallback view;

    UserManager model;

    public LoginPresenter(OperationCallback view) {
        this.view = view;
        model = new UserManager();
    }

    public void login(Context context, String phoneNum, String smsCode) {
        model.login(context, phoneNum, smsCode, new LoginCallback(this, context));
    }
}
