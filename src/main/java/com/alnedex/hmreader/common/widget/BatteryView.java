/*
 * Draws a horizontal battery icon: an outlined body, a small terminal nub on the right and a
 * filled bar whose pixel width is the stored level. setLevel stores the value and invalidates so
 * onDraw repaints with it.
 */
package com.alnedex.hmreader.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.hmreader.common.prefs.ReadSettings;

/**
 * 显示电池的横向动态控件
 *
 */
public class BatteryView extends View {

    private int level;
    private Paint paint = new Paint();

    public BatteryView(Context context) {
        this(context, null);
    }
    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
    }

    public int getLevel() {
        return level;
    }

    @Override
    public void onDraw(Canvas canvas) {
        ViewGroup.LayoutParams p = getLayoutParams();
        // Size comes from the layout params rather than the measured size, so the params need
        // exact pixel values.
        int w = p.width;
        int h = p.height;
        // The nub is inset a quarter of the height at top and bottom; h=20 gives lw=5, so the nub
        // spans y 5 to 15.
        int lw = h / 4;
        // In the layout editor the theme lookup is skipped and the black color from the
        // constructor is kept.
        if(!isInEditMode()) {
            paint.setColor(ReadSettings.getTheme().getTextColor());
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(0, 0, w - 4, h - paint.getStrokeWidth(), paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w - 4, 0 + lw, w, h - lw, paint);
        // The fill sits 2px inside the outline and uses level directly as pixels, so level 50
        // fills x 2 to 52 whatever the view width.
        canvas.drawRect(2, 2, level + 2, h - 2, paint);
    }

    public void setLevel(int level) {
        this.level = level;
        invalidate();
    }

}
