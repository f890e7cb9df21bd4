/*
 * Fetches the user with the given id through its own UserManager; AvatarCallback then records that
 * user as current.
 */
package com.alnedex.hmreader.app.mine.presenter;

import android.content.Context;

import com.alnedex.hmreader.app.mine.data.UserManager;

public class AvatarPresenter {
    UserManager model;

    public AvatarPresenter() {
        this.model = new UserManager();
    }

    public void saveUserAvatar(Context context, String userId) {
        model.fetchUser(context, userId, new AvatarCallback(this));
    }
}
