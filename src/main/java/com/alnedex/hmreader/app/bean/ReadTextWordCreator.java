package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ReadTextWord objects from a Parcel through its parcel constructor and allocates typed
 * arrays for Android's Parcelable framework.
 */
final class ReadTextWordCreator implements Parcelable.Creator<ReadTextWord> {
        @Override
        public ReadTextWord createFromParcel(Parcel in) {
            return new ReadTextWord(in);
        }

        @Override
        public ReadTextWord[] newArray(int size) {
            return new ReadTextWord[size];
        }
    }
