/*
 * Maps Book objects to rows of the SQLite table BOOK and back through greenDAO's AbstractDao, with
 * the Long _id column as key. One column order is shared by four places: the Property ordinals,
 * the column list in createTable, the bind indexes in both bindValues overloads (ordinal plus one,
 * because SQLite parameters start at 1), and the cursor offsets in both readEntity methods (offset
 * plus ordinal). createTable must have run before greenDAO uses bindValues for inserts and
 * updates, readEntity for query rows, and updateKeyAfterInsert to hand the new row id back to the
 * object. Adding or reordering a column means changing all of these together.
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
 * DAO for table "BOOK".
 */
public class BookDao extends AbstractDao<Book, Long> {

    /**
     * Table name as a constant; the SQL in createTable and dropTable writes the same name as a
     * quoted literal instead of reading this field, so renaming the table means editing those
     * strings too.
     */
    public static final String TABLENAME = "BOOK";

    /**
     * Properties of entity Book.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, a primary-key flag and the
         * column name; only Id sets the flag. The ordinal is the column's position in createTable
         * and its cursor offset in readEntity, and the ordinal plus one is its bind index, so Id
         * binds at 1 and Visibility at 34.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Words = new Property(4, String.class, "words", false, "WORDS");
        public final static Property AuthorId = new Property(5, String.class, "authorId", false, "AUTHOR_ID");
        public final static Property Author = new Property(6, String.class, "author", false, "AUTHOR");
        /**
         * Java booleans are stored as INTEGER NOT NULL holding 1 or 0, and are read back with
         * getShort(...) != 0.
         */
        public final static Property IsHomePage = new Property(7, boolean.class, "isHomePage", false, "IS_HOME_PAGE");
        public final static Property AnchorId = new Property(8, String.class, "anchorId", false, "ANCHOR_ID");
        public final static Property Anchor = new Property(9, String.class, "anchor", false, "ANCHOR");
        public final static Property CoverUrl = new Property(10, String.class, "coverUrl", false, "COVER_URL");
        public final static Property SerialStatus = new Property(11, String.class, "serialStatus", false, "SERIAL_STATUS");
        public final static Property FirstCategoryId = new Property(12, String.class, "firstCategoryId", false, "FIRST_CATEGORY_ID");
        public final static Property FirstCategory = new Property(13, String.class, "firstCategory", false, "FIRST_CATEGORY");
        public final static Property SecondCategoryId = new Property(14, String.class, "secondCategoryId", false, "SECOND_CATEGORY_ID");
        public final static Property SecondCategory = new Property(15, String.class, "secondCategory", false, "SECOND_CATEGORY");
        public final static Property ThirdCategoryId = new Property(16, String.class, "thirdCategoryId", false, "THIRD_CATEGORY_ID");
        public final static Property ThirdCategory = new Property(17, String.class, "thirdCategory", false, "THIRD_CATEGORY");
        /**
         * Primitive int and long fields map to NOT NULL columns because they can never be null;
         * String fields map to nullable TEXT columns.
         */
        public final static Property LatestChapterId = new Property(18, int.class, "latestChapterId", false, "LATEST_CHAPTER_ID");
        public final static Property LatestChapterName = new Property(19, String.class, "latestChapterName", false, "LATEST_CHAPTER_NAME");
        public final static Property UpdateTime = new Property(20, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property ChapterUpdateTime = new Property(21, String.class, "chapterUpdateTime", false, "CHAPTER_UPDATE_TIME");
        public final static Property LatestChapterCount = new Property(22, int.class, "latestChapterCount", false, "LATEST_CHAPTER_COUNT");
        public final static Property HasAudio = new Property(23, boolean.class, "hasAudio", false, "HAS_AUDIO");
        public final static Property AudioUpdateTime = new Property(24, String.class, "audioUpdateTime", false, "AUDIO_UPDATE_TIME");
        public final static Property AudioLatestChapterCount = new Property(25, int.class, "audioLatestChapterCount", false, "AUDIO_LATEST_CHAPTER_COUNT");
        public final static Property LastReadTime = new Property(26, long.class, "lastReadTime", false, "LAST_READ_TIME");
        public final static Property ReadType = new Property(27, int.class, "readType", false, "READ_TYPE");
        public final static Property UpdateStatus = new Property(28, boolean.class, "updateStatus", false, "UPDATE_STATUS");
        public final static Property ReadTextChapterId = new Property(29, int.class, "readTextChapterId", false, "READ_TEXT_CHAPTER_ID");
        public final static Property ReadTextChapterOffset = new Property(30, int.class, "readTextChapterOffset", false, "READ_TEXT_CHAPTER_OFFSET");
        public final static Property ListenAudioChapterId = new Property(31, int.class, "listenAudioChapterId", false, "LISTEN_AUDIO_CHAPTER_ID");
        public final static Property ListenTime = new Property(32, long.class, "listenTime", false, "LISTEN_TIME");
        /**
         * Last ordinal is 33, so a Book row has 34 columns and every bind and read below runs up
         * to that position.
         */
        public final static Property Visibility = new Property(33, boolean.class, "visibility", false, "VISIBILITY");
    };


