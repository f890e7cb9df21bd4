/*
 * Helpers that measure a TextView's current text with the view's own paint and set its layout
 * width to that measurement, capped at a given maximum.
 */
package com.alnedex.hmreader.common.widget;

import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextViewUtils {
    /**
     * Returns 0 for a null view, a null paint, or when measuring throws.
     */
    public static float measureTextWidth(TextView textView) {
        float measureWidth = 0;
        try {
            if(textView != null) {
                TextPaint paint = textView.getPaint();
                if(paint != null){
                    measureWidth = paint.measureText(textView.getText().toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return measureWidth;
    }

    public static void clampWidth(TextView textView, float maxWidth) {
        if(textView != null) {
            ViewGroup.LayoutParams params = textView.getLayoutParams();
            float measureWidth = measureTextWidth(textView);
            // The width is truncated to int. Text measuring 120.7 with a max of 200 gets 120, and
            // with a max of 100 gets 100. The view must already have layout params.
            params.width = (int)(measureWidth > maxWidth ? maxWidth : measureWidth);
            textView.setLayoutParams(params);
        }
    }
}
