package com.alnedex.hmreader.app.bean;

import org.greenrobot.greendao.Property;

/**
 * Property ordinals and column names must match UserDao.createTable and the cursor offsets in
 * UserDao.readEntity.
 */
public class UserDao$Properties {
    /**
     * The true flag marks USER_ID as the primary key; every other property passes false.
     */
    public static final Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
    public static final Property UserAvatar = new Property(1, String.class, "userAvatar", false, "USER_AVATAR");
    public static final Property UserNickName = new Property(2, String.class, "userNickName", false, "USER_NICK_NAME");
    public static final Property UserSex = new Property(3, String.class, "userSex", false, "USER_SEX");
    public static final Property UserBirthDay = new Property(4, String.class, "userBirthDay", false, "USER_BIRTH_DAY");
    public static final Property UserArea = new Property(5, String.class, "userArea", false, "USER_AREA");
    public static final Property UserPersonality = new Property(6, String.class, "userPersonality", false, "USER_PERSONALITY");
    public static final Property UserPsw = new Property(7, String.class, "userPsw", false, "USER_PSW");
    public static final Property PhoneNum = new Property(8, String.class, "phoneNum", false, "PHONE_NUM");
    public static final Property Register = new Property(9, boolean.class, "register", false, "REGISTER");

    public UserDao$Properties() {
    }
}
