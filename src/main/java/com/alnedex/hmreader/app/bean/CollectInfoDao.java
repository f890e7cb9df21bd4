/*
 * Maps CollectInfo objects to the COLLECT_INFO SQLite table through greenDAO's AbstractDao, keyed
 * by the Long id in _id, using the same column scheme as BrowseInfoDao with its own eleven
 * columns. Property ordinal n is table column n, bind position n + 1 and cursor column offset + n,
 * and createTable, Properties, both bindValues overloads and both readEntity methods must follow
 * that order together. Time sits in the middle at ordinal 8, so a column inserted before it shifts
 * its bind position 9 and cursor index offset + 8. Inserts leave a null id unbound and
 * updateKeyAfterInsert copies the assigned row id back.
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
 * DAO for table "COLLECT_INFO".
 */
public class CollectInfoDao extends AbstractDao<CollectInfo, Long> {

    /**
     * Must match the table name in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "COLLECT_INFO";

    /**
     * Properties of entity CollectInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property and reads from _id; the ordinals here fix the cursor
         * index used in readEntity, for example HtmlUrl is 7, read at offset + 7 and bound at 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Cover = new Property(2, String.class, "cover", false, "COVER");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property CollectId = new Property(4, String.class, "collectId", false, "COLLECT_ID");
        public final static Property AudioUrl = new Property(5, String.class, "audioUrl", false, "AUDIO_URL");
        public final static Property TtsUrl = new Property(6, String.class, "ttsUrl", false, "TTS_URL");
        public final static Property HtmlUrl = new Property(7, String.class, "htmlUrl", false, "HTML_URL");
        /**
         * Primitive long, the only non-key field that is always bound and never read as null,
         * matching the NOT NULL TIME column.
         */
        public final static Property Time = new Property(8, long.class, "time", false, "TIME");
        public final static Property AudioDuration = new Property(9, String.class, "audioDuration", false, "AUDIO_DURATION");
        public final static Property AudioSize = new Property(10, String.class, "audioSize", false, "AUDIO_SIZE");
    }


    public CollectInfoDao(DaoConfig config) {
        super(config);
    }

    public CollectInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes the call harmless when the table already exists; AUTOINCREMENT stops
        // SQLite reusing the ids of deleted rows.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECT_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"COVER\" TEXT," + // 2: cover
                "\"NAME\" TEXT," + // 3: name
                "\"COLLECT_ID\" TEXT," + // 4: collectId
                "\"AUDIO_URL\" TEXT," + // 5: audioUrl
                "\"TTS_URL\" TEXT," + // 6: ttsUrl
                "\"HTML_URL\" TEXT," + // 7: htmlUrl
                "\"TIME\" INTEGER NOT NULL ," + // 8: time
                "\"AUDIO_DURATION\" TEXT," + // 9: audioDuration
                "\"AUDIO_SIZE\" TEXT );"); // 10: audioSize
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECT_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Both bindValues overloads must bind the same eleven fields at positions 1 to 11; this one
     * targets Android's SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectInfo entity) {
        // Clearing first turns every skipped null field into SQL NULL instead of whatever a reused
        // statement held from a previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound so SQLite assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String collectId = entity.getCollectId();
        if (collectId != null) {
            stmt.bindString(5, collectId);
        }

        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(6, audioUrl);
        }

        String ttsUrl = entity.getTtsUrl();
        if (ttsUrl != null) {
            stmt.bindString(7, ttsUrl);
        }

        String htmlUrl = entity.getHtmlUrl();
        if (htmlUrl != null) {
            stmt.bindString(8, htmlUrl);
        }
        // Time goes to position 9, after the eight leading columns, and is bound without a null
        // check since it is a primitive.
        stmt.bindLong(9, entity.getTime());

        String audioDuration = entity.getAudioDuration();
        if (audioDuration != null) {
            stmt.bindString(10, audioDuration);
        }

        String audioSize = entity.getAudioSize();
        if (audioSize != null) {
            stmt.bindString(11, audioSize);
        }
    }

    /**
     * Mirror of the SQLiteStatement overload for greenDAO's DatabaseStatement; any change to one
     * must be made to the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String collectId = entity.getCollectId();
        if (collectId != null) {
            stmt.bindString(5, collectId);
        }

        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(6, audioUrl);
        }

        String ttsUrl = entity.getTtsUrl();
        if (ttsUrl != null) {
            stmt.bindString(7, ttsUrl);
        }

        String htmlUrl = entity.getHtmlUrl();
        if (htmlUrl != null) {
            stmt.bindString(8, htmlUrl);
        }
        stmt.bindLong(9, entity.getTime());

        String audioDuration = entity.getAudioDuration();
        if (audioDuration != null) {
            stmt.bindString(10, audioDuration);
        }

        String audioSize = entity.getAudioSize();
        if (audioSize != null) {
            stmt.bindString(11, audioSize);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates a CollectInfo from the row starting at offset, passing columns in ordinal order;
     * with offset 2, name comes from column 5 and time from column 10. Nullable columns are
     * checked with isNull so NULL maps to null.
     */
    @Override
    public CollectInfo readEntity(Cursor cursor, int offset) {
        CollectInfo entity = new CollectInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cover
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // collectId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // audioUrl
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ttsUrl
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // htmlUrl
                cursor.getLong(offset + 8), // time
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // audioDuration
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // audioSize
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing CollectInfo from the row, id included, using the same
     * column indexes as the constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, CollectInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCollectId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAudioUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTtsUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHtmlUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTime(cursor.getLong(offset + 8));
        entity.setAudioDuration(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAudioSize(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    /**
     * Stores the row id assigned on insert in the entity so getKey and hasKey report it
     * afterwards, and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(CollectInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key instead of an exception.
     */
    @Override
    public Long getKey(CollectInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; it has a key only once id is set, by insert or by a caller.
     */
    @Override
    public boolean hasKey(CollectInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Declares CollectInfo objects mutable to the base class, consistent with the setter calls in
     * readEntity and updateKeyAfterInsert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
