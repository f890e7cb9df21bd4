package com.alnedex.hmreader.common.layout;

import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.ReadTextDefine;
import com.alnedex.hmreader.app.bean.ReadTextLine;
import com.alnedex.hmreader.app.bean.ReadTextPage;
import com.alnedex.hmreader.app.bean.ReadTextWord;
import com.alnedex.hmreader.common.base.HMApp;

import java.util.ArrayList;

/**
 * 文本排版类
 */
public class TextLayout {
    private int currentHeight = 0;
    private ArrayList<ReadTextLine> lines;
    public ArrayList<ReadTextPage> pages = new ArrayList<>();
    private short wordOffset = 0;
    private short chapterIndex;

    public TextLayout(short chapterIndex) {
        this.chapterIndex = chapterIndex;
        init();
    }

    /**
     * 提交一行，返回 0 表示当前页未满，返回 1 表示该行结束了当前页或已到结尾
     */
    private int commitLine(String content, boolean isSingleLine, ReadTextLine readTextLine, ReadTextWord readTextWord,
                           int currentHeight, boolean isNewLine, boolean isEnd, short paragraphIndentLength,
                           int startOffset, int endOffset, int paragraphSpace, int lineHeight, int viewHeight, boolean mForceBreak) {
        int newLintHeight = currentHeight;
        ReadTextLine temLine;
        if (isNewLine) {
            readTextLine.indent = paragraphIndentLength;
            if (lines.size() > 0 && currentHeight <= viewHeight) {
                temLine = new ReadTextLine();
                temLine.type = 2;

                lines.add(temLine);
                newLintHeight = currentHeight + paragraphSpace;
                this.currentHeight = newLintHeight;
                if (newLintHeight > viewHeight) {
                    ReadTextPage textPage = new ReadTextPage((short) pages.size(), chapterIndex, lines);
                    addPage(textPage, true);
                    lines = new ArrayList<>();
                    this.currentHeight = lineHeight + ReadTextDefine.VIEW_LINE_MARGIN;
                    newLintHeight = lineHeight + ReadTextDefine.VIEW_LINE_MARGIN;
                }
            }
        }

        temLine = readTextLine;
        temLine.text = content.substring(startOffset, endOffset);
        temLine.mForceBreak = mForceBreak;
        lines.add(temLine);

        readTextLine.index = (short) lines.indexOf(readTextLine);

        if (readTextWord.charCount > 0) {
            wordOffset++;
            readTextWord.offset = wordOffset;
            readTextWord.lineIndex = readTextLine.index;
            readTextLine.addTextWord(readTextWord);
        }

        newLintHeight += lineHeight + ReadTextDefine.VIEW_LINE_MARGIN;
        if (!isEnd && newLintHeight < viewHeight) {
            return 0;
        }
        if (newLintHeight >= viewHeight || isSingleLine) {
            boolean isNewPage = newLintHeight >= viewHeight;
            ReadTextPage textPage = new ReadTextPage((short) pages.size(), chapterIndex, lines);
            addPage(textPage, isNewPage);
            lines = null;
            this.currentHeight = 0;
        }
        return 1;
    }


