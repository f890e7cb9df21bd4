/*
 * greenDAO access object that maps AudioChapter entities to the AUDIO_CHAPTER table. createTable
 * and dropTable build and remove the table, the two bindValues methods write an entity into an
 * insert or update statement, and the two readEntity methods build or refill an entity from a
 * cursor row. Column positions are fixed by Properties: index n there is cursor column offset+n
 * and statement parameter n+1, so every method lists the twelve columns in the same order. After
 * an insert, the new SQLite row id becomes the entity's key.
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
 * DAO for table "AUDIO_CHAPTER".
 */
public class AudioChapterDao extends AbstractDao<AudioChapter, Long> {

    /**
     * The same name is also written out literally in createTable and dropTable, so a rename must
     * change all three places.
     */
    public static final String TABLENAME = "AUDIO_CHAPTER";

    /**
     * Properties of entity AudioChapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as the primary key (the fourth argument is true), and
         * its column is named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * ChapterId, StartTextChapterId and EndTextChapterId are primitive ints. Their columns are
         * NOT NULL, they are always bound, and they are read with getInt without a null check.
         */
        public final static Property ChapterId = new Property(1, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property AudioUrl = new Property(3, String.class, "audioUrl", false, "AUDIO_URL");
        public final static Property LrcUrl = new Property(4, String.class, "lrcUrl", false, "LRC_URL");
        public final static Property Duration = new Property(5, String.class, "duration", false, "DURATION");
        public final static Property Size = new Property(6, String.class, "size", false, "SIZE");
        public final static Property StartTextChapterId = new Property(7, int.class, "startTextChapterId", false, "START_TEXT_CHAPTER_ID");
        public final static Property EndTextChapterId = new Property(8, int.class, "endTextChapterId", false, "END_TEXT_CHAPTER_ID");
        /**
         * Both chapter offsets are stored as TEXT, not as numbers.
         */
        public final static Property StartTextChapterOffset = new Property(9, String.class, "startTextChapterOffset", false, "START_TEXT_CHAPTER_OFFSET");
        public final static Property EndTextChapterOffset = new Property(10, String.class, "endTextChapterOffset", false, "END_TEXT_CHAPTER_OFFSET");
        public final static Property BookId = new Property(11, String.class, "bookId", false, "BOOK_ID");
    }


    public AudioChapterDao(DaoConfig config) {
        super(config);
    }

    public AudioChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS "AUDIO_CHAPTER"
        // (...) and does nothing when the table already exists. With false, creating a table that
        // already exists makes SQLite report an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id keeps SQLite from reusing the row id of a deleted row. A null id
        // bound on insert lets SQLite choose the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_CHAPTER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 1: chapterId
                "\"NAME\" TEXT," + // 2: name
                "\"AUDIO_URL\" TEXT," + // 3: audioUrl
                "\"LRC_URL\" TEXT," + // 4: lrcUrl
                "\"DURATION\" TEXT," + // 5: duration
                "\"SIZE\" TEXT," + // 6: size
                "\"START_TEXT_CHAPTER_ID\" INTEGER NOT NULL ," + // 7: startTextChapterId
                "\"END_TEXT_CHAPTER_ID\" INTEGER NOT NULL ," + // 8: endTextChapterId
                "\"START_TEXT_CHAPTER_OFFSET\" TEXT," + // 9: startTextChapterOffset
                "\"END_TEXT_CHAPTER_OFFSET\" TEXT," + // 10: endTextChapterOffset
                "\"BOOK_ID\" TEXT );"); // 11: bookId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // dropTable(db, true) runs DROP TABLE IF EXISTS "AUDIO_CHAPTER", so it does not fail when
        // the table is missing. The rows are gone in either case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_CHAPTER\"";
        db.execSQL(sql);
    }

    /**
     * Binds values for the platform SQLiteStatement; the DatabaseStatement overload below binds
     * the same values for greenDAO's statement wrapper. Both must change together whenever a
     * column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioChapter entity) {
        // Statements are reused and a null field skips its bind. Without this clear, that
        // parameter would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, which is NULL, so SQLite assigns the key on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each parameter number is the Properties index plus one; for example, chapterId is at
        // index 1 and goes to parameter 2.
        stmt.bindLong(2, entity.getChapterId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(4, audioUrl);
        }

        String lrcUrl = entity.getLrcUrl();
        if (lrcUrl != null) {
            stmt.bindString(5, lrcUrl);
        }

        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(6, duration);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(7, size);
        }
        stmt.bindLong(8, entity.getStartTextChapterId());
        stmt.bindLong(9, entity.getEndTextChapterId());

        String startTextChapterOffset = entity.getStartTextChapterOffset();
        if (startTextChapterOffset != null) {
            stmt.bindString(10, startTextChapterOffset);
        }

        String endTextChapterOffset = entity.getEndTextChapterOffset();
        if (endTextChapterOffset != null) {
            stmt.bindString(11, endTextChapterOffset);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            // bookId, at index 11, is the last parameter, number 12.
            stmt.bindString(12, bookId);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioChapter entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getChapterId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(4, audioUrl);
        }

        String lrcUrl = entity.getLrcUrl();
        if (lrcUrl != null) {
            stmt.bindString(5, lrcUrl);
        }

        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(6, duration);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(7, size);
        }
        stmt.bindLong(8, entity.getStartTextChapterId());
        stmt.bindLong(9, entity.getEndTextChapterId());

        String startTextChapterOffset = entity.getStartTextChapterOffset();
        if (startTextChapterOffset != null) {
            stmt.bindString(10, startTextChapterOffset);
        }

        String endTextChapterOffset = entity.getEndTextChapterOffset();
        if (endTextChapterOffset != null) {
            stmt.bindString(11, endTextChapterOffset);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(12, bookId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's segment of the row, so it is read at offset
        // + 0. A NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset shifts every column index, so the same code can read a row whose AUDIO_CHAPTER
     * columns do not start at column 0.
     */
    @Override
    public AudioChapter readEntity(Cursor cursor, int offset) {
        // The arguments go in column order 0 to 11. NULL text columns become null; the int columns
        // are read directly.
        AudioChapter entity = new AudioChapter(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // chapterId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // audioUrl
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lrcUrl
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // duration
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // size
                cursor.getInt(offset + 7), // startTextChapterId
                cursor.getInt(offset + 8), // endTextChapterId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // startTextChapterOffset
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // endTextChapterOffset
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // bookId
        );
        return entity;
    }

    /**
     * Refills an existing entity in place instead of allocating a new one. All twelve properties
     * are set, so nothing from the entity's earlier state is kept.
     */
    @Override
    public void readEntity(Cursor cursor, AudioChapter entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapterId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAudioUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLrcUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDuration(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSize(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStartTextChapterId(cursor.getInt(offset + 7));
        entity.setEndTextChapterId(cursor.getInt(offset + 8));
        entity.setStartTextChapterOffset(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEndTextChapterOffset(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBookId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    /**
     * Receives the row id SQLite assigned to the insert. Writing it into the entity makes hasKey
     * true, so later updates and deletes can find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(AudioChapter entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key instead of an exception.
     */
    @Override
    public Long getKey(AudioChapter entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this reads from the entity directly, so the entity must not be null.
     */
    @Override
    public boolean hasKey(AudioChapter entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
