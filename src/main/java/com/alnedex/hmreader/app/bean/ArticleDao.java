/*
 * Maps Article entities to and from the ARTICLE SQLite table through greenDAO's AbstractDao, keyed
 * by the auto-increment _id. Each column in Properties has an ordinal that fixes its position.
 * createTable declares the columns in that order, bindValues binds them at ordinal plus one, and
 * readEntity reads them at offset plus ordinal, so all three must change together. After an
 * insert, updateKeyAfterInsert writes the new row id back into the entity.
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
 * DAO for table "ARTICLE".
*/
public class ArticleDao extends AbstractDao<Article, Long> {

    public static final String TABLENAME = "ARTICLE";

    /**
     * Properties of entity Article.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key: the true flag marks it, and "_id" is its column name,
         * matching the INTEGER PRIMARY KEY AUTOINCREMENT column in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ArticleId = new Property(1, String.class, "articleId", false, "ARTICLE_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Author = new Property(3, String.class, "author", false, "AUTHOR");
        public final static Property AuthorId = new Property(4, String.class, "authorId", false, "AUTHOR_ID");
        public final static Property Anchor = new Property(5, String.class, "anchor", false, "ANCHOR");
        public final static Property AnchorId = new Property(6, String.class, "anchorId", false, "ANCHOR_ID");
        public final static Property AudioSize = new Property(7, String.class, "audioSize", false, "AUDIO_SIZE");
        public final static Property AudioDuration = new Property(8, String.class, "audioDuration", false, "AUDIO_DURATION");
        /**
         * Boolean properties use the primitive type, which matches the NOT NULL INTEGER columns
         * that createTable declares for them.
         */
        public final static Property IsCollect = new Property(9, boolean.class, "isCollect", false, "IS_COLLECT");
        public final static Property CoverUrl = new Property(10, String.class, "coverUrl", false, "COVER_URL");
        public final static Property AudioUrl = new Property(11, String.class, "audioUrl", false, "AUDIO_URL");
        public final static Property ContentUrl = new Property(12, String.class, "contentUrl", false, "CONTENT_URL");
        public final static Property HtmlUrl = new Property(13, String.class, "htmlUrl", false, "HTML_URL");
        public final static Property UpdateTime = new Property(14, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property IsInPlayList = new Property(15, boolean.class, "isInPlayList", false, "IS_IN_PLAY_LIST");
    };


    public ArticleDao(DaoConfig config) {
        super(config);
    }
    
