/*
 * Maps PushMessageInfo objects to rows of the PUSH_MESSAGE_INFO SQLite table through greenDAO's
 * AbstractDao. Each column's ordinal is shared by four places: the Properties list, the column
 * order in createTable, the 1-based parameters filled by the bindValues methods, and the
 * offset+0..7 reads in readEntity, so all four must change together. The key type is Void:
 * readKey, getKey and updateKeyAfterInsert return null and hasKey returns false, so this DAO hands
 * greenDAO no key for any entity. Seven columns are nullable TEXT; read is the only INTEGER NOT
 * NULL column and is stored as 0 or 1.
 */
package com.alnedex.hmreader.app.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PUSH_MESSAGE_INFO".
 */
public class PushMessageInfoDao extends AbstractDao<PushMessageInfo, Void> {

    /**
     * Same name as the quoted table in createTable and dropTable; a rename must touch all three.
     */
    public static final String TABLENAME = "PUSH_MESSAGE_INFO";

    /**
     * Properties of entity PushMessageInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. It equals the cursor offset used in readEntity
         * and is one less than the parameter index used in bindValues, so MsgId is ordinal 0 and
         * bind index 1.
         */
        public static final Property MsgId = new Property(0, String.class, "msgId", false, "MSG_ID");
        public static final Property MsgType = new Property(1, String.class, "msgType", false, "MSG_TYPE");
        public static final Property MsgTitle = new Property(2, String.class, "msgTitle", false, "MSG_TITLE");
        public static final Property MsgContent = new Property(3, String.class, "msgContent", false, "MSG_CONTENT");
        public static final Property MsgTime = new Property(4, String.class, "msgTime", false, "MSG_TIME");
        public static final Property MsgCover = new Property(5, String.class, "msgCover", false, "MSG_COVER");
        public static final Property Msghtml = new Property(6, String.class, "msghtml", false, "MSGHTML");
        /**
         * Backed by a primitive boolean, so unlike the String columns it can never be null and
         * maps to the NOT NULL INTEGER column.
         */
        public static final Property Read = new Property(7, boolean.class, "read", false, "READ");
    }

    public PushMessageInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning session on to greenDAO; the single-argument form above builds the DAO from
     * the config alone.
     */
    public PushMessageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because readEntity reads columns
        // by position.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_MESSAGE_INFO\" (" + //
                "\"MSG_ID\" TEXT," + // 0: msgId
                "\"MSG_TYPE\" TEXT," + // 1: msgType
                "\"MSG_TITLE\" TEXT," + // 2: msgTitle
                "\"MSG_CONTENT\" TEXT," + // 3: msgContent
                "\"MSG_TIME\" TEXT," + // 4: msgTime
                "\"MSG_COVER\" TEXT," + // 5: msgCover
                "\"MSGHTML\" TEXT," + // 6: msghtml
                "\"READ\" INTEGER NOT NULL );"); // 7: read
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_MESSAGE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PushMessageInfo entity) {
        // Null fields below are skipped rather than bound. Clearing first makes a skipped
        // parameter read as NULL instead of keeping the previous entity's value when greenDAO
        // reuses the compiled statement.
        stmt.clearBindings();
 
        String msgId = entity.getMsgId();
        // Leaving a parameter unbound stores SQL NULL, which readEntity turns back into a null
        // field.
        if (msgId != null) {
            stmt.bindString(1, msgId);
        }
 
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(2, msgType);
        }
 
        String msgTitle = entity.getMsgTitle();
        if (msgTitle != null) {
            stmt.bindString(3, msgTitle);
        }
 
        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(4, msgContent);
        }
 
        String msgTime = entity.getMsgTime();
        if (msgTime != null) {
            stmt.bindString(5, msgTime);
        }
 
        String msgCover = entity.getMsgCover();
        if (msgCover != null) {
            stmt.bindString(6, msgCover);
        }
 
        String msghtml = entity.getMsghtml();
        if (msghtml != null) {
            stmt.bindString(7, msghtml);
        }
        // The boolean becomes 1 for true and 0 for false, which satisfies the NOT NULL constraint
        // on READ.
        stmt.bindLong(8, entity.getRead() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PushMessageInfo entity) {
        // Same binding as the SQLiteStatement version above, routed through greenDAO's Database
        // abstraction; the two bodies must stay identical.
        stmt.clearBindings();
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(1, msgId);
        }
 
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(2, msgType);
        }
 
        String msgTitle = entity.getMsgTitle();
        if (msgTitle != null) {
            stmt.bindString(3, msgTitle);
        }
 
        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(4, msgContent);
        }
 
        String msgTime = entity.getMsgTime();
        if (msgTime != null) {
            stmt.bindString(5, msgTime);
        }
 
        String msgCover = entity.getMsgCover();
        if (msgCover != null) {
            stmt.bindString(6, msgCover);
        }
 
        String msghtml = entity.getMsghtml();
        if (msghtml != null) {
            stmt.bindString(7, msghtml);
        }
        stmt.bindLong(8, entity.getRead() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With a Void key there is nothing to read, so every row yields a null key.
        return null;
    }    

    @Override
    public PushMessageInfo readEntity(Cursor cursor, int offset) {
        // The offset is the entity's first column within the cursor, so these reads also work when
        // this entity's columns do not start at 0. A NULL column becomes a null field, and any
        // non-zero READ value counts as true.
        PushMessageInfo entity = new PushMessageInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // msgId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msgContent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msgTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // msgCover
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // msghtml
            cursor.getShort(offset + 7) != 0 // read
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PushMessageInfo entity, int offset) {
        // Refills an existing object in place using the same column layout as the
        // constructor-based readEntity above.
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMsgType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsgContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsgCover(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsghtml(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any non-zero stored value reads back as true, for example 1 gives true and 0 gives
        // false.
        entity.setRead(cursor.getShort(offset + 7) != 0);
     }
    
    @Override
    protected final Void updateKeyAfterInsert(PushMessageInfo entity, long rowId) {
        // There is no key field to receive the row id, so rowId is ignored.
        return null;
    }
    
    @Override
    public Void getKey(PushMessageInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(PushMessageInfo entity) {
        // Always false, because this entity has no key that greenDAO can inspect.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to greenDAO that this entity type supports update operations.
        return true;
    }
    
}
