/*
 * Book data that travels between screens as a Parcelable. The Parcel constructor and writeToParcel
 * walk the thirty-four fields in one fixed order: strings with writeString, ints and longs with
 * their fixed-width writers, flags as single bytes, and the row id through writeValue so that null
 * survives the trip. Equality and hashCode both rest on bookId alone, and absoluteCoverUrl passes
 * the stored cover value through AppConfig.resolveOssUrl.
 */
package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnedex.hmreader.common.layout.AppConfig;

/**
 * Entity mapped to table "BOOK". readType holds one of the BOOK_READ_TYPE_* values.
 */
public class Book implements Parcelable {

    /**
     * readType values. READ is 0, the default of a new Book; the same numbers are the server's
     * "listened" codes.
     */
    public static final int BOOK_READ_TYPE_READ = 0;
    public static final int BOOK_READ_TYPE_TTS = 1;
    public static final int BOOK_READ_TYPE_AUDIO = 2;

    /**
     * Boxed so that it can be null; writeValue and readValue carry the null through a parcel.
     */
    private Long id;
    private String bookId;
    private String name;
    private String description;
    /**
     * words is kept as a string, as are all ids, names and update times; only chapter ids, counts,
     * offsets, readType and the two times are numbers.
     */
    private String words;
    private String authorId;
    private String author;
    /**
     * This one field has two setters, setHomePage and setIsHomePage, and two getters, isHomePage
     * and getIsHomePage.
     */
    private boolean isHomePage;
    private String anchorId;
    private String anchor;
    private String coverUrl;
    private String serialStatus;
    /**
     * The three category levels each have an id and a name, both strings, and each pair is
     * parcelled id first, then name.
     */
    private String firstCategoryId;
    private String firstCategory;
    private String secondCategoryId;
    private String secondCategory;
    private String thirdCategoryId;
    private String thirdCategory;
    /**
     * The chapter ids and counts are primitive ints and stay 0 on a Book built with the
     * no-argument constructor.
     */
    private int latestChapterId;
    private String latestChapterName;
    private String updateTime;
    /**
     * updateTime, chapterUpdateTime and audioUpdateTime are strings and pass through the parcel
     * without being parsed.
     */
    private String chapterUpdateTime;
    private int latestChapterCount;
    /**
     * This field is read by both hasAudio() and getHasAudio().
     */
    private boolean hasAudio;
    private String audioUpdateTime;
    private int audioLatestChapterCount;
    /**
     * lastReadTime and listenTime are longs and go through writeLong and readLong, which take 8
     * bytes each, while the int fields take 4.
     */
    private long lastReadTime;
    private int readType;
    private boolean updateStatus;
    private int readTextChapterId;
    private int readTextChapterOffset;
    private int listenAudioChapterId;
    private long listenTime;
    private boolean visibility;

    /**
     * Leaves all references null, all numbers 0 and all flags false.
     */
    public Book() {
    }

