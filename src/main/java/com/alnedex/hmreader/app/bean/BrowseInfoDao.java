/*
 * Maps BrowseInfo objects to rows of the BROWSE_INFO SQLite table through greenDAO's AbstractDao,
 * keyed by the Long id held in the _id column. Every method relies on one fixed column order:
 * property ordinal n in Properties is table column n, SQL bind position n + 1 and cursor column
 * offset + n. Writes go through bindValues, reads through readKey and the two readEntity methods,
 * and after an insert updateKeyAfterInsert copies the new row id back into the entity. Adding or
 * moving a column means changing createTable, Properties, both bindValues overloads and both
 * readEntity methods together.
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
 * DAO for table "BROWSE_INFO".
 */
public class BrowseInfoDao extends AbstractDao<BrowseInfo, Long> {

    /**
     * Must match the table name used in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "BROWSE_INFO";

    /**
     * Properties of entity BrowseInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only primary key, backed by _id; each ordinal is also the cursor
         * position used below, for example Time is 2, so it is read from offset + 2 and bound at
         * position 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        /**
         * Time is a primitive long, matching the NOT NULL TIME column; it is the only non-key
         * field that is never left unbound or read as null.
         */
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property BrowseId = new Property(3, String.class, "browseId", false, "BROWSE_ID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Cover = new Property(5, String.class, "cover", false, "COVER");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
        public final static Property Author = new Property(7, String.class, "author", false, "AUTHOR");
        public final static Property AuthorId = new Property(8, String.class, "authorId", false, "AUTHOR_ID");
        public final static Property Anchor = new Property(9, String.class, "anchor", false, "ANCHOR");
        public final static Property BrowseHtml = new Property(10, String.class, "browseHtml", false, "BROWSE_HTML");
        public final static Property AudioHtml = new Property(11, String.class, "audioHtml", false, "AUDIO_HTML");
        public final static Property TtsHtml = new Property(12, String.class, "ttsHtml", false, "TTS_HTML");
        public final static Property AudioDuration = new Property(13, String.class, "audioDuration", false, "AUDIO_DURATION");
        public final static Property AudioSize = new Property(14, String.class, "audioSize", false, "AUDIO_SIZE");
    }


    public BrowseInfoDao(DaoConfig config) {
        super(config);
    }

    public BrowseInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS so calling this on an existing table does nothing instead
        // of failing; AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BROWSE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"BROWSE_ID\" TEXT," + // 3: browseId
                "\"TITLE\" TEXT," + // 4: title
                "\"COVER\" TEXT," + // 5: cover
                "\"DESCRIPTION\" TEXT," + // 6: description
                "\"AUTHOR\" TEXT," + // 7: author
                "\"AUTHOR_ID\" TEXT," + // 8: authorId
                "\"ANCHOR\" TEXT," + // 9: anchor
                "\"BROWSE_HTML\" TEXT," + // 10: browseHtml
                "\"AUDIO_HTML\" TEXT," + // 11: audioHtml
                "\"TTS_HTML\" TEXT," + // 12: ttsHtml
                "\"AUDIO_DURATION\" TEXT," + // 13: audioDuration
                "\"AUDIO_SIZE\" TEXT );"); // 14: audioSize
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BROWSE_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity into an Android SQLiteStatement; this and the DatabaseStatement overload
     * must bind the same fields at the same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BrowseInfo entity) {
        // Clearing first makes every skipped null field bind as SQL NULL; without it a reused
        // statement would keep the previous entity's value at that position.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns a new _id on insert, which
        // updateKeyAfterInsert then stores in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        // Bound unconditionally because time is a primitive and the column is NOT NULL.
        stmt.bindLong(3, entity.getTime());

        String browseId = entity.getBrowseId();
        if (browseId != null) {
            stmt.bindString(4, browseId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(6, cover);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(8, author);
        }

        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(9, authorId);
        }

        String anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(10, anchor);
        }

        String browseHtml = entity.getBrowseHtml();
        if (browseHtml != null) {
            stmt.bindString(11, browseHtml);
        }

        String audioHtml = entity.getAudioHtml();
        if (audioHtml != null) {
            stmt.bindString(12, audioHtml);
        }

        String ttsHtml = entity.getTtsHtml();
        if (ttsHtml != null) {
            stmt.bindString(13, ttsHtml);
        }

        String audioDuration = entity.getAudioDuration();
        if (audioDuration != null) {
            stmt.bindString(14, audioDuration);
        }

        String audioSize = entity.getAudioSize();
        if (audioSize != null) {
            stmt.bindString(15, audioSize);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload but through greenDAO's database abstraction;
     * position 1 is id, 3 is time and 15 is audioSize.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BrowseInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        stmt.bindLong(3, entity.getTime());

        String browseId = entity.getBrowseId();
        if (browseId != null) {
            stmt.bindString(4, browseId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(6, cover);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(8, author);
        }

        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(9, authorId);
        }

        String anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(10, anchor);
        }

        String browseHtml = entity.getBrowseHtml();
        if (browseHtml != null) {
            stmt.bindString(11, browseHtml);
        }

        String audioHtml = entity.getAudioHtml();
        if (audioHtml != null) {
            stmt.bindString(12, audioHtml);
        }

        String ttsHtml = entity.getTtsHtml();
        if (ttsHtml != null) {
            stmt.bindString(13, ttsHtml);
        }

        String audioDuration = entity.getAudioDuration();
        if (audioDuration != null) {
            stmt.bindString(14, audioDuration);
        }

        String audioSize = entity.getAudioSize();
        if (audioSize != null) {
            stmt.bindString(15, audioSize);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL, so a row without a key yields no key rather than a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new BrowseInfo from one cursor row whose columns start at offset; with offset 5,
     * for example, the id comes from column 5 and time from column 7. Each nullable column is
     * checked with isNull first so NULL becomes null instead of a default value, and the arguments
     * follow the property ordinals.
     */
    @Override
    public BrowseInfo readEntity(Cursor cursor, int offset) {
        BrowseInfo entity = new BrowseInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
                cursor.getLong(offset + 2), // time
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // browseId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cover
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // description
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // author
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // authorId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // anchor
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // browseHtml
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // audioHtml
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ttsHtml
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // audioDuration
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // audioSize
        );
        return entity;
    }

    /**
     * Refills an existing BrowseInfo in place from the row, reading the same columns as the
     * constructor path, so every field is overwritten, id included.
     */
    @Override
    public void readEntity(Cursor cursor, BrowseInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Read without an isNull check since the column is NOT NULL.
        entity.setTime(cursor.getLong(offset + 2));
        entity.setBrowseId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCover(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAuthor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAuthorId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAnchor(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBrowseHtml(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAudioHtml(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTtsHtml(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAudioDuration(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAudioSize(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    /**
     * Called after an insert with the new row id; setting it on the entity means getKey and hasKey
     * report it from then on, and the returned value serves as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(BrowseInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key rather than an exception.
     */
    @Override
    public Long getKey(BrowseInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; one never inserted, whose id is still null, reports no key.
     */
    @Override
    public boolean hasKey(BrowseInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Declares BrowseInfo objects mutable to the base class, consistent with readEntity and
     * updateKeyAfterInsert writing through setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
