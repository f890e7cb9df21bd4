/*
 * Builds and owns one DAO for each of the ten entity types and registers each with the base
 * greenDAO session. The constructor runs in a fixed order: it copies each DaoConfig from the map
 * and gives the copy an identity scope of the requested type, then builds each DAO on its copy
 * with this session, then registers each DAO under its entity class. The identity scopes live in
 * these per-session configs, so clear empties the caches of this session only. The getters hand
 * out the same DAO instances for the session's lifetime.
 */
package com.alnedex.hmreader.app.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bookDaoConfig;
    private final DaoConfig articleDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig pushMessageInfoDaoConfig;
    private final DaoConfig browseInfoDaoConfig;
    private final DaoConfig textChapterInfoDaoConfig;
    private final DaoConfig audioChapterDaoConfig;
    private final DaoConfig collectInfoDaoConfig;
    private final DaoConfig bookmarkDaoConfig;
    private final DaoConfig audioDownloadRecordDaoConfig;

    private final BookDao bookDao;
    private final ArticleDao articleDao;
    private final UserDao userDao;
    private final PushMessageInfoDao pushMessageInfoDao;
    private final BrowseInfoDao browseInfoDao;
    private final TextChapterInfoDao textChapterInfoDao;
    private final AudioChapterDao audioChapterDao;
    private final CollectInfoDao collectInfoDao;
    private final BookmarkDao bookmarkDao;
    private final AudioDownloadRecordDao audioDownloadRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config and identity scope, so entities cached here
        // are not shared with other sessions built from the same map. The map must hold an entry
        // for each of the ten DAO classes; a missing one makes get return null and the clone call
        // throw a NullPointerException.
        bookDaoConfig = daoConfigMap.get(BookDao.class).clone();
        bookDaoConfig.initIdentityScope(type);

        articleDaoConfig = daoConfigMap.get(ArticleDao.class).clone();
        articleDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        pushMessageInfoDaoConfig = daoConfigMap.get(PushMessageInfoDao.class).clone();
        pushMessageInfoDaoConfig.initIdentityScope(type);

        browseInfoDaoConfig = daoConfigMap.get(BrowseInfoDao.class).clone();
        browseInfoDaoConfig.initIdentityScope(type);

        textChapterInfoDaoConfig = daoConfigMap.get(TextChapterInfoDao.class).clone();
        textChapterInfoDaoConfig.initIdentityScope(type);

        audioChapterDaoConfig = daoConfigMap.get(AudioChapterDao.class).clone();
        audioChapterDaoConfig.initIdentityScope(type);

        collectInfoDaoConfig = daoConfigMap.get(CollectInfoDao.class).clone();
        collectInfoDaoConfig.initIdentityScope(type);

        bookmarkDaoConfig = daoConfigMap.get(BookmarkDao.class).clone();
        bookmarkDaoConfig.initIdentityScope(type);

        audioDownloadRecordDaoConfig = daoConfigMap.get(AudioDownloadRecordDao.class).clone();
        audioDownloadRecordDaoConfig.initIdentityScope(type);

        // Each DAO picks up the identity scope from its config when it is built, so every
        // initIdentityScope call above has to run first.
        bookDao = new BookDao(bookDaoConfig, this);
        articleDao = new ArticleDao(articleDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        pushMessageInfoDao = new PushMessageInfoDao(pushMessageInfoDaoConfig, this);
        browseInfoDao = new BrowseInfoDao(browseInfoDaoConfig, this);
        textChapterInfoDao = new TextChapterInfoDao(textChapterInfoDaoConfig, this);
        audioChapterDao = new AudioChapterDao(audioChapterDaoConfig, this);
        collectInfoDao = new CollectInfoDao(collectInfoDaoConfig, this);
        bookmarkDao = new BookmarkDao(bookmarkDaoConfig, this);
        audioDownloadRecordDao = new AudioDownloadRecordDao(audioDownloadRecordDaoConfig, this);

        // Registration maps each entity class to its DAO; without it, session calls given, say, a
        // Bookmark would find no DAO for that class.
        registerDao(Book.class, bookDao);
        registerDao(Article.class, articleDao);
        registerDao(User.class, userDao);
        registerDao(PushMessageInfo.class, pushMessageInfoDao);
        registerDao(BrowseInfo.class, browseInfoDao);
        registerDao(TextChapterInfo.class, textChapterInfoDao);
        registerDao(AudioChapter.class, audioChapterDao);
        registerDao(CollectInfo.class, collectInfoDao);
        registerDao(Bookmark.class, bookmarkDao);
        registerDao(AudioDownloadRecord.class, audioDownloadRecordDao);
    }
    
    /**
     * Empties every identity scope so later loads read rows from the database instead of returning
     * cached objects; the DAOs themselves stay usable.
     */
    public void clear() {
        bookDaoConfig.clearIdentityScope();
        articleDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        pushMessageInfoDaoConfig.clearIdentityScope();
        browseInfoDaoConfig.clearIdentityScope();
        textChapterInfoDaoConfig.clearIdentityScope();
        audioChapterDaoConfig.clearIdentityScope();
        collectInfoDaoConfig.clearIdentityScope();
        bookmarkDaoConfig.clearIdentityScope();
        audioDownloadRecordDaoConfig.clearIdentityScope();
    }

    public BookDao getBookDao() {
        return bookDao;
    }

    public ArticleDao getArticleDao() {
        return articleDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public PushMessageInfoDao getPushMessageInfoDao() {
        return pushMessageInfoDao;
    }

    public BrowseInfoDao getBrowseInfoDao() {
        return browseInfoDao;
    }

    public TextChapterInfoDao getTextChapterInfoDao() {
        return textChapterInfoDao;
    }

    public AudioChapterDao getAudioChapterDao() {
        return audioChapterDao;
    }

    public CollectInfoDao getCollectInfoDao() {
        return collectInfoDao;
    }

    public BookmarkDao getBookmarkDao() {
        return bookmarkDao;
    }

    public AudioDownloadRecordDao getAudioDownloadRecordDao() {
        return audioDownloadRecordDao;
    }

}
