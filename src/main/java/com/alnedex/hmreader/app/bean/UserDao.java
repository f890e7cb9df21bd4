/*
 * greenDAO data access object that maps User to the USER table, keyed by the text userId. Table
 * creation, statement binding, cursor reading and the Properties ordinals all share one ten-column
 * order, from USER_ID at 0 to REGISTER at 9. On write, bindValues binds 1-based parameters and
 * leaves null strings unbound. On read, readEntity turns NULL columns back into null fields and
 * the REGISTER integer into a boolean.
 */
package com.alnedex.hmreader.app.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserDao extends AbstractDao<User, String> {

    public static final String TABLENAME = "USER";

    /**
     * Column metadata for queries. Each ordinal equals the column position, and only UserId is
     * marked as the primary key.
     */
    public static class Properties {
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

        public Properties() {
        }
    }

    /**
     * Both constructors hand the configuration to AbstractDao; the second also passes the
     * DaoSession along.
     */
    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement gains IF NOT EXISTS, so running it on a database that
     * already has USER does nothing instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the bind indexes in bindValues, the offsets in readEntity
        // and the ordinals in Properties.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"USER_AVATAR\" TEXT," + // 1: userAvatar
                "\"USER_NICK_NAME\" TEXT," + // 2: userNickName
                "\"USER_SEX\" TEXT," + // 3: userSex
                "\"USER_BIRTH_DAY\" TEXT," + // 4: userBirthDay
                "\"USER_AREA\" TEXT," + // 5: userArea
                "\"USER_PERSONALITY\" TEXT," + // 6: userPersonality
                "\"USER_PSW\" TEXT," +  // 7: userPsw
                "\"PHONE_NUM\" TEXT," + // 8: phoneNum
                "\"REGISTER\" INTEGER NOT NULL );");
    }

    /**
     * ifExists adds IF EXISTS, so dropping a table that is not there does not fail.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /**
     * Binds each field to its 1-based parameter, from userId at 1 to register at 10, one higher
     * than the matching Properties ordinal.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // A reused statement keeps its earlier bindings, so clearing first means a null field is
        // left unbound and stored as NULL rather than a previous row's value.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(2, userAvatar);
        }

        String userNickName = entity.getUserNickName();
        if (userNickName != null) {
            stmt.bindString(3, userNickName);
        }

        String userSex = entity.getUserSex();
        if (userSex != null) {
            stmt.bindString(4, userSex);
        }
        String userBirthDay = entity.getUserBirthDay();
        if (userBirthDay != null) {
            stmt.bindString(5, userBirthDay);
        }
        String userArea = entity.getUserArea();
        if (userArea != null) {
            stmt.bindString(6, userArea);
        }
        String userPersonality = entity.getUserPersonality();
        if (userPersonality != null) {
            stmt.bindString(7, userPersonality);
        }
        String userPsw = entity.getUserPsw();
        if (userPsw != null) {
            stmt.bindString(8, userPsw);
        }
        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(9, phoneNum);
        }
        // REGISTER is NOT NULL, so it is bound every time, as 1 for true and 0 for false.
        stmt.bindLong(10, entity.getRegister() ? 1L : 0L);
    }

    /**
     * Same binding as the DatabaseStatement version, for the platform SQLiteStatement. The two
     * must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(2, userAvatar);
        }

        String userNickName = entity.getUserNickName();
        if (userNickName != null) {
            stmt.bindString(3, userNickName);
        }

        String userSex = entity.getUserSex();
        if (userSex != null) {
            stmt.bindString(4, userSex);
        }
        String userBirthDay = entity.getUserBirthDay();
        if (userBirthDay != null) {
            stmt.bindString(5, userBirthDay);
        }
        String userArea = entity.getUserArea();
        if (userArea != null) {
            stmt.bindString(6, userArea);
        }
        String userPersonality = entity.getUserPersonality();
        if (userPersonality != null) {
            stmt.bindString(7, userPersonality);
        }
        String userPsw = entity.getUserPsw();
        if (userPsw != null) {
            stmt.bindString(8, userPsw);
        }
        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(9, phoneNum);
        }
        stmt.bindLong(10, entity.getRegister() ? 1L : 0L);
    }

    /**
     * A null entity gives a null key rather than throwing.
     */
    @Override
    public String getKey(User entity) {
        if (entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, the entity must not be null here.
     */
    @Override
    public boolean hasKey(User entity) {
        return entity.getUserId() != null;
    }

    /**
     * Reports to AbstractDao that User entities can be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Reads ten columns starting at offset, which is the index of USER_ID in the cursor. For
     * example, offset 3 reads USER_ID from column 3 and REGISTER from column 12.
     */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // NULL text columns become null fields, replacing the empty-string defaults. REGISTER
        // becomes true for any non-zero value.
        User entity = new User(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userAvatar
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userNickName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userSex
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userBirthDay
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userArea
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userPersonality
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userPsw
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // phoneNum
                cursor.getShort(offset + 9) != 0 // register
        );
        return entity;
    }

    /**
     * Refills an existing User in place, using the same offsets and null handling as the
     * readEntity that builds a new one.
     */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserAvatar(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserSex(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserBirthDay(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserArea(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserPersonality(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserPsw(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhoneNum(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRegister(cursor.getShort(offset + 9) != 0);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the USER_ID column at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * The key is the text userId, not the SQLite row id, so rowId is ignored and the entity's own
     * id is returned.
     */
    @Override
    protected final String updateKeyAfterInsert(User entity, long rowId) {
        return entity.getUserId();
    }
}
