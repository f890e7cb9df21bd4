/*
 * Holds one book's catalogue details, reading progress, download progress and update-notice state,
 * and lets a book travel between Android components through Parcelable. The Parcel constructor and
 * writeToParcel are a matched pair: they read and write every instance field in one fixed
 * sequence, so the two must always change together. equals and hashCode use contentID alone, so
 * two instances with the same contentID count as one book in hash-based collections. itemType is a
 * bit set built from the ITEMTYPE_* flags. setItemType adds flags, reSetItemType replaces the
 * whole set, and cancelItemType clears one flag.
 */
package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 书籍实体
 */
public class GuGuBook implements Parcelable {

    /** 表id */
    private int                         id;
    /** 下次阅读时间 */
    public long                         nextReadTime;
    /** 下载地址 */
    private String                      contentURL                  = "";
    /** 封面地址 */
    private String                      coverURL                    = "";
    /** 文件名称(TXT类型文件) */
    private String                      fileName                    = "";
    /** 书籍Id */
    private String                      contentID                   = "";
    /** 书名 */
    private String                      contentName                 = "";
    /** 书籍类型 */
    private int                         contentType                 = 0;
    /** 类型(由ITEMTYPE_*位组合) */
    private int                         itemType                    = 0;
    /** 简介 */
    private String                      contentDescription          = "";
    /** 阅读到的章节index */
    private int                         chapterIndex;
    /**
     * Each flag owns a distinct bit (1, 2, 4, 8), so several can be OR-ed into itemType at once.
     * For example, DOWNLOAD | FAVORITE | UPDATE = 1 + 4 + 8 = 13.
     */
    public static final int             ITEMTYPE_DOWNLOAD           = 1;
    public static final int             ITEMTYPE_SYSTEMBOOKMARK     = 2;
    public static final int             ITEMTYPE_FAVORITE           = 4;
    public static final int             ITEMTYPE_UPDATE             = 8;

    private int                         feeChapterIndex;

    /** 阅读到的章节名称 */
    private String                      chapterName                 = "";
    private int                         chapterListSize;
    /** 作者Id */
    private String                      writerID                    = "";
    /** 作者名字 */
    private String                      writerName                  = "";
    /** 作者简介 */
    private String                      writerDescription           = "";
    /** 当前下载状态 */
    private int                         downloadState               = 3;
    /** 内容总长度 */
    private long                        contentTotalLen             = 0L;
    /** 已下载长度 */
    private long                        contentCurrentLen           = 0L;
    /** 事物Id */
    private String                      transactionID               = "";
    /** 下载时间 */
    private String                      downloadTime                = "";
    /** 阅读位置 */
    private int                         bookmarkOffset              = 0;
    /** 是否连载 */
    private boolean                     serial;
    /** 存储区，标记是否需要提示更新内容 */
    private boolean                     toShowUpdateStauts;
    /** 是否完结 */
    private boolean                     finish                      = true;
    /** 是否按顺序阅读 */
    private boolean                     ordered                     = true;
    /** 是否阅读到最后一页 */
    private boolean                     readToFinalPage             = false;
    /** 是否是TTS或者audio列表中 */
    private boolean                     ttsOrAudio                  = false;
    /**是否有声书籍*/
    private boolean listen;
    /** 阅读类型 非字段，存取临时数据 */
    public String                       readType                    = "";
    /** 最新声音的index **/
    private int                         latestAudioChapterIndex;
    /** 最新章节的index **/
    private int                         latestChapterIndex;
    /** 最新章节的名称 **/
    private String                      latestChapterName           = "";
    /** 最新更新章节信息 **/
    private String                      latestUpdateInfo            = "";
    /** TTS朗读记录 **/
    private String                      ttsRecord                   = "0";
    /** 是否显示在书架上 **/
    private String                      shelfShow                   = "1";

    /**
     * Android looks up this public static field, under exactly this name, to rebuild GuGuBook
     * instances from a Parcel, including arrays of them.
     */
    public static final Creator<GuGuBook> CREATOR = new Creator<GuGuBook>() {

                                                      @Override
                                                      public GuGuBook createFromParcel(Parcel source) {
                                                          // Delegates to the protected Parcel constructor,
                                                          // which expects the stream positioned at the first
                                                          // value written by writeToParcel.
                                                          return new GuGuBook(source);
                                                      }

                                                      @Override
                                                      public GuGuBook[] newArray(int size) {
                                                          // Returns an array of the requested length filled
                                                          // with nulls, and the framework fills in the
                                                          // elements.
                                                          return new GuGuBook[size];
                                                      }
                                                  };

