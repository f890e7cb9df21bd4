/*
 * Represents the smallest laid-out unit of text, a word or character, with its location indexes,
 * offset, size, position, type code and text. The copy constructor duplicates every field, and
 * reset clears most of them, so ReadTextLine.addTextWord can treat one instance as a reusable
 * scratch buffer. isSentenceEndWord recognises a single sentence-ending punctuation character. The
 * parcel constructor reads fields in the same order writeToParcel writes them.
 */
package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class ReadTextWord implements Parcelable{
    public short index;
    public short lineIndex;
    public short pageIndex;
    public short chapterIndex;
    public short offset;

    /**
     * Held as a char and used as a small unsigned count.
     */
    public char charCount;
    public short wordSpace;
    public short width;
    public short height;
    public short x;
    public short y;
    public char type;
    public String text;

    public ReadTextWord() {
    }

    /**
     * A null source leaves every field at its default, with numbers 0 and text null.
     */
    public ReadTextWord(ReadTextWord word) {
        if(word != null){
            this.index = word.index;
            this.lineIndex = word.lineIndex;
            this.pageIndex = word.pageIndex;
            this.chapterIndex = word.chapterIndex;
            this.charCount = word.charCount;
            this.wordSpace = word.wordSpace;
            this.width = word.width;
            this.height = word.height;
            this.x = word.x;
            this.y = word.y;
            this.type = word.type;
            this.text = word.text;
            this.offset = word.offset;
        }
    }

    /**
     * Marks this as a one-character word; the position, offsets and text are left unchanged.
     */
    public void setTextWord(short index, short width, char type) {
        this.charCount = 1;
        this.index = index;
        this.width = width;
        this.type = type;
    }

    /**
     * chapterIndex and offset are not cleared. text becomes an empty string rather than null.
     */
    public void reset() {
        index = 0;
        lineIndex = 0;
        pageIndex = 0;
        charCount = 0;
        wordSpace = 0;
        width = 0;
        height = 0;
        x = 0;
        y = 0;
        type = 0;
        text = "";
    }

    protected ReadTextWord(Parcel in) {
        index = (short) in.readInt();
        lineIndex = (short) in.readInt();
        pageIndex = (short) in.readInt();
        chapterIndex = (short) in.readInt();
        offset = (short) in.readInt();
        // The char fields are sent as ints and cast back; the order must match writeToParcel.
        charCount = (char) in.readInt();
        wordSpace = (short) in.readInt();
        width = (short) in.readInt();
        height = (short) in.readInt();
        x = (short) in.readInt();
        y = (short) in.readInt();
        type = (char) in.readInt();
        text = in.readString();
    }

    public static final Creator<ReadTextWord> CREATOR = new ReadTextWordCreator();

    @Override
    public String toString() {
        // A new Gson instance serialises every field on each call, prefixed by the class name.
        return "ReadTextWord" + new Gson().toJson(this);
    }

    /**
     * True only for a one-character word whose text is a single character in SENTENCE_CHAR. For
     * example, "。" matches, while "..." fails because its length is 3.
     */
    public boolean isSentenceEndWord() {
        if (charCount == 1 && text != null && text.length() == 1) {
            char c = text.charAt(0);
            for (char ch : SENTENCE_CHAR) {
                if (ch == c) {
                    return true;
                }
            }
        }
        return false;
    }

    public static final char[] SENTENCE_CHAR = new char[]{'!', '！', '.', '。', '?', '？', '…'};

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(lineIndex);
        dest.writeInt(pageIndex);
        dest.writeInt(chapterIndex);
        dest.writeInt(offset);
        dest.writeInt(charCount);
        dest.writeInt(wordSpace);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(type);
        dest.writeString(text);
    }
}