    private void addPage(ReadTextPage page, boolean isFullPage) {
        pages.add(page);
        for (ReadTextLine line : page.getLines()) {
            if (line != null) {
                line.chapterIndex = page.getChapterIndex();
                line.pageIndex = (short) pages.indexOf(page);
                if (line.mTextWords != null) {
                    for (ReadTextWord wm : line.mTextWords) {
                        if (wm != null) {
                            wm.pageIndex = line.pageIndex;
                            wm.chapterIndex = line.chapterIndex;
                            wm.lineIndex = (short) page.getLines().indexOf(line);
                        }
                    }
                }
            }
        }
        int LINE_STEP = ReadTextDefine.VIEW_FONT_HEIGHT + ReadTextDefine.VIEW_LINE_MARGIN;
        int SPACE_HEIGHT = ReadTextDefine.VIEW_SPACE_HEIGHT;
        short initLeft = (short) (ReadTextDefine.VIEW_POS_X + ReadTextDefine.VIEW_LEFT_MARGIN);
        short top = (short) (ReadTextDefine.VIEW_POS_Y + ReadTextDefine.VIEW_TOP_MARGIN);
        short width = (short) (ReadTextDefine.VIEW_WIDTH - ReadTextDefine.VIEW_LEFT_MARGIN
                - ReadTextDefine.VIEW_RIGHT_MARGIN);
        short height = (short) (ReadTextDefine.VIEW_HEIGHT - ReadTextDefine.VIEW_TOP_MARGIN
                - ReadTextDefine.VIEW_BOTTOM_MARGIN);

        int totalLines = lines.size();
        int lineHeight = 0;
        if (totalLines > 1) {
            for (int i = 0; i < totalLines; i++) {
                if (lines.get(i).type == 2) {
                    lineHeight += SPACE_HEIGHT;
                } else {
                    lineHeight += LINE_STEP;
                }
            }
        }
        short top2 = top;
        for (int itemIndex = 0; itemIndex < totalLines; itemIndex++) {
            ReadTextLine line = lines.get(itemIndex);
            if (line.text != null) {
                short left = (short) (line.indent + initLeft);
                if (line.mTextWords != null) {
                    int wordCnt = line.mTextWords.size();
                    if (wordCnt > 0) {
                        if (line.mForceBreak) {
                            // 两端对齐：把剩余宽度平均分配到各字之间，最后一个字贴右边
                            int word_width = 0;
                            if (wordCnt > 1) {
                                for (int i = 0; i < wordCnt; i++) {
                                    word_width += line.mTextWords.get(i).width;
                                }
                            }
                            int i = 0;
                            while (i < wordCnt) {
                                ReadTextWord wm = line.mTextWords.get(i);
                                short wordX;
                                short nextLeft;
                                if (i == wordCnt - 1) {
                                    wordX = (short) (initLeft + width - wm.width);
                                    nextLeft = left;
                                } else {
                                    int space = (int) ((initLeft + width - left - word_width) / (wordCnt - i - 1) + 0.5);
                                    word_width -= wm.width;
                                    nextLeft = (short) (wm.width + space + left);
                                    wordX = left;
                                }
                                wm.x = wordX;
                                wm.y = top2;
                                i++;
                                left = nextLeft;
                            }
                        } else {
                            for (int k = 0; k < wordCnt; k++) {
                                ReadTextWord wm = line.mTextWords.get(k);
                                short nextLeft = (short) (wm.width + left);
                                wm.x = left;
                                wm.y = top2;
                                left = nextLeft;
                            }
                        }
                    } else {
                        line.x = left;
                        line.y = top2;
                    }
                } else {
                    line.x = left;
                    line.y = top2;
                }
            }
            if (isFullPage) {
                // 满页时把剩余高度平均分配到各行之间
                if (itemIndex == totalLines - 1) {
                    short bottom = (short) (top + height);
                    if (line.type == 2) {
                        top2 = (short) (bottom - SPACE_HEIGHT);
                    } else {
                        top2 = (short) (bottom - LINE_STEP);
                    }
                } else {
                    int space = (int) ((top + height - top2 - lineHeight) / (totalLines - itemIndex - 1) + 0.5);
                    if (line.type == 2) {
                        lineHeight -= SPACE_HEIGHT;
                        top2 = (short) (SPACE_HEIGHT + space + top2);
                    } else {
                        lineHeight -= LINE_STEP;
                        top2 = (short) (LINE_STEP + space + top2);
                    }
                }
            } else if (line.type == 2) {
                lineHeight -= SPACE_HEIGHT;
                top2 += SPACE_HEIGHT;
            } else {
                lineHeight -= LINE_STEP;
                top2 += LINE_STEP;
            }
        }
    }