    /**
     * Leaves every field at its declared default. Strings are empty except ttsRecord "0" and
     * shelfShow "1", finish and ordered are true, downloadState is 3, and the other numbers and
     * flags are zero or false.
     */
    public GuGuBook() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them, because a Parcel carries no
     * field names. Reading one value out of place shifts every later field onto the wrong data. A
     * string written as null comes back as null, overriding the empty-string default.
     */
    protected GuGuBook(Parcel in) {
        this.id = in.readInt();
        this.nextReadTime = in.readLong();
        this.contentURL = in.readString();
        this.coverURL = in.readString();
        this.fileName = in.readString();
        this.contentID = in.readString();
        this.contentName = in.readString();
        this.contentType = in.readInt();
        this.itemType = in.readInt();
        this.contentDescription = in.readString();
        this.chapterIndex = in.readInt();
        this.feeChapterIndex = in.readInt();
        this.chapterName = in.readString();
        this.chapterListSize = in.readInt();
        this.writerID = in.readString();
        this.writerName = in.readString();
        this.writerDescription = in.readString();
        this.downloadState = in.readInt();
        this.contentTotalLen = in.readLong();
        this.contentCurrentLen = in.readLong();
        this.transactionID = in.readString();
        this.downloadTime = in.readString();
        this.bookmarkOffset = in.readInt();
        // Booleans travel as one byte each, and any nonzero byte is read as true.
        this.serial = in.readByte() != 0;
        this.toShowUpdateStauts = in.readByte() != 0;
        this.finish = in.readByte() != 0;
        this.ordered = in.readByte() != 0;
        this.readToFinalPage = in.readByte() != 0;
        // latestAudioChapterIndex sits between readToFinalPage and ttsOrAudio here because that is
        // its position in writeToParcel, not its position among the field declarations.
        this.latestAudioChapterIndex = in.readInt();
        this.ttsOrAudio = in.readByte() != 0;
        this.listen = in.readByte() != 0;
        // readType is carried through the parcel along with the persisted fields.
        this.readType = in.readString();
        this.latestChapterIndex = in.readInt();
        this.latestChapterName = in.readString();
        this.latestUpdateInfo = in.readString();
        this.ttsRecord = in.readString();
        this.shelfShow = in.readString();
    }

    /**
     * 移除一种itemType(仅处理ITEMTYPE_FAVORITE和ITEMTYPE_UPDATE)
     * 
     * @param itemType
     */
    public void cancelItemType(int itemType) {
        // Only FAVORITE and UPDATE are handled. Any other argument, including DOWNLOAD or a
        // combined mask such as 12, leaves itemType unchanged.
        switch (itemType) {
        case ITEMTYPE_FAVORITE:
            // The new mask is rebuilt from the other three known flags rather than by clearing one
            // bit. Any bits outside 1..8 are therefore dropped as well. For example, itemType 13
            // with FAVORITE cancelled keeps 1 and 8, giving 9, and itemType 20 (16 + 4) becomes 0.
            int currItemType = 0;
            if ((this.itemType & ITEMTYPE_DOWNLOAD) != 0) {
                currItemType |= ITEMTYPE_DOWNLOAD;
            }
            if ((this.itemType & ITEMTYPE_SYSTEMBOOKMARK) != 0) {
                currItemType |= ITEMTYPE_SYSTEMBOOKMARK;
            }
            if ((this.itemType & ITEMTYPE_UPDATE) != 0) {
                currItemType |= ITEMTYPE_UPDATE;
            }
            this.itemType = currItemType;
            break;
        case ITEMTYPE_UPDATE:
            // Reuses the local declared in the FAVORITE case. Java switch cases share one scope,
            // so the variable is visible here but must be assigned again before use.
            currItemType = 0;
            if ((this.itemType & ITEMTYPE_DOWNLOAD) != 0) {
                currItemType |= ITEMTYPE_DOWNLOAD;
            }
            if ((this.itemType & ITEMTYPE_SYSTEMBOOKMARK) != 0) {
                currItemType |= ITEMTYPE_SYSTEMBOOKMARK;
            }
            if ((this.itemType & ITEMTYPE_FAVORITE) != 0) {
                currItemType |= ITEMTYPE_FAVORITE;
            }
            this.itemType = currItemType;
            break;
        }
    }

