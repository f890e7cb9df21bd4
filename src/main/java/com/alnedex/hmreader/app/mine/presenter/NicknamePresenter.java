/*
 * Sends a new nickname through updateProfile on a UserManager it creates, with a NicknameCallback
 * bound to this presenter.
 */
package com.alnedex.hmreader.app.mine.presenter;

import android.content.Context;

import com.alnedex.hmreader.app.mine.view.EmptyCallback;
import com.alnedex.hmreader.app.mine.data.UserManager;

public class NicknamePresenter {
    EmptyCallback view;

    UserManager model;

    public NicknamePresenter(EmptyCallback view) {
        this.view = view;
        model = new UserManager();
    }

    public void updateNickname(Context context, String nickName) {
        model.updateProfile(context, nickName, new NicknameCallback(this));
    }
}
