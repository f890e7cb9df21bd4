/*
 * Maps Bookmark objects to rows of the BOOKMARK SQLite table through greenDAO. The column order is
 * fixed in several places that must agree: the Properties ordinals, the CREATE TABLE statement,
 * the 1-based bind positions in both bindValues overloads (ordinal plus one), and the cursor
 * offsets in readKey and readEntity. An insert binds an entity's fields, and once the row is
 * written updateKeyAfterInsert copies the new row id back into the entity. A load either builds a
 * new entity from a cursor or refills an existing one. Adding or moving a column means changing
 * all of these together.
 */
package com.alnedex.hmreader.app.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BookmarkDao extends AbstractDao<Bookmark, Long> {

    public static final String TABLENAME = "BOOKMARK";

    /**
     * Properties of entity Bookmark.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, the Java type, the entity field name, whether it is the
         * primary key and the column name; Id is the only key, and the primitive types here line
         * up with the NOT NULL columns in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property ChapterIndex = new Property(2, int.class, "chapterIndex", false, "CHAPTER_INDEX");
        public final static Property ChapterName = new Property(3, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property Offset = new Property(4, int.class, "offset", false, "OFFSET");
        public final static Property Total = new Property(5, int.class, "total", false, "TOTAL");
        public final static Property Label = new Property(6, String.class, "label", false, "LABEL");
        public final static Property AddTime = new Property(7, long.class, "addTime", false, "ADD_TIME");
    }


    public BookmarkDao(DaoConfig config) {
        super(config);
    }

    public BookmarkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOKMARK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"CHAPTER_INDEX\" INTEGER NOT NULL ," + // 2: chapterIndex
                "\"CHAPTER_NAME\" TEXT," + // 3: chapterName
                "\"OFFSET\" INTEGER NOT NULL ," + // 4: offset
                "\"TOTAL\" INTEGER NOT NULL ," + // 5: total
                "\"LABEL\" TEXT," + // 6: label
                "\"ADD_TIME\" INTEGER NOT NULL );"); // 7: addTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOKMARK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Bookmark entity) {
        // The statement is reused across entities, so old bindings are cleared first; otherwise an
        // unbound null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so on insert the AUTOINCREMENT key lets SQLite assign the
        // next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        // Primitive int and long fields are bound unconditionally, matching their NOT NULL
        // columns.
        stmt.bindLong(3, entity.getChapterIndex());

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(4, chapterName);
        }
        stmt.bindLong(5, entity.getOffset());
        stmt.bindLong(6, entity.getTotal());

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(7, label);
        }
        stmt.bindLong(8, entity.getAddTime());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Bookmark entity) {
        // Same binding as the SQLiteStatement overload, done through greenDAO's Database statement
        // type; the two bodies must stay in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        stmt.bindLong(3, entity.getChapterIndex());

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(4, chapterName);
        }
        stmt.bindLong(5, entity.getOffset());
        stmt.bindLong(6, entity.getTotal());

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(7, label);
        }
        stmt.bindLong(8, entity.getAddTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Bookmark readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so missing ids and text come back as null; for
        // example with offset 3, bookId is read from cursor column 4 and addTime from column 10.
        Bookmark entity = new Bookmark(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
                cursor.getInt(offset + 2), // chapterIndex
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapterName
                cursor.getInt(offset + 4), // offset
                cursor.getInt(offset + 5), // total
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // label
                cursor.getLong(offset + 7) // addTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Bookmark entity, int offset) {
        // Refills an existing instance in place, reading the same columns at the same offsets as
        // the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapterIndex(cursor.getInt(offset + 2));
        entity.setChapterName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOffset(cursor.getInt(offset + 4));
        entity.setTotal(cursor.getInt(offset + 5));
        entity.setLabel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAddTime(cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(Bookmark entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later update or delete calls on
        // the same object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Bookmark entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Bookmark entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets this DAO accept update calls for bookmarks.
        return true;
    }

}