    @Override
    public int describeContents() {
        // Zero tells the framework that the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Only contentID is compared, and every other field is ignored. When this instance's
        // contentID is null, the result is false for every GuGuBook argument, including the same
        // instance.
        if (o instanceof GuGuBook) {
            GuGuBook bk = (GuGuBook) o;
            return (this.contentID != null && this.contentID.equals(bk.contentID));
        }else{
            // For an argument that is not a GuGuBook, Object.equals compares identity, which
            // cannot match here, so the result is false. This also covers a null argument.
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Hashes contentID alone so it agrees with equals. A null contentID hashes to 0.
        return contentID != null ? contentID.hashCode() : 0;
    }

    public int getBookmarkOffset() {
        return bookmarkOffset;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getChapterListSize() {
        return chapterListSize;
    }

    public String getChapterName() {
        return chapterName;
    }

    public long getContentCurrentLen() {
        return contentCurrentLen;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public String getContentID() {
        return contentID;
    }

    public String getContentName() {
        return contentName;
    }

    public long getContentTotalLen() {
        return contentTotalLen;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContentURL() {
        return contentURL;
    }

    public String getCoverURL() {
        return coverURL;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public String getDownloadTime() {
        return downloadTime;
    }

    public int getFeeChapterIndex() {
        return feeChapterIndex;
    }

    public String getFileName() {
        return fileName;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the same finish field as isFinish, under a second accessor name.
     */
    public boolean getIsFinish() {
        return isFinish();
    }

    public int getItemType() {
        return itemType;
    }

    public int getLatestAudioChapterIndex() {
        return latestAudioChapterIndex;
    }

    public int getLatestChapterIndex() {
        return latestChapterIndex;
    }

    public String getLatestChapterName() {
        return latestChapterName;
    }

    public String getLatestUpdateInfo() {
        return latestUpdateInfo;
    }

    public long getNextReadTime() {
        return nextReadTime;
    }

    public String getReadType() {
        return readType;
    }

    public String getShelfShow() {
        return shelfShow;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getTtsRecord() {
        return ttsRecord;
    }

    public String getWriterDescription() {
        return writerDescription;
    }

    public String getWriterID() {
        return writerID;
    }

    public String getWriterName() {
        return writerName;
    }

    /**
     * 是否完结
     */
    public boolean isFinish() {
        return finish;
    }

    public boolean isListen() {
        return listen;
    }

    /**
     * 是否按顺序阅读
     */
    public boolean isOrdered() {
        return ordered;
    }

    /**
     * 是否阅读到最后一页
     */
    public boolean isReadToFinalPage() {
        return readToFinalPage;
    }

    public boolean isSerial() {
        return serial;
    }

    public boolean isToShowUpdateStauts() {
        return toShowUpdateStauts;
    }

    /**
     * 是否是TTS或者audio中
     */
    public boolean isTtsOrAudio() {
        return ttsOrAudio;
    }

    /**
     * Overwrites the whole mask, unlike setItemType. Passing 0 clears every flag.
     */
    public void reSetItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * 添加一个ItemType类型
     * 
     * @param itemType
     */
    public void setItemType(int itemType) {
        // ORs the argument into the existing mask and never clears bits. Starting from 1,
        // setItemType(4) gives 5, and calling it again with 4 leaves 5.
        this.itemType |= itemType;
    }
    
    /**
     * 设置阅读位置
     * 
     * @param bookmarkOffset
     */
    public void setBookmarkOffset(int bookmarkOffset) {
        this.bookmarkOffset = bookmarkOffset;
    }

    /**
     * 设置阅读到的章节index
     * 
     * @param chapterIndex
     */
    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public void setChapterListSize(int chapterListSize) {
        this.chapterListSize = chapterListSize;
    }

    /**
     * 设置阅读位置的章节的名称
     * 
     * @param chapterName
     */
    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setContentCurrentLen(long contentCurrentLen) {
        this.contentCurrentLen = contentCurrentLen;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setContentTotalLen(long contentTotalLen) {
        this.contentTotalLen = contentTotalLen;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setContentURL(String contentURL) {
        this.contentURL = contentURL;
    }

    public void setCoverURL(String coverURL) {
        this.coverURL = coverURL;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setDownloadTime(String downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setFeeChapterIndex(int feeChapterIndex) {
        this.feeChapterIndex = feeChapterIndex;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * 设置是否完结
     * 
     * @param finish
     */
    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Writes the same finish field as setFinish.
     */
    public void setIsFinish(boolean isFinish) {
        this.finish = isFinish;
    }

    /**
     * 设置是否按顺序阅读
     * 
     * @param isOrdered
     */
    public void setIsOrdered(boolean isOrdered) {
        // setIsOrdered and setOrdered both write the ordered field.
        this.ordered = isOrdered;
    }

    /**
     * 设置最新有声章节的index
     * 
     * @param latestAudioChapterIndex
     */
    public void setLatestAudioChapterIndex(int latestAudioChapterIndex) {
        this.latestAudioChapterIndex = latestAudioChapterIndex;
    }

    /**
     * 设置最新章节的index
     * 
     * @param latestChapterIndex
     */
    public void setLatestChapterIndex(int latestChapterIndex) {
        this.latestChapterIndex = latestChapterIndex;
    }

    /**
     * 设置最新更新的章节名称
     * 
     * @param latestChapterName
     */
    public void setLatestChapterName(String latestChapterName) {
        this.latestChapterName = latestChapterName;
    }

    public void setLatestUpdateInfo(String latestUpdateInfo) {
        this.latestUpdateInfo = latestUpdateInfo;
    }

    public void setListen(boolean listen) {
        this.listen = listen;
    }

    public void setNextReadTime(long nextReadTime) {
        this.nextReadTime = nextReadTime;
    }

    /**
     * 设置是否按顺序阅读
     * 
     * @param isOrdered
     */
    public void setOrdered(boolean isOrdered) {
        this.ordered = isOrdered;
    }

    /**
     * 设置是否阅读到最后一页
     * 
     * @param readToFinalPage
     */
    public void setReadToFinalPage(boolean readToFinalPage) {
        this.readToFinalPage = readToFinalPage;
    }

    public void setReadType(String readType) {
        this.readType = readType;
    }

    public void setSerial(boolean serial) {
        this.serial = serial;
    }

    public void setShelfShow(String shelfShow) {
        this.shelfShow = shelfShow;
    }

    /**
     * 存储区，标记是否需要提示更新内容
     * 
     * @param toShowUpdateStauts
     */
    public void setToShowUpdateStauts(boolean toShowUpdateStauts) {
        this.toShowUpdateStauts = toShowUpdateStauts;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    /**
     * 是否是TTS和audio阅读
     * 
     * @param ttsOrAudio 是否是TTS和audio阅读
     */
    public void setTtsOrAudio(boolean ttsOrAudio) {
        this.ttsOrAudio = ttsOrAudio;
    }

    public void setTtsRecord(String ttsRecord) {
        // A value of "0" is ignored and the stored record keeps whatever it holds. Any other
        // value, null included, replaces it. Starting from "12", setTtsRecord("0") leaves "12", so
        // once changed from its default the record cannot be set back to "0" through this setter.
        if (!"0".equals(ttsRecord)) {
            this.ttsRecord = ttsRecord;
        }
    }

    public void setWriterDescription(String writerDescription) {
        this.writerDescription = writerDescription;
    }

    public void setWriterID(String writerID) {
        this.writerID = writerID;
    }

    public void setWriterName(String writerName) {
        this.writerName = writerName;
    }

    @Override
    public String toString() {
        // Builds a new Gson on every call and serialises instance fields by reflection. Gson skips
        // static members by default, so CREATOR and the ITEMTYPE_* constants are left out.
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the contract the Parcel constructor reads against. A new
        // field added here needs a read at the matching position there.
        dest.writeInt(this.id);
        dest.writeLong(this.nextReadTime);
        dest.writeString(this.contentURL);
        dest.writeString(this.coverURL);
        dest.writeString(this.fileName);
        dest.writeString(this.contentID);
        dest.writeString(this.contentName);
        dest.writeInt(this.contentType);
        dest.writeInt(this.itemType);
        dest.writeString(this.contentDescription);
        dest.writeInt(this.chapterIndex);
        dest.writeInt(this.feeChapterIndex);
        dest.writeString(this.chapterName);
        dest.writeInt(this.chapterListSize);
        dest.writeString(this.writerID);
        dest.writeString(this.writerName);
        dest.writeString(this.writerDescription);
        dest.writeInt(this.downloadState);
        dest.writeLong(this.contentTotalLen);
        dest.writeLong(this.contentCurrentLen);
        dest.writeString(this.transactionID);
        dest.writeString(this.downloadTime);
        dest.writeInt(this.bookmarkOffset);
        // Booleans are written as byte 1 or 0, because the constructor reads them back with
        // readByte.
        dest.writeByte(serial ? (byte) 1 : (byte) 0);
        dest.writeByte(toShowUpdateStauts ? (byte) 1 : (byte) 0);
        dest.writeByte(finish ? (byte) 1 : (byte) 0);
        dest.writeByte(ordered ? (byte) 1 : (byte) 0);
        dest.writeByte(readToFinalPage ? (byte) 1 : (byte) 0);
        // Written between readToFinalPage and ttsOrAudio to match the read order in the
        // constructor.
        dest.writeInt(this.latestAudioChapterIndex);
        dest.writeByte(ttsOrAudio ? (byte) 1 : (byte) 0);
        dest.writeByte(listen ? (byte) 1 : (byte) 0);
        dest.writeString(this.readType);
        dest.writeInt(this.latestChapterIndex);
        dest.writeString(this.latestChapterName);
        dest.writeString(this.latestUpdateInfo);
        dest.writeString(this.ttsRecord);
        // shelfShow is the final value. Appending new fields after it in both methods keeps every
        // earlier position unchanged.
        dest.writeString(this.shelfShow);
    }
}
