/*
 * Handles the account. The SMS code request, login, guest registration, profile updates and avatar
 * upload go out through the shared request manager. setCurrentUser and setLoggedIn record the
 * outcome in AppConfig, in preferences and in a single-row User table. The user id is held in
 * AppConfig.lastPageUrl and in the app_user_id preference; login sends it along, and registerGuest
 * contacts the server only when that preference lacks a usable id. updateProfile reads its values
 * from AppConfig.currentUser, so setCurrentUser must have run before it.
 */
package com.alnedex.hmreader.app.mine.data;

import android.content.Context;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.Request;
import com.iflytek.lab.net.RequestManager;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.bookshelf.presenter.ShelfLoader;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.layout.AppConfig;
import com.alnedex.hmreader.common.parser.UserIdParser;
import com.alnedex.hmreader.common.parser.UserJsonParser;
import com.alnedex.hmreader.common.prefs.ApiUrls;

import java.io.File;
import java.util.List;

public class UserManager {

    /**
     * 验证码登录
     */
    public void login(Context context, String tel, String code, ActionCallback<User> callback) {
        // userId is taken from AppConfig.lastPageUrl, which setCurrentUser fills with the user's
        // id. tel and code are sent as loginName and sendCode.
        RequestManager.getInstance().enqueue(Request.newInstance().post().url(ApiUrls.LOGIN_URL).parser(UserJsonParser.class).addParams("loginName", tel).addParams("sendCode", code).addParams("userId", AppConfig.lastPageUrl).callback(callback));
    }

    /**
     * 保存当前用户数据
     */
    public void setCurrentUser(User user) {
        if (user != null) {
            AppConfig.currentUser = user;
            // lastPageUrl holds the user id here, and login later sends it as userId.
            AppConfig.lastPageUrl = user.getUserId();
            // Saving the id under app_user_id makes registerGuest skip the guest request on later
            // calls.
            PreferenceUtils.getInstance().putString("app_user_id", AppConfig.lastPageUrl);
            // The table keeps one row: the user who signed in last takes the place of any other.
            HMApp.getInstance().getDaoSession().getUserDao().deleteAll();
            HMApp.getInstance().getDaoSession().getUserDao().insert(user);
        }
    }

    /**
     * 更新
     */
    public void updateUser(User user) {
        // Only the stored row is written. AppConfig.currentUser and the saved id are left as they
        // are.
        HMApp.getInstance().getDaoSession().getUserDao().update(user);

    }

    public User getCurrentUser() {
        try {
            // limit(1) is enough because setCurrentUser keeps a single row. With no row, or after
            // a printed error, null is returned.
            List<User> list = HMApp.getInstance().getDaoSession().getUserDao().queryBuilder().limit(1).list();
            if (list != null && list.size() >= 1) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void setLoggedIn(boolean isLoggedIn) {
        // Both the in-memory flag and the app_user_is_login preference are set.
        // CollectRepository.fetchRemote reads the in-memory flag as its userType.
        AppConfig.isLogin = isLoggedIn;
        PreferenceUtils.getInstance().putBoolean("app_user_is_login", isLoggedIn);
    }

    public void requestSmsCode(Context context, String tel, ActionCallback callback) {
        RequestManager.getInstance().enqueue(Request.newInstance().get().url(ApiUrls.SMS_CODE_URL).addParams("phoneNum", tel).callback(callback));
    }

    /**
     * 获取指定的用户信息
     */
    public void fetchUser(Context context, String userId, ActionCallback<User> callback) {
        RequestManager.getInstance().enqueue(Request.newInstance().get().url(ApiUrls.USER_INFO_URL).parser(UserJsonParser.class).addParams("userId", userId + "").callback(callback));
    }

    /**
     * 退出登录
     */
    public void logout() {
        // Only starts a ShelfLoader load. The login flag, AppConfig.currentUser and the stored
        // user row are all left unchanged here.
        new ShelfLoader().load();
    }

    /**
     * 游客注册（本地没有有效用户ID时）
     */
    public void registerGuest(final ActionCallback callback) {
        String id = PreferenceUtils.getInstance().getString("app_user_id");
        // When a usable id is already stored, no request is made and the callback is never called.
        // Otherwise AppConfig.getUniqueId is sent as phoneString.
        if ("000000000000".equals(id) || StringUtils.isBlank(id)) {
            RequestManager.getInstance().enqueue(Request.newInstance().get().url(ApiUrls.REGISTER_GUEST_URL).parser(UserIdParser.class).addParams("phoneString", AppConfig.getUniqueId()).callback(callback));
        }
    }

    /**
     * 完善用户信息
     * type 为 1~5 时依次提交当前用户的签名（signature）、昵称（nickName）、性别（sex）、生日（birthday）、常驻地（region）。
     */
    public void updateProfile(Context context, String type, ActionCallback callback) {
        // For any type outside "1" to "5", both strings stay empty and the request is still sent
        // with an empty name and value.
        String pre = "", value = "";
        if ("1".equals(type)) {
            pre = "signature";
            // A null AppConfig.currentUser throws here, before any request is made.
            value = AppConfig.currentUser.getUserPersonality();
        } else if ("2".equals(type)) {
            pre = "nickName";
            value = AppConfig.currentUser.getUserNickName();
        } else if ("3".equals(type)) {
            pre = "sex";
            value = AppConfig.currentUser.getUserSex();
        } else if ("4".equals(type)) {
            pre = "birthday";
            value = AppConfig.currentUser.getUserBirthDay();
        } else if ("5".equals(type)) {
            pre = "region";
            value = AppConfig.currentUser.getUserArea();
        }
        // Sent as a PUT that carries only the one chosen field.
        RequestManager.getInstance().enqueue(Request.newInstance().put().url(ApiUrls.PROFILE_UPDATE_URL).addParams(pre, value).callback(callback));
    }

    /**
     * 上传头像
     */
    public void uploadAvatar(File file, ActionCallback callback) {
        // The file is attached under the name "file", with fileType fixed at "0".
        RequestManager.getInstance().enqueue(Request.newInstance().post().url(ApiUrls.AVATAR_UPLOAD_URL).file("file", file).addParams("fileType", "0").callback(callback));
    }
}
