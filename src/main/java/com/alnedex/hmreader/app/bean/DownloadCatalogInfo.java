/*
 * Carries a download catalog, a totalSize, a feeChapter value and a list of
 * TextChapterDownloadInfo entries, across Android Parcels. writeToParcel writes totalSize,
 * feeChapter and then the list, and the Parcel constructor reads them back in that same order, so
 * the two must change together.
 */
package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DownloadCatalogInfo implements Parcelable {

    private int totalSize;
    private int feeChapter;
    private List<TextChapterDownloadInfo> lists;

    public static final Creator<DownloadCatalogInfo> CREATOR = new Creator<DownloadCatalogInfo>() {
        @Override
        public DownloadCatalogInfo createFromParcel(Parcel in) {
            return new DownloadCatalogInfo(in);
        }

        @Override
        public DownloadCatalogInfo[] newArray(int size) {
            return new DownloadCatalogInfo[size];
        }
    };

    public DownloadCatalogInfo() {
    }

    protected DownloadCatalogInfo(Parcel in) {
        totalSize = in.readInt();
        feeChapter = in.readInt();
        // The list is created here and readList fills it, so an instance read from a Parcel always
        // holds a non-null, mutable ArrayList; the class loader lets the Parcel rebuild
        // TextChapterDownloadInfo elements.
        lists = new ArrayList<>();
        in.readList(this.lists, TextChapterDownloadInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 declares that the contents hold no file descriptors.
        return 0;
    }

    public int getFeeChapter() {
        return feeChapter;
    }

    public List<TextChapterDownloadInfo> getLists() {
        return lists;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setFeeChapter(int feeChapter) {
        this.feeChapter = feeChapter;
    }

    public void setLists(List<TextChapterDownloadInfo> lists) {
        this.lists = lists;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalSize);
        dest.writeInt(feeChapter);
        dest.writeList(lists);
    }

}
