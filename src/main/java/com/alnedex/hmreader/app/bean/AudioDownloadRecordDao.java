/*
 * Maps AudioDownloadRecord objects to rows of the AUDIO_DOWNLOAD_RECORD SQLite table through
 * greenDAO's AbstractDao, keyed by a Long row id. The static table methods build and remove the
 * schema. Both bindValues overloads write an entity's fields into statement parameters 1 to 8 in
 * column order, and readKey and readEntity turn cursor columns, counted from an offset, back into
 * objects. The column order in Properties, the CREATE TABLE text, the bind indexes and the cursor
 * offsets must all agree, or every later field shifts by one. After an insert, the new row id is
 * written back into the entity as its key.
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
 * DAO for table "AUDIO_DOWNLOAD_RECORD".
*/
public class AudioDownloadRecordDao extends AbstractDao<AudioDownloadRecord, Long> {

    /**
     * The SQL strings below spell out the table name themselves instead of using this constant, so
     * a rename must change both.
     */
    public static final String TABLENAME = "AUDIO_DOWNLOAD_RECORD";

    /**
     * Properties of entity AudioDownloadRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal; it equals the cursor offset used
         * in readEntity and is one less than the bind index. Ordinal 0 with the primary-key flag
         * set makes "_id" the key column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OuterId = new Property(1, String.class, "outerId", false, "OUTER_ID");
        public final static Property OuterTitle = new Property(2, String.class, "outerTitle", false, "OUTER_TITLE");
        public final static Property OuterSubtitle = new Property(3, String.class, "outerSubtitle", false, "OUTER_SUBTITLE");
        public final static Property OuterThumb = new Property(4, String.class, "outerThumb", false, "OUTER_THUMB");
        public final static Property OuterType = new Property(5, String.class, "outerType", false, "OUTER_TYPE");
        /**
         * These two use primitive types to match their NOT NULL columns, so they are always bound
         * and read without null checks.
         */
        public final static Property LastDownloadTime = new Property(6, long.class, "lastDownloadTime", false, "LAST_DOWNLOAD_TIME");
        public final static Property Visibility = new Property(7, boolean.class, "visibility", false, "VISIBILITY");
    };


    public AudioDownloadRecordDao(DaoConfig config) {
        super(config);
    }
    
    public AudioDownloadRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the call succeeds on a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id lets SQLite choose a new key whenever parameter 1 is left NULL on
        // insert.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_DOWNLOAD_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OUTER_ID\" TEXT," + // 1: outerId
                "\"OUTER_TITLE\" TEXT," + // 2: outerTitle
                "\"OUTER_SUBTITLE\" TEXT," + // 3: outerSubtitle
                "\"OUTER_THUMB\" TEXT," + // 4: outerThumb
                "\"OUTER_TYPE\" TEXT," + // 5: outerType
                "\"LAST_DOWNLOAD_TIME\" INTEGER NOT NULL ," + // 6: lastDownloadTime
                "\"VISIBILITY\" INTEGER NOT NULL );"); // 7: visibility
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_DOWNLOAD_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioDownloadRecord entity) {
        // Clearing first resets every parameter to NULL, so a skipped null field stores NULL
        // instead of a value left from the previous entity bound to a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so the autoincrement column assigns a fresh key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String outerId = entity.getOuterId();
        if (outerId != null) {
            stmt.bindString(2, outerId);
        }
 
        String outerTitle = entity.getOuterTitle();
        if (outerTitle != null) {
            stmt.bindString(3, outerTitle);
        }
 
        String outerSubtitle = entity.getOuterSubtitle();
        if (outerSubtitle != null) {
            stmt.bindString(4, outerSubtitle);
        }
 
        String outerThumb = entity.getOuterThumb();
        if (outerThumb != null) {
            stmt.bindString(5, outerThumb);
        }
 
        String outerType = entity.getOuterType();
        if (outerType != null) {
            stmt.bindString(6, outerType);
        }
        // Always bound; a primitive long cannot be null.
        stmt.bindLong(7, entity.getLastDownloadTime());
        // The boolean is stored as an integer: true becomes 1 and false becomes 0.
        stmt.bindLong(8, entity.getVisibility() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, but against Android's SQLiteStatement; the
     * two bodies must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioDownloadRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String outerId = entity.getOuterId();
        if (outerId != null) {
            stmt.bindString(2, outerId);
        }
 
        String outerTitle = entity.getOuterTitle();
        if (outerTitle != null) {
            stmt.bindString(3, outerTitle);
        }
 
        String outerSubtitle = entity.getOuterSubtitle();
        if (outerSubtitle != null) {
            stmt.bindString(4, outerSubtitle);
        }
 
        String outerThumb = entity.getOuterThumb();
        if (outerThumb != null) {
            stmt.bindString(5, outerThumb);
        }
 
        String outerType = entity.getOuterType();
        if (outerType != null) {
            stmt.bindString(6, outerType);
        }
        stmt.bindLong(7, entity.getLastDownloadTime());
        stmt.bindLong(8, entity.getVisibility() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so offset + 0 is _id. A NULL
        // id returns null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AudioDownloadRecord readEntity(Cursor cursor, int offset) {
        // Each field is read at offset plus its ordinal, and NULL string columns become null.
        // Visibility is read as a short and compared to 0, so a stored 1 yields true, 0 yields
        // false, and any other nonzero value also yields true.
        AudioDownloadRecord entity = new AudioDownloadRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // outerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // outerTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // outerSubtitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // outerThumb
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // outerType
            cursor.getLong(offset + 6), // lastDownloadTime
            cursor.getShort(offset + 7) != 0 // visibility
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AudioDownloadRecord entity, int offset) {
        // Refills an existing entity in place from the same column layout, overwriting every field
        // including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOuterId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOuterTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOuterSubtitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOuterThumb(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOuterType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastDownloadTime(cursor.getLong(offset + 6));
        entity.setVisibility(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AudioDownloadRecord entity, long rowId) {
        // rowId is the key SQLite assigned on insert. Storing it in the entity lets later calls
        // find this row through getKey.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AudioDownloadRecord entity) {
        // A null entity yields a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AudioDownloadRecord entity) {
        // Returns false for an entity whose id has never been set, which is the case before its
        // first insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