    /**
     * Takes every column in BookDao.readEntity order.
     */
    public Book(Long id, String bookId, String name, String description, String words, String authorId, String author, boolean isHomePage, String anchorId, String anchor, String coverUrl, String serialStatus, String firstCategoryId, String firstCategory, String secondCategoryId, String secondCategory, String thirdCategoryId, String thirdCategory, int latestChapterId, String latestChapterName, String updateTime, String chapterUpdateTime, int latestChapterCount, boolean hasAudio, String audioUpdateTime, int audioLatestChapterCount, long lastReadTime, int readType, boolean updateStatus, int readTextChapterId, int readTextChapterOffset, int listenAudioChapterId, long listenTime, boolean visibility) {
        this.id = id;
        this.bookId = bookId;
        this.name = name;
        this.description = description;
        this.words = words;
        this.authorId = authorId;
        this.author = author;
        this.isHomePage = isHomePage;
        this.anchorId = anchorId;
        this.anchor = anchor;
        this.coverUrl = coverUrl;
        this.serialStatus = serialStatus;
        this.firstCategoryId = firstCategoryId;
        this.firstCategory = firstCategory;
        this.secondCategoryId = secondCategoryId;
        this.secondCategory = secondCategory;
        this.thirdCategoryId = thirdCategoryId;
        this.thirdCategory = thirdCategory;
        this.latestChapterId = latestChapterId;
        this.latestChapterName = latestChapterName;
        this.updateTime = updateTime;
        this.chapterUpdateTime = chapterUpdateTime;
        this.latestChapterCount = latestChapterCount;
        this.hasAudio = hasAudio;
        this.audioUpdateTime = audioUpdateTime;
        this.audioLatestChapterCount = audioLatestChapterCount;
        this.lastReadTime = lastReadTime;
        this.readType = readType;
        this.updateStatus = updateStatus;
        this.readTextChapterId = readTextChapterId;
        this.readTextChapterOffset = readTextChapterOffset;
        this.listenAudioChapterId = listenAudioChapterId;
        this.listenTime = listenTime;
        this.visibility = visibility;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected Book(Parcel in) {
        // Every read must match the type and position of the write in writeToParcel. For example,
        // reading latestChapterId with readLong instead of readInt would consume 8 bytes instead
        // of 4 and shift every later field.
        id = (Long) in.readValue(Long.class.getClassLoader());
        bookId = in.readString();
        name = in.readString();
        description = in.readString();
        words = in.readString();
        authorId = in.readString();
        author = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        isHomePage = in.readByte() != 0;
        anchorId = in.readString();
        anchor = in.readString();
        coverUrl = in.readString();
        serialStatus = in.readString();
        firstCategoryId = in.readString();
        firstCategory = in.readString();
        secondCategoryId = in.readString();
        secondCategory = in.readString();
        thirdCategoryId = in.readString();
        thirdCategory = in.readString();
        latestChapterId = in.readInt();
        latestChapterName = in.readString();
        updateTime = in.readString();
        chapterUpdateTime = in.readString();
        latestChapterCount = in.readInt();
        hasAudio = in.readByte() != 0;
        audioUpdateTime = in.readString();
        audioLatestChapterCount = in.readInt();
        // Read with readLong to match writeLong; the readType and chapter fields that follow go
        // back to readInt.
        lastReadTime = in.readLong();
        readType = in.readInt();
        updateStatus = in.readByte() != 0;
        readTextChapterId = in.readInt();
        readTextChapterOffset = in.readInt();
        listenAudioChapterId = in.readInt();
        listenTime = in.readLong();
        visibility = in.readByte() != 0;
    }

    /**
     * The order of writes here is the parcel layout, and the Parcel constructor reads it back
     * field by field. A new field must be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before the value, so a null id can be written; writeLong
        // takes a primitive long, and unboxing a null id for it would throw.
        dest.writeValue(id);
        dest.writeString(bookId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(words);
        dest.writeString(authorId);
        dest.writeString(author);
        // Each flag takes one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (isHomePage ? 1 : 0));
        dest.writeString(anchorId);
        dest.writeString(anchor);
        dest.writeString(coverUrl);
        dest.writeString(serialStatus);
        dest.writeString(firstCategoryId);
        dest.writeString(firstCategory);
        dest.writeString(secondCategoryId);
        dest.writeString(secondCategory);
        dest.writeString(thirdCategoryId);
        dest.writeString(thirdCategory);
        dest.writeInt(latestChapterId);
        dest.writeString(latestChapterName);
        dest.writeString(updateTime);
        dest.writeString(chapterUpdateTime);
        dest.writeInt(latestChapterCount);
        dest.writeByte((byte) (hasAudio ? 1 : 0));
        dest.writeString(audioUpdateTime);
        dest.writeInt(audioLatestChapterCount);
        dest.writeLong(lastReadTime);
        dest.writeInt(readType);
        dest.writeByte((byte) (updateStatus ? 1 : 0));
        dest.writeInt(readTextChapterId);
        dest.writeInt(readTextChapterOffset);
        dest.writeInt(listenAudioChapterId);
        dest.writeLong(listenTime);
        dest.writeByte((byte) (visibility ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * The Parcel framework finds this static CREATOR to rebuild Books from a parcel and to
     * allocate Book arrays of a given size.
     */
    public static final Creator<Book> CREATOR = new Creator<Book>() {
        @Override
        public Book createFromParcel(Parcel in) {
            return new Book(in);
        }

        @Override
        public Book[] newArray(int size) {
            return new Book[size];
        }
    };

    /**
     * When bookId is null the result is false for every argument, including this same object.
     */
    @Override
    public boolean equals(Object obj) {
        // Two books are equal when their bookId strings match, so a copy read back from a parcel
        // equals the original.
        return obj instanceof Book && bookId != null && bookId.equals(((Book) obj).bookId);
    }

    /**
     * Agrees with equals: books that are equal share a bookId and so share a hash. For example,
     * two Books with bookId "b1" but different names hash and compare alike, so a HashSet keeps
     * only one of them. Books without a bookId all hash to 0.
     */
    @Override
    public int hashCode() {
        return bookId != null ? bookId.hashCode() : 0;
    }

    /**
     * coverUrl passed through AppConfig.resolveOssUrl; getCoverUrl returns the stored value.
     */
    public String absoluteCoverUrl() {
        return AppConfig.resolveOssUrl(this.coverUrl);
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public boolean isHomePage() {
        return isHomePage;
    }

    public void setHomePage(boolean isHomePage) {
        this.isHomePage = isHomePage;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public boolean getIsHomePage() {
        return isHomePage;
    }

    public void setIsHomePage(boolean isHomePage) {
        this.isHomePage = isHomePage;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getAnchor() {
        return anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getSerialStatus() {
        return serialStatus;
    }

    public void setSerialStatus(String serialStatus) {
        this.serialStatus = serialStatus;
    }

    public String getFirstCategoryId() {
        return firstCategoryId;
    }

    public void setFirstCategoryId(String firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public String getFirstCategory() {
        return firstCategory;
    }

    public void setFirstCategory(String firstCategory) {
        this.firstCategory = firstCategory;
    }

    public String getSecondCategoryId() {
        return secondCategoryId;
    }

    public void setSecondCategoryId(String secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public String getSecondCategory() {
        return secondCategory;
    }

    public void setSecondCategory(String secondCategory) {
        this.secondCategory = secondCategory;
    }

    public String getThirdCategoryId() {
        return thirdCategoryId;
    }

    public void setThirdCategoryId(String thirdCategoryId) {
        this.thirdCategoryId = thirdCategoryId;
    }

    public String getThirdCategory() {
        return thirdCategory;
    }

    public void setThirdCategory(String thirdCategory) {
        this.thirdCategory = thirdCategory;
    }

    public int getLatestChapterId() {
        return latestChapterId;
    }

    public void setLatestChapterId(int latestChapterId) {
        this.latestChapterId = latestChapterId;
    }

    public String getLatestChapterName() {
        return latestChapterName;
    }

    public void setLatestChapterName(String latestChapterName) {
        this.latestChapterName = latestChapterName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getChapterUpdateTime() {
        return chapterUpdateTime;
    }

    public void setChapterUpdateTime(String chapterUpdateTime) {
        this.chapterUpdateTime = chapterUpdateTime;
    }

    public int getLatestChapterCount() {
        return latestChapterCount;
    }

    public void setLatestChapterCount(int latestChapterCount) {
        this.latestChapterCount = latestChapterCount;
    }

    public boolean getHasAudio() {
        return hasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public String getAudioUpdateTime() {
        return audioUpdateTime;
    }

    public void setAudioUpdateTime(String audioUpdateTime) {
        this.audioUpdateTime = audioUpdateTime;
    }

    public int getAudioLatestChapterCount() {
        return audioLatestChapterCount;
    }

    public void setAudioLatestChapterCount(int audioLatestChapterCount) {
        this.audioLatestChapterCount = audioLatestChapterCount;
    }

    public long getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public int getReadType() {
        return readType;
    }

    /**
     * There is no range check: any int stored here or read from a parcel comes back unchanged from
     * getReadType.
     */
    public void setReadType(int readType) {
        this.readType = readType;
    }

    public boolean getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(boolean updateStatus) {
        this.updateStatus = updateStatus;
    }

    public int getReadTextChapterId() {
        return readTextChapterId;
    }

    public void setReadTextChapterId(int readTextChapterId) {
        this.readTextChapterId = readTextChapterId;
    }

    /**
     * An int here, while AudioChapterDao stores chapter offsets as text.
     */
    public int getReadTextChapterOffset() {
        return readTextChapterOffset;
    }

    public void setReadTextChapterOffset(int readTextChapterOffset) {
        this.readTextChapterOffset = readTextChapterOffset;
    }

    public int getListenAudioChapterId() {
        return listenAudioChapterId;
    }

    public void setListenAudioChapterId(int listenAudioChapterId) {
        this.listenAudioChapterId = listenAudioChapterId;
    }

    public long getListenTime() {
        return listenTime;
    }

    public void setListenTime(long listenTime) {
        this.listenTime = listenTime;
    }

    public boolean getVisibility() {
        return visibility;
    }

    /**
     * visibility is the last field in the parcel, written and read as a single byte.
     */
    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }
}