    public int layoutText(String tmpText, int currentHeight, boolean isSingleLine) {

        if (StringUtils.isEmpty(tmpText)) {
            return this.currentHeight;
        }
        int length = tmpText.length();
        this.currentHeight = currentHeight;

        ReadTextLine readTextLine = null;
        ReadTextWord readTextWord = new ReadTextWord();
        boolean isLineEnd = false;
        boolean isParagraphStart = true;
        int contentWidth = ReadTextDefine.VIEW_WIDTH - ReadTextDefine.VIEW_LEFT_MARGIN - ReadTextDefine.VIEW_RIGHT_MARGIN;
        int viewFontHeight = ReadTextDefine.VIEW_FONT_HEIGHT;
        int viewHeight = ReadTextDefine.VIEW_HEIGHT - ReadTextDefine.VIEW_TOP_MARGIN - ReadTextDefine.VIEW_BOTTOM_MARGIN;
        int lineHeight = viewFontHeight + ReadTextDefine.VIEW_LINE_MARGIN;
        int paragraphSpace = ReadTextDefine.VIEW_SPACE_HEIGHT;
        short indentLength = (short) (ReadTextDefine.CHINESE_WIDTH * 2);
        int lineStartOffset = 0;
        int i = 0;
        int lineWidth = indentLength;
        while (true) {
            if (lines == null) {
                lines = new ArrayList<>();
            }
            if (readTextLine == null) {
                readTextLine = new ReadTextLine();
            }
            while (i < length) {
                boolean accentFlag = false;
                char ch = tmpText.charAt(i);
                int ret;
                if (ch == '\n') {
                    this.currentHeight += lineHeight;
                    if (i == length - 1) {
                        isLineEnd = true;
                    } else {
                        isLineEnd = false;
                    }
                    ret = commitLine(tmpText, isSingleLine, readTextLine, readTextWord, this.currentHeight, isParagraphStart, isLineEnd, indentLength, lineStartOffset, i, paragraphSpace, viewFontHeight, viewHeight, false);
                    lineStartOffset = i + 1;
                    if (isLineEnd) {
                        lineWidth = 0;
                    } else {
                        lineWidth = indentLength;
                    }
                    isParagraphStart = true;
                    accentFlag = true;
                } else {
                    short charWidth = ReadTextDefine.getTextWidth(String.valueOf(ch));
                    if (ch > '\u007f') {
                        appendChar(readTextLine, readTextWord, ch, (short) (i - lineStartOffset), charWidth, 0);
                    } else if (ch != '\r') {
                        if (ch >= 'A' && ch <= 'Z') {
                            appendChar(readTextLine, readTextWord, ch, (short) (i - lineStartOffset), charWidth, 0);
                        } else if (ch >= 'a' && ch <= 'z') {
                            appendChar(readTextLine, readTextWord, ch, (short) (i - lineStartOffset), charWidth, 0);
                        } else if (ch >= '0' && ch <= '9') {
                            appendChar(readTextLine, readTextWord, ch, (short) (i - lineStartOffset), charWidth, 0);
                        } else {
                            appendChar(readTextLine, readTextWord, ch, (short) (i - lineStartOffset), charWidth, 0);
                        }
                    }
                    lineWidth += charWidth;
                    if (lineWidth >= contentWidth) {
                        this.currentHeight += lineHeight;
                        // The line would end with the char before ch; an opening mark there moves
                        // down too and becomes the word carried to the next line.
                        if (!ReadTextDefine.canAtEnd(tmpText.charAt(i - 1))) {
                            i = i - 1;
                            if (readTextLine.mTextWords != null && readTextLine.mTextWords.size() > 0) {
                                readTextLine.mTextWords.remove(readTextLine.mTextWords.size() - 1);
                                wordOffset--;
                            }
                            ch = tmpText.charAt(i);
                            charWidth = ReadTextDefine.getTextWidth(String.valueOf(ch));
                            readTextWord.text = String.valueOf(ch);
                        } else if (!ReadTextDefine.canAtBegin(ch)) {
                        }
                        readTextWord.charCount--;
                        readTextWord.width -= charWidth;
                        ret = commitLine(tmpText, isSingleLine, readTextLine, readTextWord, this.currentHeight, isParagraphStart, isLineEnd, indentLength, lineStartOffset, i, paragraphSpace, viewFontHeight, viewHeight, true);
                        int k;
                        if (i == length - 1) {
                            k = i - 1;
                        } else {
                            k = i;
                            accentFlag = true;
                            readTextWord.charCount = 1;
                            readTextWord.width = charWidth;
                            readTextWord.index = 0;
                        }
                        lineWidth = charWidth;
                        lineStartOffset = i;
                        isParagraphStart = false;
                        i = k;
                    } else if (i == length - 1) {
                        this.currentHeight += lineHeight;
                        ret = commitLine(tmpText, isSingleLine, readTextLine, readTextWord, this.currentHeight, isParagraphStart, true, indentLength, lineStartOffset, i + 1, paragraphSpace, viewFontHeight, viewHeight, false);
                        lineWidth = 0;
                        isLineEnd = true;
                    } else {
                        ret = -1;
                    }
                }
                if (ret == -1) {
                    i = i + 1;
                    continue;
                }
                readTextLine = new ReadTextLine();
                if (ret != 1) {
                    i = i + 1;
                    continue;
                }
                if (accentFlag) {
                    i = i + 1;
                }
                break;
            }
            if (isLineEnd) {
                break;
            }
        }
        return this.currentHeight;
    }

