/*
 * Represents one laid-out line of a page: its position, chapter and page indexes, text, spacing,
 * and the ordered words it contains. addTextWord stores a copy of a caller-supplied word and then
 * resets that word, so the caller can refill the same object for the next word. The offset helpers
 * report the first and last word's offset, and they return 0 for a line with no words. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ReadTextLine implements Parcelable{
    public short x;
    public short y;

    public short chapterIndex; //chapter number
    public short pageIndex; //page number
    public short index;

    public String text; //text in the line
    public short type = ReadTextDefine.TEXT_LINE_TEXT;
    public short lineSpace;  //line spacing
    public short indent;
    public boolean mForceBreak;
    public ArrayList<ReadTextWord> mTextWords;

    public ReadTextLine() {
    }

    /**
     * Short fields travel as ints and are cast back. The order index, pageIndex, chapterIndex,
     * text, type, x, y, indent, lineSpace, flag, words must match writeToParcel.
     */
    protected ReadTextLine(Parcel in) {
        index = (short) in.readInt();
        pageIndex = (short) in.readInt();
        chapterIndex = (short) in.readInt();
        text = in.readString();
        type = (short) in.readInt();
        x = (short) in.readInt();
        y = (short) in.readInt();
        indent = (short) in.readInt();
        lineSpace = (short) in.readInt();
        mForceBreak = in.readByte() != 0;
        mTextWords = in.createTypedArrayList(ReadTextWord.CREATOR);
    }

    public static final Creator<ReadTextLine> CREATOR = new ReadTextLineCreator();

    /**
     * The list is created on first call even when word is null, in which case nothing is added.
     * The stored copy's index becomes its list position, so the third word added gets 2. The
     * caller's word is then reset for reuse.
     */
    public void addTextWord(ReadTextWord word) {
        if (mTextWords == null) {
            mTextWords = new ArrayList<>();
        }
        if (word != null) {
            ReadTextWord newWord = new ReadTextWord(word);
            mTextWords.add(newWord);
            newWord.index = (short) mTextWords.indexOf(newWord);
            word.reset();
        }
    }


    public boolean isBlank() {
        return mTextWords == null || mTextWords.isEmpty();
    }

    public int getCount() {
        if (mTextWords != null) {
            return mTextWords.size();
        }
        return 0;
    }

    /**
     * A blank line returns 0, which looks the same as a real first offset of 0.
     */
    public int firstWordOffset() {
        int result = 0;
        if (!isBlank()) {
            result = (int) (mTextWords.get(0).offset);
        }
        return result;
    }

    public int lastWordOffset() {
        int result = 0;
        if (!isBlank()) {
            result = (int) mTextWords.get(mTextWords.size() - 1).offset;
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(pageIndex);
        dest.writeInt(chapterIndex);
        dest.writeString(text);
        dest.writeInt(type);
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(indent);
        dest.writeInt(lineSpace);
        // The boolean is packed as one byte, 1 for true, and decoded as non-zero in the parcel
        // constructor.
        dest.writeByte((byte) (mForceBreak ? 1 : 0));
        dest.writeTypedList(mTextWords);
    }
}
