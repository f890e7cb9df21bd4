/*
 * TextView that recolors the first occurrence of a substring in its current text with
 * highLightColor, by rebuilding the text as a span builder.
 */
package com.alnedex.hmreader.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class HighLightTextView extends TextView {
    /**
     * Read only when highLightText runs; changing it afterwards does not recolor spans already
     * applied.
     */
    public int highLightColor = Color.RED;

    public HighLightTextView(Context context) {
        super(context);
    }

    public HighLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HighLightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only the first match is colored, and earlier spans are dropped because the text is rebuilt
     * from the plain string. If str is absent, indexOf gives -1 and setSpan throws; the catch logs
     * it and the text stays unchanged.
     */
    public void highLightText(String str) {

        try {
            String style = getText().toString();
            int start = style.indexOf(str);
            int end = start + str.length();
            SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(
                    style);

            // EXCLUSIVE_INCLUSIVE means text inserted right at the end of the match also takes the
            // highlight color.
            stylesBuilder.setSpan(new ForegroundColorSpan(
                                    highLightColor), start, end,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            setText(stylesBuilder);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public void setHighLightColor(int highLightColor) {
        this.highLightColor = highLightColor;
    }
}
