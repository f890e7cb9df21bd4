package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ReadTextLine objects from a Parcel through its parcel constructor and allocates typed
 * arrays for Android's Parcelable framework.
 */
final class ReadTextLineCreator implements Parcelable.Creator<ReadTextLine> {
        @Override
        public ReadTextLine createFromParcel(Parcel in) {
            return new ReadTextLine(in);
        }

        @Override
        public ReadTextLine[] newArray(int size) {
            return new ReadTextLine[size];
        }
    }
