/*
 * Represents one page of laid-out lines, identified by page index and chapter index.
 * firstWordOffset and lastWordOffset skip blank lines to find the offsets of the page's first and
 * last words, and containsWord tests a word's offset against that inclusive range. equals and
 * hashCode use only the two indexes, so two pages with different lines but the same indexes are
 * equal. The parcel order is index, chapterIndex, lines.
 */
package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ReadTextPage implements Parcelable{
    private short chapterIndex;
    private short index;
    private ArrayList<ReadTextLine> lines = new ArrayList<ReadTextLine>();

    /**
     * Keeps the caller's list itself rather than a copy; a null list makes isBlank true.
     */
    public ReadTextPage(short index, short chapterIndex, ArrayList<ReadTextLine> lines) {
        this.index = index;
        this.chapterIndex = chapterIndex;
        this.lines = lines;
    }

    protected ReadTextPage(Parcel in) {
        index = (short) in.readInt();
        chapterIndex = (short) in.readInt();
        lines = in.createTypedArrayList(ReadTextLine.CREATOR);
    }

    public static final Creator<ReadTextPage> CREATOR = new ReadTextPageCreator();

    /**
     * Scans from the last line backward past blank lines. With lines holding offsets 0–9, then
     * 10–19, then no words, the result is 19. A page with no words gives 0.
     */
    public int lastWordOffset(){
        int result = 0;
        if(!isBlank()){
            for (int i = lines.size()-1; i >= 0; i--) {
                ReadTextLine line = lines.get(i);
                if (!line.isBlank()) {
                    result = line.mTextWords.get(line.mTextWords.size()-1).offset;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Mirrors lastWordOffset from the front: it takes the first word of the first non-blank line,
     * or 0 if none exists.
     */
    public int firstWordOffset(){
        int result = 0;
        if(!isBlank()){
            for (ReadTextLine line : lines) {
                if(!line.isBlank()){
                    result = line.mTextWords.get(0).offset;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Inclusive range test. On a page with no words the range is 0..0, so only a word at offset 0
     * matches.
     */
    public boolean containsWord(ReadTextWord word){
        if(word.offset >= firstWordOffset() && word.offset <= lastWordOffset()){
           return true;
        }
        return false;
    }

    /**
     * Adds up the word counts of all lines; blank lines contribute 0.
     */
    public int totalTextCount(){
        int count = 0;
        if(lines != null){
            for (ReadTextLine line : lines) {
                count += line.getCount();
            }
        }
        return count;
    }

    public boolean isBlank(){
        return lines == null || lines.isEmpty();
    }

    public short getIndex() {
        return index;
    }

    public void setIndex(short index) {
        this.index = index;
    }

    public ArrayList<ReadTextLine> getLines() {
        return lines;
    }

    public void setLines(ArrayList<ReadTextLine> lines) {
        this.lines = lines;
    }

    public short getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(short chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(chapterIndex);
        dest.writeTypedList(lines);
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof ReadTextPage){
            ReadTextPage other = (ReadTextPage) o;
            // Only the indexes are compared, so line content never affects equality.
            return other.index == index && other.chapterIndex == chapterIndex;
        }
        // For any object that is not a ReadTextPage, Object.equals applies, which gives false for
        // any other object.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Combines the two indexes consistently with equals; index 2 and chapter 5 give 31 × 2 + 5
        // = 67.
        return 31 * index + chapterIndex;
    }
}
