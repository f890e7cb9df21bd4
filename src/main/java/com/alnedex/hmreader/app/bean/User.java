/*
 * User profile entity that greenDAO maps to the USER table through UserDao. Every String field
 * starts as an empty string and sex starts as "0", but values read back from the database may be
 * null. The avatar field can hold a local URI or a value that absoluteAvatarUrl passes on to
 * AppConfig.resolveOssUrl.
 */
package com.alnedex.hmreader.app.bean;

import android.net.Uri;

import com.facebook.common.util.UriUtil;
import com.alnedex.hmreader.common.layout.AppConfig;

/**
 * Entity mapped to table "USER".
 */
public class User {
    private String userId = "";
    private String userAvatar = "";
    private String userNickName = "";
    private String userSex = "0";
    private String userBirthDay = "";
    private String userArea = "";
    private String userPersonality = "";
    private String userPsw = "";
    private String phoneNum = "";
    private boolean register;

    public User() {
    }

    /**
     * Full constructor that UserDao.readEntity uses, with arguments in table column order. It
     * stores nulls as given, replacing the field defaults.
     */
    public User(String userId, String userAvatar, String userNickName, String userSex, String userBirthDay, String userArea, String userPersonality, String userPsw, String phoneNum, boolean register) {
        this.userId = userId;
        this.userAvatar = userAvatar;
        this.userNickName = userNickName;
        this.userSex = userSex;
        this.userBirthDay = userBirthDay;
        this.userArea = userArea;
        this.userPersonality = userPersonality;
        this.userPsw = userPsw;
        this.phoneNum = phoneNum;
        this.register = register;
    }

    /**
     * Returns the stored value unchanged when UriUtil sees a local file or local resource URI, so
     * a file: URI comes back as is. Any other value goes through AppConfig.resolveOssUrl.
     * userAvatar must not be null, since it is handed straight to Uri.parse.
     */
    public String absoluteAvatarUrl() {
        Uri uri = Uri.parse(userAvatar);
        return UriUtil.isLocalFileUri(uri) || UriUtil.isLocalResourceUri(uri) ? userAvatar : AppConfig.resolveOssUrl(userAvatar);
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    /**
     * Same value as isRegister. UserDao calls this one when binding and reading the REGISTER
     * column.
     */
    public boolean getRegister() {
        return register;
    }

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getUserBirthDay() {
        return userBirthDay;
    }

    public void setUserBirthDay(String userBirthDay) {
        this.userBirthDay = userBirthDay;
    }

    public String getUserArea() {
        return userArea;
    }

    public void setUserArea(String userArea) {
        this.userArea = userArea;
    }

    public String getUserPersonality() {
        return userPersonality;
    }

    public void setUserPersonality(String userPersonality) {
        this.userPersonality = userPersonality;
    }

    public String getUserPsw() {
        return userPsw;
    }

    public void setUserPsw(String userPsw) {
        this.userPsw = userPsw;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }
}
