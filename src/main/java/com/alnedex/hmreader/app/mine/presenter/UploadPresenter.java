/*
 * Uploads an avatar file through its own UserManager; UploadCallback toggles the
 * VisibilityCallback view on the result.
 */
package com.alnedex.hmreader.app.mine.presenter;

import java.io.File;

import com.alnedex.hmreader.app.mine.view.VisibilityCallback;
import com.alnedex.hmreader.app.mine.data.UserManager;

public class UploadPresenter {
    VisibilityCallback view;

    UserManager model;

    public UploadPresenter(VisibilityCallback view) {
        this.view = view;
        model = new UserManager();
    }

    public void uploadAvatarFile(File avatarFile) {
        model.uploadAvatar(avatarFile, new UploadCallback(this));
    }
}
