package com.alnedex.hmreader.app.bean;

import org.greenrobot.greendao.Property;

/**
 * Properties of entity PushMessageInfo.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class PushMessageInfoDao$Properties {
        /**
         * Each ordinal matches the column position in createTable and readEntity. false marks the
         * property as not the primary key, and the last argument is the SQL column name.
         */
        public static final Property MsgId = new Property(0, String.class, "msgId", false, "MSG_ID");
        public static final Property MsgType = new Property(1, String.class, "msgType", false, "MSG_TYPE");
        public static final Property MsgTitle = new Property(2, String.class, "msgTitle", false, "MSG_TITLE");
        public static final Property MsgContent = new Property(3, String.class, "msgContent", false, "MSG_CONTENT");
        public static final Property MsgTime = new Property(4, String.class, "msgTime", false, "MSG_TIME");
        public static final Property MsgCover = new Property(5, String.class, "msgCover", false, "MSG_COVER");
        public static final Property Msghtml = new Property(6, String.class, "msghtml", false, "MSGHTML");
        public static final Property Read = new Property(7, boolean.class, "read", false, "READ");
    }
