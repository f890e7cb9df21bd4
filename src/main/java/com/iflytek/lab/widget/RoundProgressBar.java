/*
 * Custom view that shows a download's state. It draws a status icon against the right edge,
 * vertically centered, with a label at the left. While downloading or paused it also draws a
 * progress arc over the icon. onDraw picks the drawing routine from status and shares one Paint
 * object among them. setProgress and setMax are synchronized, and setProgress triggers a redraw
 * through postInvalidate, so progress can be updated from a worker thread. The other setters only
 * store their value, and it shows on the next draw.
 */
package com.iflytek.lab.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.iflytek.lab.R;

/**
 * 带进度的圆形进度条，线程安全的View，可直接在线程中更新进度
 */
public class RoundProgressBar extends View {

    /**
     * Status codes chosen in onDraw. Pending and connecting look the same, downloading and pause
     * share the arc drawing, and any other value draws nothing.
     */
    public static final int STATUS_PENDING      = 0;
    public static final int STATUS_CONNECTING   = 1;
    public static final int STATUS_DOWNLOADING  = 2;
    public static final int STATUS_PAUSE        = 3;
    public static final int STATUS_COMPLETE     = 4;
    public static final int STATUS_ERROR        = 5;
    private int             progress;
    private int             status              = STATUS_PENDING;
    private Paint           paint;
    private int             roundColor;
    private int             roundProgressColor;
    private int             textColor;
    private float           textSize;
    private float           roundWidth;
    private int             max;
    private boolean         textIsDisplayable;
    private int             style;
    /**
     * With textIsDisplayable and the STROKE style, controls whether the downloading or pause label
     * appears. It has no effect on the pending, error or complete labels.
     */
    private boolean         showText            = true;
    /**
     * Decoded once per instance while its fields are initialized, which happens after the View
     * super constructor has run, so getResources is available.
     */
    private Bitmap          pendingBitmap       = BitmapFactory.decodeResource(getResources(),
                                                        R.drawable.ic_download_pending_normal);
    private Bitmap          downloadingBitmap   = BitmapFactory.decodeResource(getResources(),
                                                        R.drawable.ic_download_pause_normal);
    private Bitmap          pauseBitmap         = BitmapFactory.decodeResource(getResources(),
                                                        R.drawable.ic_download_start_normal);

    /**
     * Reused on every frame to avoid allocating a rectangle per draw.
     */
    private RectF           oval;

    /**
     * Half the pending icon's width, computed with integer division. A 49-pixel-wide icon gives
     * 24. Every icon and the arc are placed in a square of side 2 * radius at the right edge.
     */
    private float           radius              = pendingBitmap.getWidth() / 2;

    /**
     * Values of the style attribute. STROKE draws an open arc plus the label, and FILL draws a
     * solid wedge with no label.
     */
    public static final int STROKE              = 0;
    public static final int FILL                = 1;

    public RoundProgressBar(Context context){
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);

