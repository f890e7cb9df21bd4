/*
 * Holds the shared, mutable static layout values for paging text, plus the line-breaking rules for
 * punctuation. init measures sample glyphs with a Paint sized at two-thirds of the configured font
 * size scaled by scaledDensity, records the screen size and the text baseline, and converts the
 * margin values from dp to pixels. canAtBegin and canAtEnd reject punctuation that must not open
 * or close a line, and getTextWidth measures one character with the shared reading paint. Callers
 * need init to have run before the VIEW_ values mean anything.
 */
package com.alnedex.hmreader.app.bean;

import android.content.Context;
import android.graphics.Paint;

import com.iflytek.lab.util.CommonUtils;
import com.alnedex.hmreader.common.prefs.ReadSettings;

public class ReadTextDefine {

    /**
     * Linear scan of UN_BEGIN_CHAR. It returns false for closing marks such as '，' or '）', so a
     * layout pass can keep them off the start of a line.
     */
    public static boolean canAtBegin(char ch) {
        for (char c : UN_BEGIN_CHAR) {
            if (c == ch) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false for opening brackets and quotes such as '《' or '“', which should not be left
     * at the end of a line.
     */
    public static boolean canAtEnd(char ch) {
        for (char c : UN_END_CHAR) {
            if (c == ch) {
                return false;
            }
        }
        return true;
    }

    /**
     * The one-element array holds the width of a single character, so this measures one glyph. The
     * width is rounded up, so 11.2 px gives 12.
     */
    public static short getTextWidth(String text) {
        float[] widths = new float[1];
        ReadSettings.getTextPaint().getTextWidths(text, widths);
        short w = (short) (Math.ceil(widths[0]));
        return w;
    }

    public static void init(Context context) {
        float [] widths = new float[1];
        Paint paint = new Paint();
        // Two-thirds of the configured size, converted with scaledDensity. For example, a size of
        // 18 and a scaledDensity of 3 give 12 × 3 = 36 px.
        int fontSize = (int) ((ReadSettings.getFontSize() * 2 / 3) * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextSize(fontSize);
        // Each sample string is one character, so widths[0] is that glyph's full advance.
        paint.getTextWidths(LOWER_ASCII, widths);
        LOWER_ASCII_WIDTH = (int) (Math.ceil(widths[0]));
        paint.getTextWidths(UPPER_ASCII, widths);
        UPPER_ASCII_WIDTH = (int) (Math.ceil(widths[0]));
        paint.getTextWidths(CHINESE, widths);
        CHINESE_WIDTH = (short) (Math.ceil(widths[0]));
        Paint.FontMetrics fm = paint.getFontMetrics();
        VIEW_POS_X = 0;
        // The ascent is negative above the baseline. Its rounded-up magnitude is the baseline y
        // that keeps the first line's glyph tops at the view's top edge.
        VIEW_POS_Y = (short) (Math.ceil(Math.abs(fm.ascent)));
        VIEW_WIDTH = (short) CommonUtils.getScreenWidth(context);
        VIEW_HEIGHT = (short) CommonUtils.getScreenHeight(context);
        VIEW_FONT_HEIGHT = fontSize;
        float density = context.getResources().getDisplayMetrics().density;
        // The margins equal 24 only before they have been scaled, so this guard stops repeated
        // init calls from multiplying them again. With a density of 2, 24 becomes 48, and the next
        // call sees 48 and skips. The line margin and space height are scaled only under this same
        // guard.
        if (VIEW_LEFT_MARGIN == MARGIN_LEFT_RIGHT) {
            VIEW_LEFT_MARGIN = (short) (VIEW_LEFT_MARGIN * density);
            VIEW_RIGHT_MARGIN = (short) (VIEW_RIGHT_MARGIN * density);
            VIEW_TOP_MARGIN = (short) (VIEW_TOP_MARGIN * density);
            VIEW_BOTTOM_MARGIN = (short) (VIEW_BOTTOM_MARGIN * density);
            VIEW_LINE_MARGIN = (int) (VIEW_LINE_MARGIN * density);
            VIEW_SPACE_HEIGHT = (int) (VIEW_SPACE_HEIGHT * density);
        }
    }

    /**
     * Base margins in dp; init converts the working copies below to pixels.
     */
    private static final int MARGIN_LEFT_RIGHT = 24;
    private static final int MARGIN_TOP_BOTTOM = 32;

    public static boolean INIT_LAYOUT_PARAM = true;
    public static short VIEW_LEFT_MARGIN = MARGIN_LEFT_RIGHT;
    public static short VIEW_RIGHT_MARGIN = MARGIN_LEFT_RIGHT;
    public static short VIEW_TOP_MARGIN = MARGIN_TOP_BOTTOM;
    public static short VIEW_BOTTOM_MARGIN = MARGIN_TOP_BOTTOM;
    public static int VIEW_LINE_MARGIN = 15;   //行间距
    public static int VIEW_SPACE_HEIGHT = 8;
    public static int VIEW_FONT_HEIGHT = 0;

    public static short VIEW_POS_X = 0;
    public static short VIEW_POS_Y = 0;
    public static short VIEW_WIDTH = 0;
    public static short VIEW_HEIGHT = 0;

    private static int UPPER_ASCII_WIDTH = 0;
    private static int LOWER_ASCII_WIDTH = 0;
    public static short CHINESE_WIDTH = 0;
    private static final String UPPER_ASCII = "A";
    private static final String LOWER_ASCII = "a";
    private static final String CHINESE = "汉";

    private static final char[] UN_BEGIN_CHAR = new char[]{'!','！','.','。','”','’',')','）',';','；','>','》',':','：',',','，','?','？',']','】','}','、','|'};
    private static final char[] UN_END_CHAR = new char[]{'(','（','<','《','{','‘','“','[','【'};

    /**
     * Line type codes stored in ReadTextLine.type; new lines default to TEXT_LINE_TEXT.
     */
    public static final short TEXT_LINE_TEXT = 1;
    public static final short TEXT_LINE_BREAK = 2;

    /**
     * Word type codes stored in the char field ReadTextWord.type.
     */
    public static final char TEXT_WORD_CHARACTER = 0;
    public static final char TEXT_WORD_NUMBER = 1;
    public static final char TEXT_WORD_LETTER = 2;
}
