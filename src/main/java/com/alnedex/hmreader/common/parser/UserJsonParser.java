/*
 * Maps a user JSON object onto a User bean; parse delegates to parseUser, so the parser can serve
 * wherever an AbstractParser is expected.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.User;

import org.json.JSONObject;

public class UserJsonParser extends AbstractParser {

    /**
     * The opt getters return defaults instead of throwing for missing keys; several JSON keys
     * differ from the setters, such as iconUrl to avatar and region to area.
     */
    public User parseUser(JSONObject jsonObject) {
        User user = new User();
        user.setUserId(jsonObject.optString("userId"));
        user.setUserAvatar(jsonObject.optString("iconUrl"));
        user.setUserNickName(jsonObject.optString("nickName"));
        user.setUserSex(jsonObject.optString("sex"));
        user.setUserBirthDay(jsonObject.optString("birthday"));
        user.setUserArea(jsonObject.optString("region"));
        user.setUserPersonality(jsonObject.optString("signature"));
        user.setPhoneNum(jsonObject.optString("phoneNum"));
        user.setRegister(jsonObject.optBoolean("register"));
        return user;
    }

    @Override
    public Object parse(JSONObject jsonObject) {
        return parseUser(jsonObject);
    }
}
