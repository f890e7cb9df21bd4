package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ReadTextPage objects from a Parcel through its parcel constructor and allocates typed
 * arrays for Android's Parcelable framework.
 */
final class ReadTextPageCreator implements Parcelable.Creator<ReadTextPage> {
        @Override
        public ReadTextPage createFromParcel(Parcel in) {
            return new ReadTextPage(in);
        }

        @Override
        public ReadTextPage[] newArray(int size) {
            return new ReadTextPage[size];
        }
    }
