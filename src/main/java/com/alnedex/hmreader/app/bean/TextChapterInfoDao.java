/*
 * greenDAO data-access object that maps TextChapterInfo to the six-column TEXT_CHAPTER_INFO table.
 * The Properties ordinals, the CREATE TABLE column order, the bind indexes in both bindValues
 * overloads and the cursor offsets in readKey and readEntity all follow one order (id, chapterId,
 * name, preChaptersSumWords, words, bookId), so a change to one must be made in all of them. An
 * insert leaves id unbound when it is null, and updateKeyAfterInsert writes the new row id back
 * into the entity.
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
 * DAO for table "TEXT_CHAPTER_INFO".
 */
public class TextChapterInfoDao extends AbstractDao<TextChapterInfo, Long> {

    public static final String TABLENAME = "TEXT_CHAPTER_INFO";

    /**
     * Properties of entity TextChapterInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks id as the primary key; its column is named _id, unlike the
         * upper-case names of the others.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChapterId = new Property(1, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property PreChaptersSumWords = new Property(3, int.class, "preChaptersSumWords", false, "PRE_CHAPTERS_SUM_WORDS");
        public final static Property Words = new Property(4, int.class, "words", false, "WORDS");
        public final static Property BookId = new Property(5, String.class, "bookId", false, "BOOK_ID");
    }


    public TextChapterInfoDao(DaoConfig config) {
        super(config);
    }

    public TextChapterInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The empty string for ifNotExists false gives a plain CREATE TABLE, which fails if the
        // table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT_CHAPTER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 1: chapterId
                "\"NAME\" TEXT," + // 2: name
                "\"PRE_CHAPTERS_SUM_WORDS\" INTEGER NOT NULL ," + // 3: preChaptersSumWords
                "\"WORDS\" INTEGER NOT NULL ," + // 4: words
                "\"BOOK_ID\" TEXT );"); // 5: bookId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT_CHAPTER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TextChapterInfo entity) {
        // Statements are reused between inserts, so old values are cleared first; otherwise a null
        // name here would leave the previous entity's name bound.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays NULL, so AUTOINCREMENT assigns the key. For example, an entity with id
        // null, chapterId 3, name "Intro", preChaptersSumWords 1200, words 800 and bookId null
        // binds slots 2 to 5 and leaves slots 1 and 6 NULL.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getChapterId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getPreChaptersSumWords());
        stmt.bindLong(5, entity.getWords());

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(6, bookId);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextChapterInfo entity) {
        // Same binding as the SQLiteStatement overload, for greenDAO's Database wrapper; the two
        // must stay identical.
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
        stmt.bindLong(4, entity.getPreChaptersSumWords());
        stmt.bindLong(5, entity.getWords());

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(6, bookId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start anywhere in a wider row; column offset+0
        // holds _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TextChapterInfo readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull so that SQL NULL becomes Java null; the three
        // NOT NULL int columns are read directly.
        TextChapterInfo entity = new TextChapterInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // chapterId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.getInt(offset + 3), // preChaptersSumWords
                cursor.getInt(offset + 4), // words
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // bookId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TextChapterInfo entity, int offset) {
        // Refills an existing instance in place, using the same column order as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapterId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPreChaptersSumWords(cursor.getInt(offset + 3));
        entity.setWords(cursor.getInt(offset + 4));
        entity.setBookId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(TextChapterInfo entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so after the insert an id that was
        // null holds the new key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TextChapterInfo entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TextChapterInfo entity) {
        // An entity whose id is null counts as keyless, as one not yet inserted is.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True tells greenDAO that these entities may be updated in place, as the setter form of
        // readEntity does.
        return true;
    }

}
