/*
 * Parcelable sentence built from ReadTextWord items, whose text is joined into a content string
 * when the word list is set. The content and the list cross a Parcel in that order.
 */
package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Sentence implements Parcelable {
    //所含的字
    private List<ReadTextWord> words;
    private String content = "";

    public static final Creator<Sentence> CREATOR = new Creator<Sentence>() {
        @Override
        public Sentence createFromParcel(Parcel in) {
            return new Sentence(in);
        }

        @Override
        public Sentence[] newArray(int size) {
            return new Sentence[size];
        }
    };

    public Sentence() {
    }

    /**
     * Reads content before the word list, the same order writeToParcel writes them, so changing
     * one side alone would misread the parcel.
     */
    protected Sentence(Parcel in) {
        content = in.readString();
        words = in.createTypedArrayList(ReadTextWord.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public List<ReadTextWord> getWords() {
        return words;
    }

    /**
     * Appends each word's text to the current content, which starts empty. The list must not be
     * null, and a second call adds to the text already built.
     */
    public void setWords(List<ReadTextWord> words) {
        this.words = words;
        for (ReadTextWord textWord : words) {
            content = content + textWord.text;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeTypedList(words);
    }
}
