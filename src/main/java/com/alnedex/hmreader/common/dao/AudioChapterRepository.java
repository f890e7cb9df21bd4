/*
 * Stores each book's audio chapter catalog through the shared DAO session, behind a lazily created
 * singleton. An audio chapter covers text from a start text chapter id plus a fractional offset to
 * an end id plus offset, with offsets held as strings, and findChapterByOffset maps a reading
 * position into that range. saveChapters replaces a book's whole catalog by deleting its old rows
 * first. Several methods log their query time under the "[SQLite]" tag.
 */
package com.alnedex.hmreader.common.dao;

import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.AudioChapterDao;
import com.alnedex.hmreader.common.base.HMApp;

import java.util.List;

public class AudioChapterRepository {

    private static AudioChapterRepository instance;

    private AudioChapterDao audioChapterDao;

    private AudioChapterRepository() {
        audioChapterDao = HMApp.getInstance().getDaoSession().getAudioChapterDao();
    }

    /**
     * Built on first call, which needs HMApp's DAO session to exist by then.
     */
    public static AudioChapterRepository getInstance(){
        if(instance == null){
            instance = new AudioChapterRepository();
        }
        return instance;
    }

    /**
     * A blank book id returns null without a query; otherwise the first row matching both book and
     * chapter id, or null when none does.
     */
    public AudioChapter findChapter(String bookId, int chapterId) {
        AudioChapter chapter = null;
        if(!StringUtils.isBlank(bookId)){
            long time = System.currentTimeMillis();
            List<AudioChapter> audioChapters = audioChapterDao.queryBuilder()
                    .where(AudioChapterDao.Properties.BookId.eq(bookId),
                            AudioChapterDao.Properties.ChapterId.eq(chapterId))
                    .list();
            if(!ListUtils.isEmpty(audioChapters)){
                Logging.d("[SQLite]", "[AUDIO_CHAPTER] query book's audio chapter (bookId:" + bookId
                        + ", audioChapterId:" + chapterId + ") cast " + (System.currentTimeMillis() - time)
                        + "ms");
                chapter = audioChapters.get(0);
            }
        }
        return chapter;
    }

    /**
     * 根据偏移量匹配音频章节
     *
     * @param bookId 书籍id
     * @param textChapterId 偏移量的文本段落id
     * @param offset 偏移量
     */
    public AudioChapter findChapterByOffset(String bookId, int textChapterId, float offset) {
        // The query keeps only chapters whose text chapter id range includes textChapterId; the
        // loop then compares exact positions.
        long time = System.currentTimeMillis();
        List<AudioChapter> chapters = audioChapterDao.queryBuilder()
                .where(AudioChapterDao.Properties.BookId.eq(bookId),
                        AudioChapterDao.Properties.StartTextChapterId.le(textChapterId),
                        AudioChapterDao.Properties.EndTextChapterId.ge(textChapterId))
                .list();
        if(!ListUtils.isEmpty(chapters)){
            try{
                for (AudioChapter chapter : chapters) {
                    // Positions are text chapter id plus fraction, e.g. chapter 5 at offset 0.3
                    // gives 5.3; a chapter stored from 4 with "0.8" to 5 with "0.5" spans 4.8 to
                    // 5.5 and matches.
                    float targetOffset = textChapterId + offset;
                    float startOffset = chapter.getStartTextChapterId() + Float.parseFloat(chapter.getStartTextChapterOffset());
                    float endOffset = chapter.getEndTextChapterId() + Float.parseFloat(chapter.getEndTextChapterOffset());
                    // Both ends are inclusive, so where two chapters meet at the same position the
                    // first one returned by the query is chosen.
                    boolean matched = (startOffset <= targetOffset) && (targetOffset <= endOffset);
                    if(matched){
                        Logging.d("[SQLite]", "[AUDIO_CHAPTER] query audio chapter according book("
                                + bookId + "), textChapterId(" + textChapterId + ") and offset(" + offset
                                + ") cast " + (System.currentTimeMillis() - time) + "ms");
                        return chapter;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Loads every row for the book and deletes them in one transaction; a blank id does nothing.
     */
    public void deleteByBookId(String bookId) {
        if(!StringUtils.isBlank(bookId)){
            long time = System.currentTimeMillis();
            List<AudioChapter> audioChapters = audioChapterDao.queryBuilder()
                    .where(AudioChapterDao.Properties.BookId.eq(bookId))
                    .list();
            audioChapterDao.deleteInTx(audioChapters);
            Logging.d("[SQLite]", "[AUDIO_CHAPTER] delete book's audio catalog (bookId:" + bookId
                    + ") cast " + (System.currentTimeMillis() - time) + "ms");
        }
    }

    /**
     * Only the book of the first chapter is cleared before the list is saved in one transaction,
     * so chapters of any other book in the same list are added alongside that book's old rows; a
     * null or empty list does nothing.
     */
    public void saveChapters(List<AudioChapter> chapters) {
        if(!ListUtils.isEmpty(chapters)){
            String bookId = chapters.get(0).getBookId();
            deleteByBookId(bookId);
            long time = System.currentTimeMillis();
            audioChapterDao.saveInTx(chapters);
            Logging.d("[SQLite]", "[AUDIO_CHAPTER] save book's audio catalog (bookId:" + bookId
                    + ") cast " + (System.currentTimeMillis() - time) + "ms");
        }
    }

    /**
     * A blank id counts as 0 without a query.
     */
    public long countByBookId(String bookId) {
        if(StringUtils.isBlank(bookId)){
            return 0;
        }
        return audioChapterDao.queryBuilder().where(AudioChapterDao.Properties.BookId.eq(bookId)).count();
    }

    /**
     * Returns null, not an empty list, for a blank book id.
     */
    public List<AudioChapter> getChaptersByBookId(String bookId) {
        List<AudioChapter> audioChapters = null;
        if(!StringUtils.isBlank(bookId)){
            long time = System.currentTimeMillis();
            audioChapters = audioChapterDao.queryBuilder()
                    .where(AudioChapterDao.Properties.BookId.eq(bookId))
                    .list();
            Logging.d("[SQLite]", "[AUDIO_CHAPTER] query book's audio catalog (bookId:"
                    + bookId + ") cast " + (System.currentTimeMillis() - time) + "ms");
        }
        return audioChapters;
    }

}