    public ArticleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "ARTICLE", so
        // running it on a database that already has the table leaves it alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because readEntity reads the
        // columns by position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"ARTICLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ARTICLE_ID\" TEXT," + // 1: articleId
                "\"TITLE\" TEXT," + // 2: title
                "\"AUTHOR\" TEXT," + // 3: author
                "\"AUTHOR_ID\" TEXT," + // 4: authorId
                "\"ANCHOR\" TEXT," + // 5: anchor
                "\"ANCHOR_ID\" TEXT," + // 6: anchorId
                "\"AUDIO_SIZE\" TEXT," + // 7: audioSize
                "\"AUDIO_DURATION\" TEXT," + // 8: audioDuration
                "\"IS_COLLECT\" INTEGER NOT NULL ," + // 9: isCollect
                "\"COVER_URL\" TEXT," + // 10: coverUrl
                "\"AUDIO_URL\" TEXT," + // 11: audioUrl
                "\"CONTENT_URL\" TEXT," + // 12: contentUrl
                "\"HTML_URL\" TEXT," + // 13: htmlUrl
                "\"UPDATE_TIME\" TEXT," + // 14: updateTime
                "\"IS_IN_PLAY_LIST\" INTEGER NOT NULL );"); // 15: isInPlayList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this gives DROP TABLE IF EXISTS "ARTICLE"; with false it gives DROP
        // TABLE "ARTICLE", which fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARTICLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Article entity) {
        // Clearing first matters because the statement is reused. A field skipped below for being
        // null then stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite's AUTOINCREMENT assigns the key on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String articleId = entity.getArticleId();
        if (articleId != null) {
            // Parameter indexes are one-based, one higher than the Properties ordinal: articleId
            // has ordinal 1 and binds at index 2.
            stmt.bindString(2, articleId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(5, authorId);
        }
 
        String anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(6, anchor);
        }
 
        String anchorId = entity.getAnchorId();
        if (anchorId != null) {
            stmt.bindString(7, anchorId);
        }
 
        String audioSize = entity.getAudioSize();
        if (audioSize != null) {
            stmt.bindString(8, audioSize);
        }
 
        String audioDuration = entity.getAudioDuration();
        if (audioDuration != null) {
            stmt.bindString(9, audioDuration);
        }
        // Booleans are stored as 1 or 0 and are bound unconditionally, because the column is NOT
        // NULL.
        stmt.bindLong(10, entity.getIsCollect() ? 1l: 0l);
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(11, coverUrl);
        }
 
        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(12, audioUrl);
        }
 
        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(13, contentUrl);
        }
 
        String htmlUrl = entity.getHtmlUrl();
        if (htmlUrl != null) {
            stmt.bindString(14, htmlUrl);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(15, updateTime);
        }
        // Bound as 1 or 0 with no null check, for the same NOT NULL column rule as isCollect.
        stmt.bindLong(16, entity.getIsInPlayList() ? 1l: 0l);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Article entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String articleId = entity.getArticleId();
        if (articleId != null) {
            stmt.bindString(2, articleId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(5, authorId);
        }
 
        String anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(6, anchor);
        }
 
        String anchorId = entity.getAnchorId();
        if (anchorId != null) {
            stmt.bindString(7, anchorId);
        }
 
        String audioSize = entity.getAudioSize();
        if (audioSize != null) {
            stmt.bindString(8, audioSize);
        }
 
        String audioDuration = entity.getAudioDuration();
        if (audioDuration != null) {
            stmt.bindString(9, audioDuration);
        }
        stmt.bindLong(10, entity.getIsCollect() ? 1l: 0l);
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(11, coverUrl);
        }
 
        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(12, audioUrl);
        }
 
        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(13, contentUrl);
        }
 
        String htmlUrl = entity.getHtmlUrl();
        if (htmlUrl != null) {
            stmt.bindString(14, htmlUrl);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(15, updateTime);
        }
        stmt.bindLong(16, entity.getIsInPlayList() ? 1l: 0l);
    }

    @Override
    protected final Long updateKeyAfterInsert(Article entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so later updates and deletes of
        // this object find the right row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Article entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Article entity) {
        // A null id means the entity has not yet been inserted or loaded from the table.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh an existing entity in place through the
        // three-argument readEntity.
        return true;
    }
    
    @Override
    public Article readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so this works when the Article columns
        // start partway through a wider row. For example, with offset 3, title (ordinal 2) comes
        // from cursor column 5. Nullable columns become null rather than empty strings or zero.
        Article entity = new Article( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // articleId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // author
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // authorId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // anchor
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // anchorId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // audioSize
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // audioDuration
            cursor.getShort(offset + 9) != 0, // isCollect
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // coverUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // audioUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // contentUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // htmlUrl
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // updateTime
            cursor.getShort(offset + 15) != 0 // isInPlayList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Article entity, int offset) {
        // Overwrites every field of the passed entity, including turning existing values into null
        // when the matching column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArticleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthorId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAnchor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAnchorId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAudioSize(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAudioDuration(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // getShort(...) != 0 maps a stored 1 to true and 0 to false. There is no isNull check,
        // because the column is NOT NULL.
        entity.setIsCollect(cursor.getShort(offset + 9) != 0);
        entity.setCoverUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAudioUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setContentUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHtmlUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUpdateTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsInPlayList(cursor.getShort(offset + 15) != 0);
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, using the same offset convention as readEntity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
}