    /**
     * Builds the DAO from the table configuration alone, without a session.
     */
    public BookDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant for a DAO that belongs to a DaoSession; the session is handed to the base class
     * together with the config.
     */
    public BookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the SQL valid after concatenation: with ifNotExists true the
        // statement begins CREATE TABLE IF NOT EXISTS "BOOK", and with false it is CREATE TABLE
        // "BOOK", which SQLite rejects if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with _id NULL gets an id
        // from SQLite and that id is also the SQLite rowid. The trailing // comments give each
        // column's ordinal and must stay in step with Properties.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"NAME\" TEXT," + // 2: name
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"WORDS\" TEXT," + // 4: words
                "\"AUTHOR_ID\" TEXT," + // 5: authorId
                "\"AUTHOR\" TEXT," + // 6: author
                "\"IS_HOME_PAGE\" INTEGER NOT NULL ," + // 7: isHomePage
                "\"ANCHOR_ID\" TEXT," + // 8: anchorId
                "\"ANCHOR\" TEXT," + // 9: anchor
                "\"COVER_URL\" TEXT," + // 10: coverUrl
                "\"SERIAL_STATUS\" TEXT," + // 11: serialStatus
                "\"FIRST_CATEGORY_ID\" TEXT," + // 12: firstCategoryId
                "\"FIRST_CATEGORY\" TEXT," + // 13: firstCategory
                "\"SECOND_CATEGORY_ID\" TEXT," + // 14: secondCategoryId
                "\"SECOND_CATEGORY\" TEXT," + // 15: secondCategory
                "\"THIRD_CATEGORY_ID\" TEXT," + // 16: thirdCategoryId
                "\"THIRD_CATEGORY\" TEXT," + // 17: thirdCategory
                "\"LATEST_CHAPTER_ID\" INTEGER NOT NULL ," + // 18: latestChapterId
                "\"LATEST_CHAPTER_NAME\" TEXT," + // 19: latestChapterName
                "\"UPDATE_TIME\" TEXT," + // 20: updateTime
                "\"CHAPTER_UPDATE_TIME\" TEXT," + // 21: chapterUpdateTime
                "\"LATEST_CHAPTER_COUNT\" INTEGER NOT NULL ," + // 22: latestChapterCount
                "\"HAS_AUDIO\" INTEGER NOT NULL ," + // 23: hasAudio
                "\"AUDIO_UPDATE_TIME\" TEXT," + // 24: audioUpdateTime
                "\"AUDIO_LATEST_CHAPTER_COUNT\" INTEGER NOT NULL ," + // 25: audioLatestChapterCount
                "\"LAST_READ_TIME\" INTEGER NOT NULL ," + // 26: lastReadTime
                "\"READ_TYPE\" INTEGER NOT NULL ," + // 27: readType
                "\"UPDATE_STATUS\" INTEGER NOT NULL ," + // 28: updateStatus
                "\"READ_TEXT_CHAPTER_ID\" INTEGER NOT NULL ," + // 29: readTextChapterId
                "\"READ_TEXT_CHAPTER_OFFSET\" INTEGER NOT NULL ," + // 30: readTextChapterOffset
                "\"LISTEN_AUDIO_CHAPTER_ID\" INTEGER NOT NULL ," + // 31: listenAudioChapterId
                "\"LISTEN_TIME\" INTEGER NOT NULL ," + // 32: listenTime
                "\"VISIBILITY\" INTEGER NOT NULL );"); // 33: visibility
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this runs DROP TABLE "BOOK", which raises an SQL error when the
        // table is missing; with true the drop is skipped silently in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK\"";
        db.execSQL(sql);
    }

    /**
     * Fills parameters 1 to 34 of an insert or update statement from the entity, in Property
     * ordinal order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Book entity) {
        // Statements are reused from one entity to the next, and null fields below are skipped
        // rather than bound. Clearing first turns every skipped parameter into SQL NULL; without
        // it a null field would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next _id on insert; a set id
        // is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookId = entity.getBookId();
        // Null strings are skipped and stored as NULL; an empty string is bound as an empty
        // string, which is a different stored value.
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String words = entity.getWords();
        if (words != null) {
            stmt.bindString(5, words);
        }
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(6, authorId);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(7, author);
        }
        // true becomes 1 and false becomes 0, which satisfies the NOT NULL constraint on
        // IS_HOME_PAGE.
        stmt.bindLong(8, entity.getIsHomePage() ? 1L: 0L);
 
        String anchorId = entity.getAnchorId();
        if (anchorId != null) {
            stmt.bindString(9, anchorId);
        }
 
        String anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(10, anchor);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(11, coverUrl);
        }
 
        String serialStatus = entity.getSerialStatus();
        if (serialStatus != null) {
            stmt.bindString(12, serialStatus);
        }
 
        String firstCategoryId = entity.getFirstCategoryId();
        if (firstCategoryId != null) {
            stmt.bindString(13, firstCategoryId);
        }
 
        String firstCategory = entity.getFirstCategory();
        if (firstCategory != null) {
            stmt.bindString(14, firstCategory);
        }
 
        String secondCategoryId = entity.getSecondCategoryId();
        if (secondCategoryId != null) {
            stmt.bindString(15, secondCategoryId);
        }
 
        String secondCategory = entity.getSecondCategory();
        if (secondCategory != null) {
            stmt.bindString(16, secondCategory);
        }
 
        String thirdCategoryId = entity.getThirdCategoryId();
        if (thirdCategoryId != null) {
            stmt.bindString(17, thirdCategoryId);
        }
 
        String thirdCategory = entity.getThirdCategory();
        if (thirdCategory != null) {
            stmt.bindString(18, thirdCategory);
        }
        // Primitive ints are bound unconditionally, so a field that was never set is stored as 0,
        // not NULL.
        stmt.bindLong(19, entity.getLatestChapterId());
 
        String latestChapterName = entity.getLatestChapterName();
        if (latestChapterName != null) {
            stmt.bindString(20, latestChapterName);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(21, updateTime);
        }
 
        String chapterUpdateTime = entity.getChapterUpdateTime();
        if (chapterUpdateTime != null) {
            stmt.bindString(22, chapterUpdateTime);
        }
        stmt.bindLong(23, entity.getLatestChapterCount());
        // hasAudio uses the same 1/0 encoding at index 24 (ordinal 23).
        stmt.bindLong(24, entity.getHasAudio() ? 1L: 0L);
 
        String audioUpdateTime = entity.getAudioUpdateTime();
        if (audioUpdateTime != null) {
            stmt.bindString(25, audioUpdateTime);
        }
        stmt.bindLong(26, entity.getAudioLatestChapterCount());
        // lastReadTime is a long and goes into the 64-bit INTEGER column without narrowing.
        stmt.bindLong(27, entity.getLastReadTime());
        stmt.bindLong(28, entity.getReadType());
        stmt.bindLong(29, entity.getUpdateStatus() ? 1L: 0L);
        stmt.bindLong(30, entity.getReadTextChapterId());
        stmt.bindLong(31, entity.getReadTextChapterOffset());
        stmt.bindLong(32, entity.getListenAudioChapterId());
        stmt.bindLong(33, entity.getListenTime());
        // Index 34 is the last ordinal (33) plus one; the statement must have exactly 34
        // parameters in table order.
        stmt.bindLong(34, entity.getVisibility() ? 1L: 0L);
    }

    /**
     * Same mapping as the SQLiteStatement overload, written against greenDAO's DatabaseStatement
     * wrapper; the two bodies must use the same indexes and null handling or rows would differ
     * depending on which statement type is in use.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Book entity) {
        // Cleared for the same reason as above: skipped null fields must end up NULL, not keep a
        // leftover value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String words = entity.getWords();
        if (words != null) {
            stmt.bindString(5, words);
        }
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(6, authorId);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(7, author);
        }
        stmt.bindLong(8, entity.getIsHomePage() ? 1L: 0L);
 
        String anchorId = entity.getAnchorId();
        if (anchorId != null) {
            stmt.bindString(9, anchorId);
        }
 
        String anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(10, anchor);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(11, coverUrl);
        }
 
        String serialStatus = entity.getSerialStatus();
        if (serialStatus != null) {
            stmt.bindString(12, serialStatus);
        }
 
        String firstCategoryId = entity.getFirstCategoryId();
        if (firstCategoryId != null) {
            stmt.bindString(13, firstCategoryId);
        }
 
        String firstCategory = entity.getFirstCategory();
        if (firstCategory != null) {
            stmt.bindString(14, firstCategory);
        }
 
        String secondCategoryId = entity.getSecondCategoryId();
        if (secondCategoryId != null) {
            stmt.bindString(15, secondCategoryId);
        }
 
        String secondCategory = entity.getSecondCategory();
        if (secondCategory != null) {
            stmt.bindString(16, secondCategory);
        }
 
        String thirdCategoryId = entity.getThirdCategoryId();
        if (thirdCategoryId != null) {
            stmt.bindString(17, thirdCategoryId);
        }
 
        String thirdCategory = entity.getThirdCategory();
        if (thirdCategory != null) {
            stmt.bindString(18, thirdCategory);
        }
        stmt.bindLong(19, entity.getLatestChapterId());
 
        String latestChapterName = entity.getLatestChapterName();
        if (latestChapterName != null) {
            stmt.bindString(20, latestChapterName);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(21, updateTime);
        }
 
        String chapterUpdateTime = entity.getChapterUpdateTime();
        if (chapterUpdateTime != null) {
            stmt.bindString(22, chapterUpdateTime);
        }
        stmt.bindLong(23, entity.getLatestChapterCount());
        stmt.bindLong(24, entity.getHasAudio() ? 1L: 0L);
 
        String audioUpdateTime = entity.getAudioUpdateTime();
        if (audioUpdateTime != null) {
            stmt.bindString(25, audioUpdateTime);
        }
        stmt.bindLong(26, entity.getAudioLatestChapterCount());
        stmt.bindLong(27, entity.getLastReadTime());
        stmt.bindLong(28, entity.getReadType());
        // updateStatus at index 29 and visibility at index 34 follow the same 1/0 boolean encoding
        // as the SQLiteStatement overload.
        stmt.bindLong(29, entity.getUpdateStatus() ? 1L: 0L);
        stmt.bindLong(30, entity.getReadTextChapterId());
        stmt.bindLong(31, entity.getReadTextChapterOffset());
        stmt.bindLong(32, entity.getListenAudioChapterId());
        stmt.bindLong(33, entity.getListenTime());
        stmt.bindLong(34, entity.getVisibility() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this Book's columns begin; with offset 0 the key is
        // column 0 (_id). A NULL _id is returned as null rather than as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Book readEntity(Cursor cursor, int offset) {
        // Builds a new Book through its all-arguments constructor, so the argument order here must
        // match both the constructor's parameter order and the column order. Each field is read
        // from column offset plus ordinal; with offset 2, for example, name comes from column 4.
        // Nullable TEXT columns turn NULL into null, NOT NULL integer columns are read directly,
        // and boolean columns count any non-zero value as true.
        Book entity = new Book( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // words
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // authorId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // author
            cursor.getShort(offset + 7) != 0, // isHomePage
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // anchorId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // anchor
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // coverUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // serialStatus
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // firstCategoryId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // firstCategory
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // secondCategoryId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // secondCategory
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // thirdCategoryId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // thirdCategory
            cursor.getInt(offset + 18), // latestChapterId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // latestChapterName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // updateTime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // chapterUpdateTime
            cursor.getInt(offset + 22), // latestChapterCount
            cursor.getShort(offset + 23) != 0, // hasAudio
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // audioUpdateTime
            cursor.getInt(offset + 25), // audioLatestChapterCount
            cursor.getLong(offset + 26), // lastReadTime
            cursor.getInt(offset + 27), // readType
            cursor.getShort(offset + 28) != 0, // updateStatus
            cursor.getInt(offset + 29), // readTextChapterId
            cursor.getInt(offset + 30), // readTextChapterOffset
            cursor.getInt(offset + 31), // listenAudioChapterId
            cursor.getLong(offset + 32), // listenTime
            cursor.getShort(offset + 33) != 0 // visibility
        );
        // The Book comes back with every field taken from the current cursor row; the cursor
        // position is not moved.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Book entity, int offset) {
        // Overwrites every field of an existing Book from the current cursor row, using the same
        // offsets and conversions as the constructor-based readEntity; the two methods must change
        // together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWords(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAuthorId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAuthor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any non-zero stored value reads back as true, the reverse of the 1/0 written in
        // bindValues.
        entity.setIsHomePage(cursor.getShort(offset + 7) != 0);
        entity.setAnchorId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAnchor(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCoverUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSerialStatus(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFirstCategoryId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFirstCategory(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSecondCategoryId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSecondCategory(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setThirdCategoryId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setThirdCategory(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLatestChapterId(cursor.getInt(offset + 18));
        entity.setLatestChapterName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setUpdateTime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setChapterUpdateTime(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLatestChapterCount(cursor.getInt(offset + 22));
        entity.setHasAudio(cursor.getShort(offset + 23) != 0);
        entity.setAudioUpdateTime(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setAudioLatestChapterCount(cursor.getInt(offset + 25));
        entity.setLastReadTime(cursor.getLong(offset + 26));
        entity.setReadType(cursor.getInt(offset + 27));
        entity.setUpdateStatus(cursor.getShort(offset + 28) != 0);
        entity.setReadTextChapterId(cursor.getInt(offset + 29));
        entity.setReadTextChapterOffset(cursor.getInt(offset + 30));
        entity.setListenAudioChapterId(cursor.getInt(offset + 31));
        entity.setListenTime(cursor.getLong(offset + 32));
        // Last column is offset plus 33, matching the 34-column layout.
        entity.setVisibility(cursor.getShort(offset + 33) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Book entity, long rowId) {
        // rowId is the value SQLite returned for the insert. Because _id is INTEGER PRIMARY KEY it
        // equals _id, so storing it on the entity lets later updates and deletes find the row; for
        // example, inserting into an empty table gives rowId 1 and the entity's id becomes 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Book entity) {
        // Returns null for a null entity and for an entity whose id is still null, so callers
        // cannot tell these two cases apart from the result.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Book entity) {
        // Unlike getKey there is no null check on entity. false means the Book has no id yet,
        // which for a new object means it has not been inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue UPDATE statements for Book rows.
        return true;
    }
    
}