        //获取自定义属性和默认值
        roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, getResources()
                .getColor(R.color.theme_gray));
        roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor,
                getResources().getColor(R.color.theme_red));
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, getResources()
                .getColor(R.color.theme_red));
        // The default is 12 scaled pixels converted to pixels. For example, a scaledDensity of 2.0
        // gives 24.
        textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 12 * getResources().getDisplayMetrics().scaledDensity);
        // getDimension returns pixels, so the fallback here is 3 raw pixels, not 3 dp.
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 3);
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_maxProgress, 100);
        textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable,
                true);
        style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);
        status = mTypedArray.getInt(R.styleable.RoundProgressBar_status, STATUS_PENDING);
        progress = mTypedArray.getInteger(R.styleable.RoundProgressBar_progress, 0);
        oval = new RectF();
        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The paint is shared with the arc step, which leaves it in the progress color and stroke
        // style, so text color, size and style are set again on every frame.
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);

        // Every branch draws with the text settings applied above. Only drawDownloading changes
        // the paint afterwards.
        switch (status) {
            case STATUS_PENDING:
                drawPending(canvas);
                break;

            case STATUS_CONNECTING:
                drawPending(canvas);
                break;

            case STATUS_DOWNLOADING:
            case STATUS_PAUSE:
                drawDownloading(canvas);
                break;

            case STATUS_COMPLETE:
                drawComplete(canvas);
                break;

            case STATUS_ERROR:
                drawError(canvas);
                break;
            default:
                break;
        }

    }

    /**
     * Draws the pending icon in the right-hand square and the pending label at the left edge.
     */
    private void drawPending(Canvas canvas) {
        float left = getWidth() - 2 * radius;
        float top = (getHeight() - 2 * radius) / 2;
        canvas.drawBitmap(pendingBitmap, left, top, null);
        String pendingString = getContext().getString(R.string.download_status_pending);
        // Because ascent is negative, subtracting half of ascent plus descent from the view's
        // mid-height centers the text vertically on that line.
        FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(pendingString, 0, getHeight() / 2 - (metrics.ascent + metrics.descent) / 2,
                paint);
    }

    /**
     * Same layout as drawPending, with the error label.
     */
    private void drawError(Canvas canvas) {
        float left = getWidth() - 2 * radius;
        float top = (getHeight() - 2 * radius) / 2;
        canvas.drawBitmap(pendingBitmap, left, top, null);
        String pendingString = getContext().getString(R.string.download_status_error);
        FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(pendingString, 0, getHeight() / 2 - (metrics.ascent + metrics.descent) / 2,
                paint);
    }

    /**
     * Same layout as drawPending, with the complete label.
     */
    private void drawComplete(Canvas canvas) {
        float left = getWidth() - 2 * radius;
        float top = (getHeight() - 2 * radius) / 2;
        canvas.drawBitmap(pendingBitmap, left, top, null);
        String pendingString = getContext().getString(R.string.download_status_complete);
        FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(pendingString, 0, getHeight() / 2 - (metrics.ascent + metrics.descent) / 2,
                paint);
    }

    /**
     * The icon shows the action a tap would take: the pause icon while downloading, the start icon
     * while paused.
     */
    private void drawDownloading(Canvas canvas) {
        float left = getWidth() - 2 * radius;
        float top = (getHeight() - 2 * radius) / 2;
        if (status == STATUS_DOWNLOADING) {
            canvas.drawBitmap(downloadingBitmap, left, top, null);
        } else if (status == STATUS_PAUSE) {
            canvas.drawBitmap(pauseBitmap, left, top, null);
        }

        paint.setStrokeWidth(0);
        // Float division before scaling keeps fractions, then the cast truncates. Progress 37 of
        // max 200 gives 0.185 * 100 = 18.5, shown as 18.
        int percent = (int) (((float) progress / (float) max) * 100);
        String progressString = getContext().getString(R.string.download_status_downloading,
                percent);
        paint.measureText(progressString);

        if (textIsDisplayable && style == STROKE && showText) {
            if (status == STATUS_DOWNLOADING) {
                // The baseline sits half a text size below mid-height. This uses a different
                // centering rule from the other labels, which use font metrics.
                canvas.drawText(progressString, 0, getHeight() / 2 + textSize / 2, paint);
            } else if (status == STATUS_PAUSE) {
                canvas.drawText(getContext().getString(R.string.download_status_pause), 0,
                        getHeight() / 2 + textSize / 2, paint);
            }
        }
        int cricleCenterY = getHeight() / 2;
        paint.setColor(roundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true); // 设置画笔为抗锯齿
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度

        // 画进度百分比
        paint.setColor(roundProgressColor);
        // Insets the arc by roundWidth inside the icon square. For a view 300 by 60 with radius 24
        // and width 3, the icon sits at (252, 6) and the oval spans from (255, 9) to (297, 51).
        oval.left = getWidth() - 2 * radius + roundWidth;
        oval.top = cricleCenterY - radius + roundWidth;
        oval.right = getWidth() - roundWidth;
        oval.bottom = cricleCenterY + radius - roundWidth;

        switch (style) {
            case STROKE: {
                paint.setStyle(Paint.Style.STROKE);
                // The sweep starts at 12 o'clock (-90 degrees) and uses long integer math before
                // widening to float. Progress 37 of max 200 gives 13320 / 200 = 66 degrees.
                canvas.drawArc(oval, -90, 360L * progress / max, false, paint); // 根据进度画圆弧
                break;
            }
            case FILL: {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // The wedge joins the arc to the center, and it is skipped entirely at zero
                // progress.
                if (progress != 0)
                    canvas.drawArc(oval, -90, 360L * progress / max, true, paint); // 根据进度画圆弧
                break;
            }
        }

    }

    public int getCricleColor() {
        return roundColor;
    }

    public int getCricleProgressColor() {
        return roundProgressColor;
    }

    /**
     * Synchronized like setMax, so a worker thread reading the value sees the latest write.
     */
    public synchronized int getMax() {
        return max;
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized int getProgress() {
        return progress;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public int getStatus() {
        return status;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public boolean isShowText() {
        return showText;
    }

    public void setCricleColor(int cricleColor) {
        this.roundColor = cricleColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.roundProgressColor = cricleProgressColor;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        // Zero passes this check, and onDraw then divides by max.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Out-of-range values are clamped, not rejected. With max 100, setProgress(150) stores
        // 100.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            // postInvalidate queues the redraw on the UI thread, which is why this method can be
            // called from a background thread.
            postInvalidate();
        }

    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    /**
     * Stores the status only. The new look appears on the next redraw, for example the one
     * requested by setProgress.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