    public void init() {

        if (ReadTextDefine.INIT_LAYOUT_PARAM) {
            ReadTextDefine.INIT_LAYOUT_PARAM = false;
            ReadTextDefine.init(HMApp.getInstance().getApplicationContext());
        }
    }


    public void appendChar(ReadTextLine readTextLine, ReadTextWord readTextWord, char c, short startOffset, short pixisCount, int charType) {

        if (readTextWord != null) {
            switch (charType) {
                case 0:
                    if (readTextWord.charCount > 0) {
                        wordOffset++;
                        readTextWord.offset = wordOffset;
                        readTextLine.addTextWord(readTextWord);
                    }

                    readTextWord.text = String.valueOf(c);
                    readTextWord.setTextWord(startOffset, pixisCount, '\0');

                    break;
                case 1:

                    if (readTextWord.charCount > 0) {
                        if (readTextWord.type != '\u0001') {
                            wordOffset++;
                            readTextWord.offset = wordOffset;
                            readTextLine.addTextWord(readTextWord);


                            readTextWord.text = String.valueOf(c);
                            readTextWord.setTextWord(startOffset, pixisCount, '\u0001');
                        } else {
                            readTextWord.charCount++;
                            readTextWord.width += pixisCount;
                            readTextWord.text += String.valueOf(c);
                        }
                    } else {
                        readTextWord.text = "";
                        readTextWord.setTextWord(startOffset, pixisCount, '\u0001');
                    }
                    break;
                case 2:
                    if (readTextWord.charCount > 0) {
                        if (readTextWord.type != '\u0002') {
                            wordOffset++;
                            readTextWord.offset = wordOffset;
                            readTextLine.addTextWord(readTextWord);
                            readTextWord.setTextWord(startOffset, pixisCount, '\u0002');
                            readTextWord.text = String.valueOf(c);
                        } else {
                            readTextWord.charCount++;
                            readTextWord.width += pixisCount;
                            readTextWord.text += String.valueOf(c);
                        }
                    } else {
                        readTextWord.text = "";
                        readTextWord.setTextWord(startOffset, pixisCount, '\u0002');
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
