/*
 * Custom view that draws one ReadTextLine. When the line carries word entries, each word is drawn
 * at its own x: white if its offset and chapter fall in the highlighted sentence's range, dimmed
 * otherwise. With no words, the whole text is drawn at the line's coordinates. setHighlight stores
 * the range without redrawing, while setLine stores the line and posts an invalidate.
 */
package com.alnedex.hmreader.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.alnedex.hmreader.app.bean.ReadTextLine;
import com.alnedex.hmreader.app.bean.ReadTextWord;
import com.alnedex.hmreader.app.bean.Sentence;
import com.alnedex.hmreader.common.prefs.ReadSettings;

/**
 * 类描述：文字每行的显示
 */
public class TextLineView extends View {
    private static final String TAG = TextLineView.class.getName();
    private boolean initialized = false;//是否初始化
    private Paint paint;//画笔
    private ReadTextLine line;//文字每行的数据

    public TextLineView(Context context) {
        this(context, null);
    }

    public TextLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Works on a copy of the shared text paint, so the color changes made in onDraw stay local
        // to this view.
        paint = new Paint(ReadSettings.getTextPaint());
    }


    /**
     * 保存需要高亮显示数据
     *
     * @param sentence
     * @param word
     */
    public void setHighlight(Sentence sentence, ReadTextWord word) {
        // The range runs from the sentence's first word offset to its last, with the chapter taken
        // from the first word. A null argument keeps the earlier values, and no redraw is
        // requested here.
        if (sentence != null) {
            highlightStart = sentence.getWords().get(0).offset;
            highlightEnd = sentence.getWords().get(sentence.getWords().size() - 1).offset;
            highlightChapter = sentence.getWords().get(0).chapterIndex;
        }
        if (word != null) {
            highlightOffset = word.offset;
        }
    }

    public ReadTextLine getLine() {
        return line;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (line == null)
            return;
        Paint.FontMetrics fm = paint.getFontMetrics();
        if(!TextUtils.isEmpty(line.text)) {
            if(line.mTextWords != null) {
                int size = line.mTextWords.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        ReadTextWord readTextWord = line.mTextWords.get(i);
                        // Both ends are inclusive. With start 10, end 25 and chapter 3, words at
                        // offsets 10 and 25 of chapter 3 are white, while offset 26, or any word
                        // of chapter 4, is dimmed. Before any setHighlight all three fields are 0,
                        // so offset 0 of chapter 0 counts as highlighted.
                        if (readTextWord.offset >= highlightStart && readTextWord.offset <= highlightEnd && readTextWord.chapterIndex == highlightChapter) {
                            paint.setColor(Color.WHITE);
                        } else {
                            // This is white at alpha 0x50, about 31% opacity.
                            paint.setColor(Color.parseColor("#50FFFFFF"));
                        }
                        // Words ignore line.y; the baseline is placed at the canvas height minus
                        // the gap between the font's top and ascent.
                        canvas.drawText(readTextWord.text, readTextWord.x, canvas.getHeight() - (fm.ascent - fm.top), paint);
                    }
                    // Once the words are drawn, this skips the whole-line fallback below.
                    return;
                }
            }
            // The fallback for lines without words uses whatever color the paint last held, which
            // after a word-drawn line is white or dimmed.
            canvas.drawText(line.text, line.x, line.y, paint);
        }
    }

    private int highlightStart;//高亮数据的开始位置
    private int highlightEnd;//高亮数据的结束位置
    private int highlightChapter;//高亮数据的章节
    private int highlightOffset;

    /**
     * 设置行
     *
     * @param line
     */
    public void setLine(ReadTextLine line) {
        this.line = line;

        /**
         * 重新绘制图像
         */
        postInvalidate();
    }
}
