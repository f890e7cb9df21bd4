/*
 * Turns loaded text chapters into pages drawn in two off-screen bitmaps, and animates a page turn
 * between them in one of four modes chosen by flipMode: curl (0), slide (1), scroll (2) or
 * vertical (3). onTouchEvent sends each event to the curl or slide down, move and up handlers.
 * These classify the gesture, call prepareFlip to draw the current page into frontBitmap and its
 * neighbour into backBitmap, and on commit call advancePage and start the Scroller. computeScroll
 * copies the Scroller's position into touchPoint, and onDraw renders the mode from touchPoint.
 * addChapter keeps a window of at most five consecutive chapter ids, and reaching a chapter edge
 * asks the listener to load the next one. The bitmaps and canvases that every draw path uses are
 * created in initPageBitmaps, which onSizeChanged calls.
 */
package com.alnedex.hmreader.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.ReadTextPage;
import com.alnedex.hmreader.app.bean.ReadTheme;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.layout.ChapterUtils;
import com.alnedex.hmreader.common.layout.PageRenderer;
import com.alnedex.hmreader.common.prefs.ReadSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 绘制翻页文字及翻页效果
 */
public class BookView extends View {

    //翻页监听器
    private ScrollCallback pageFlipListener;
    /**
     * frontBitmap holds the page being left, drawn by PageRenderer with its last argument true.
     * backBitmap holds the page being revealed, drawn with false. backgroundBitmap is the theme
     * background passed to every PageRenderer call.
     */
    Bitmap frontBitmap;
    Bitmap backBitmap;
    Bitmap backgroundBitmap;

    /**
     * Chapters with consecutive ascending ids, at most five of them. pageIndex indexes pages of
     * chapters.get(chapterIndex), and chapterId is normally that chapter's id.
     */
    private List<TextChapter> chapters;
    private int pageIndex;
    private int chapterIndex;
    private int chapterId;

    private boolean isTouchDown;
    /**
     * Latches so onScrollTop and onScrollBottom fire at most once per touch sequence; ACTION_UP
     * and ACTION_CANCEL clear them.
     */
    private boolean hitFirstPage;
    private boolean hitLastPage;

    // 本次触摸序列是否继续处理
    private boolean isTouchEnabled = true;
    /**
     * isFlipping is true while a committed flip animation runs, and computeScroll clears it once
     * the Scroller finishes. canFlip keeps prepareFlip's result from the move that chose the
     * direction.
     */
    private boolean isFlipping;
    private boolean canFlip;
    /**
     * Position of the accepted ACTION_DOWN. The move and up handlers measure drags and taps
     * against it, not against the previous move event.
     */
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Ten density-independent pixels, scaled to pixels in the constructor; at density 3.0 it
     * becomes 30 px.
     */
    private int touchSlop = 10;
    /**
     * While set, onTouchEvent ignores every event and advancePage changes nothing.
     */
    private boolean isLoading;

    /**
     * An ACTION_DOWN within 300 ms of the last accepted one is rejected.
     */
    private long lastTouchTime;
    /**
     * Canvases bound to frontBitmap and backBitmap; initPageBitmaps rebinds them when the view
     * size changes.
     */
    private Canvas frontCanvas;
    private Canvas backCanvas;

    //Gradient
    GradientDrawable scrollShadow;
    /**
     * The fold and back shadows come as Left/Right mirror pairs, and the corner shadows as
     * Left/Right and Top/Bottom pairs. isDiagonalFlip picks one of each pair at draw time.
     */
    GradientDrawable shadowFoldLeft, shadowFoldRight;
    GradientDrawable backShadowLeft, backShadowRight;
    GradientDrawable cornerShadowLeft, cornerShadowRight;
    GradientDrawable cornerShadowTop, cornerShadowBottom;
    int[] backShadowColors;
    int[] cornerShadowColors;

    //Motion
    //0 right 1 left 2 none
    private int slideDirection = 2;
    /**
     * A 3x3 matrix in row-major order. drawFoldShadow rewrites entries 0, 1, 3 and 4 as a
     * reflection; the translation entries stay 0 and the last entry stays 1.
     */
    float[] matrixValues = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};
    /**
     * Finger position while dragging, or the Scroller's position while animating. All four draw
     * modes read it.
     */
    PointF touchPoint = new PointF();
    /**
     * Curl geometry, recomputed by computeCurl on every curl frame. The first curve lies along the
     * corner's horizontal edge and the second along its vertical edge.
     */
    PointF bezierStart1 = new PointF();    //连接点
    PointF bezierControl1 = new PointF();    //控制点
    PointF bezierVertex1 = new PointF();    //顶点
    PointF bezierEnd1 = new PointF();        //终点

    PointF bezierStart2 = new PointF();        //连接点
    PointF bezierControl2 = new PointF();    //控制点
    PointF bezierVertex2 = new PointF();    //顶点
    PointF bezierEnd2 = new PointF();        //终点

    /**
     * Set by drawCurlBack and reused by drawFoldShadow in the same frame, so drawCurl must call
     * them in that order.
     */
    float flipDegrees;
    /**
     * Distance from touchPoint to the curl corner. isFlipOver compares it with a third of the
     * width, and it also sizes the back shadow.
     */
    float touchToCornerDistance;
    float middleX;
    float middleY;
    /**
     * View size, set in onSizeChanged. cornerX and cornerY are always 0 or one of these values.
     */
    private int viewWidth, viewHeight;
    private int cornerX; //拖拽点对应的页脚
    private int cornerY;
    /**
     * Corner picked on ACTION_DOWN. It is copied to cornerX and cornerY only when a drag direction
     * is decided or a curl animation starts, so a running curl keeps its corner.
     */
    private int pendingCornerX;
    private int pendingCornerY;
    /**
     * Length of the view diagonal, used as the length of the shadow strips; for 1080x1920 it is
     * about 2203 px.
     */
    float diagonalLength;
    /**
     * True when the corner is bottom-left or top-right. It decides which side of the fold each
     * shadow strip is drawn on.
     */
    private boolean isDiagonalFlip;
    private boolean isDiagonalCorner;

    //0 curl 1 slide 2 scroll 3 vertical
    private int flipMode = 1;
    /**
     * Anchor for the slide, scroll and vertical offsets: the page is shifted by touchPoint.x -
     * downTouchPoint.x.
     */
    private PointF downTouchPoint = new PointF();
    //0 左滑 1 右滑 2 点击左侧 3 点击中间 4 点击右侧
    private int gestureType = -1;

    /**
     * Reused paths. In curl mode, clipPath is built by drawCurlBase and read by the three curl
     * drawing steps after it.
     */
    private Path clipPath = new Path();
    private Path curlPath = new Path();
    /**
     * paint是对字体的设置
     */
    Paint paint;
    /**
     * Applied to the reflected flap. Each colour channel becomes 0.55 × value + 80 and alpha
     * becomes 0.2 × alpha, so white 255 gives 220, black gives 80, and full alpha 255 gives 51.
     */
    ColorMatrixColorFilter colorFilter;
    Matrix bitmapMatrix;
    Scroller scroller;
    /**
     * Supplies getLatestChapterCount for the last-page checks. When it is null, the last page of
     * any loaded chapter counts as the end.
     */
    private Book book;
    /**
     * BookView的构造函数
     */
    public BookView(Context context) {
        this(context, null);
    }

    public BookView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * BookView的实例构造函数，先初始化渐变色，再设置相关值
     */
    public BookView(Context context, AttributeSet attrs, int defStyle) {
        // Builds the gradients, a fill paint, the flap colour filter and the Scroller. Then it
        // loads the configured font and converts touchSlop to pixels.
        super(context, attrs, defStyle);
        initGradients();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.set(new float[]{
                0.55f, 0, 0, 0, 80.0f,
                0, 0.55f, 0, 0, 80.0f,
                0, 0, 0.55f, 0, 80.0f,
                0, 0, 0, 0.2f, 0}
        );
        colorFilter = new ColorMatrixColorFilter(colorMatrix);
        bitmapMatrix = new Matrix();
        scroller = new Scroller(getContext());
        touchPoint.x = 0.0f;
        touchPoint.y = 0.0f;
        // Draws this view through a software layer; the curl drawing clips with XOR and stacks
        // several clip paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
        // Skipped in the layout editor, where ReadSettings may not be available.
        if (!isInEditMode()) {
            setTypeface(ReadSettings.getSystemFontPath());
        }
        touchSlop *= getResources().getDisplayMetrics().density;
    }

    /**
     * Returns where the line through pointOne and pointTwo meets the line through pointThree and
     * pointFour, with each line in y = a·x + b form. For example, (0,0)-(2,2) gives a1 = 1, b1 =
     * 0, and (0,2)-(2,0) gives a2 = -1, b2 = 2, so the lines meet at x = 2/2 = 1, y = 1. A
     * vertical or parallel line makes the float division give an infinite or NaN result instead of
     * throwing.
     */
    private PointF calcCrossPoint(PointF pointOne, PointF pointTwo, PointF pointThree, PointF pointFour) {
        PointF res = new PointF();
        float a1 = (pointTwo.y - pointOne.y) / (pointTwo.x - pointOne.x);
        float b1 = (pointOne.x * pointTwo.y - pointTwo.x * pointOne.y) / (pointOne.x - pointTwo.x);

        float a2 = (pointFour.y - pointThree.y) / (pointFour.x - pointThree.x);
        float b2 = (pointThree.x * pointFour.y - pointFour.x * pointThree.y) / (pointThree.x - pointFour.x);
        res.x = (b2 - b1) / (a1 - a2);
        res.y = a1 * res.x + b1;
        return res;
    }

    /**
     * Returns null for an empty path or a missing file. Paint.setTypeface(null) then falls back to
     * the default typeface.
     */
    private Typeface createTypeface(String path) {
        Typeface typeface = null;
        if (!TextUtils.isEmpty(path)) {
            Logging.d("TAG", "typeface:" + path);
            File file = new File(path);
            if (file.exists()) {
                typeface = Typeface.createFromFile(path);
            }
        }

        return typeface;
    }

    /**
     * Picks the nearest corner by halves, using integer division. On a 1080 px wide view the split
     * is 540, so a touch at x = 540 picks the left corner 0.
     */
    private void updateCorner(float touchX, float touchY) {
        pendingCornerX = (touchX <= viewWidth / 2) ? 0 : viewWidth;
        pendingCornerY = (touchY <= viewHeight / 2) ? 0 : viewHeight;
        isDiagonalCorner = (pendingCornerX == 0 && pendingCornerY == viewHeight || pendingCornerX == viewWidth && pendingCornerY == 0) ? true : false;
    }

    /**
     * Logs the size and memory use as rowBytes × height. A 1080x1920 ARGB_8888 bitmap gives 4320 ×
     * 1920 = 8,294,400 bytes.
     */
    private void logBitmapInfo(Bitmap bitmap) {
        Logging.d("TAG", "bitmap width:" + bitmap.getWidth() + ",height:" + bitmap.getHeight() + ",size:"
                + Formatter.formatFileSize(getContext(), bitmap.getRowBytes() * bitmap.getHeight()));
    }

    /**
     * In slide mode both pages move together, and the two clips share the edge at x.
     */
    private void drawSlide(Canvas canvas) {
        // Going back: x is the drag distance. With down at 100 and touch at 400, x = 300, the
        // front page is drawn shifted right by 300, and the back page is drawn at 300 - width so
        // its right edge meets x.
        if (slideDirection == 1) {
            float x = touchPoint.x - downTouchPoint.x;
            curlPath.reset();
            curlPath.moveTo(x, 0);
            curlPath.lineTo(backBitmap.getWidth(), 0);
            curlPath.lineTo(backBitmap.getWidth(), backBitmap.getHeight());
            curlPath.lineTo(0, backBitmap.getHeight());
            curlPath.close();
            canvas.save();
            canvas.clipPath(curlPath);
            canvas.drawBitmap(frontBitmap, x, 0, null);
            canvas.restore();

            clipPath.reset();
            clipPath.moveTo(0, 0);
            clipPath.lineTo(x, 0);
            clipPath.lineTo(x, backBitmap.getHeight());
            clipPath.lineTo(0, backBitmap.getHeight());
            clipPath.close();
            canvas.save();
            canvas.clipPath(clipPath);
            canvas.drawBitmap(backBitmap, x - backBitmap.getWidth(), 0, null);
            canvas.restore();

        }
        // Going forward: x = width - (down - touch). With width 1080, down 900 and touch 600, x =
        // 780: the back page enters from the right at 780, and the front page is drawn at -300,
        // clipped to the left of 780.
        if (slideDirection == 0) {
            float x = touchPoint.x + backBitmap.getWidth() - downTouchPoint.x;
            curlPath.reset();
            curlPath.moveTo(x, 0);
            curlPath.lineTo(backBitmap.getWidth(), 0);
            curlPath.lineTo(backBitmap.getWidth(), backBitmap.getHeight());
            curlPath.lineTo(0, backBitmap.getHeight());
            curlPath.close();
            canvas.save();
            canvas.clipPath(curlPath);
            canvas.drawBitmap(backBitmap, x, 0, null);
            canvas.restore();

            clipPath.reset();
            clipPath.moveTo(0, 0);
            clipPath.lineTo(x, 0);
            clipPath.lineTo(x, frontBitmap.getHeight());
            clipPath.lineTo(0, frontBitmap.getHeight());
            clipPath.close();
            canvas.save();
            canvas.clipPath(clipPath);
            canvas.drawBitmap(frontBitmap, touchPoint.x - downTouchPoint.x, 0, null);
            canvas.restore();
        }
        // No direction yet: only the current page is shown.
        if (slideDirection == 2) {
            canvas.drawBitmap(frontBitmap, 0, 0, null);
        }
    }

    private void logPoint(String desc, float x, float y) {
    }

    /**
     * Only records the candidate corner; the direction is decided later in onSlideMove.
     */
    private boolean onSlideDown(MotionEvent event) {
        updateCorner(event.getX(), event.getY());
        return true;
    }

    /**
     * Animates touchPoint.x until the slide, scroll or vertical frame shows only the new page.
     * Only gesture types 0, 1, 2 and 4 animate.
     */
    private void startSlideScroll(int duration) {
        downTouchPoint.x = lastTouchX;
        downTouchPoint.y = lastTouchY;
        if (gestureType == 1 || gestureType == 2) {
            // Going back in slide mode, the end x is width + down, so drawSlide's offset reaches
            // the width. In scroll and vertical mode the end x is the width, where the back page
            // covers the view.
            int dx = flipMode == 1 ? (int) (viewWidth - touchPoint.x + downTouchPoint.x) : (int) (viewWidth - touchPoint.x);
            scroller.startScroll((int) touchPoint.x, (int) touchPoint.y, dx, 0, duration);
            invalidate();
        }
        if (gestureType == 4 || gestureType == 0) {
            // Going forward in slide mode, the end x is down - width, which makes drawSlide's x
            // equal 0. Other modes go 20 dp further so the 20 dp scroll shadow leaves the screen
            // as well.
            int dx = flipMode == 1 ? -(int) (touchPoint.x + viewWidth - downTouchPoint.x) : -(int) (touchPoint.x + viewWidth - downTouchPoint.x + CommonUtils.dp2px(getContext(), 20));
            scroller.startScroll((int) touchPoint.x, (int) touchPoint.y, dx, 0, duration);
            invalidate();
        }
    }

    /**
     * The order matters. computeCurl fills the points, drawCurlBase builds clipPath, and
     * drawCurlBack sets flipDegrees; the shadow steps then read clipPath, and drawFoldShadow also
     * reads flipDegrees.
     */
    private void drawCurl(Canvas canvas) {
        computeCurl();
        drawCurlBase(canvas);
        drawCurlBack(canvas);
        drawCurlShadow(canvas);
        drawFoldShadow(canvas);
    }

    private boolean onSlideMove(MotionEvent event) {
        // During a running flip, a move against its direction before any gesture is chosen ends
        // this touch sequence. Any other move stops the animation so the finger takes over.
        if (isFlipping) {
            if (slideDirection == 0) {
                if (event.getX() - lastTouchX > 0 && gestureType == -1) {
                    isTouchEnabled = false;
                    return false;
                }
                abortScroll();
            }
            if (slideDirection == 1) {
                if (event.getX() - lastTouchX < 0 && gestureType == -1) {
                    isTouchEnabled = false;
                    return false;
                }
                abortScroll();
            }
        }
        // Moves still within touchSlop of the down point are ignored.
        if (Math.abs(lastTouchX - event.getX()) < touchSlop) {
            return false;
        }
        isFlipping = false;
        //right to left
        if (lastTouchX - event.getX() >= touchSlop && gestureType == -1) {
            downTouchPoint.x = lastTouchX;
            downTouchPoint.y = lastTouchY;
            gestureType = 0;
            slideDirection = 0;
            canFlip = prepareFlip();
        }
        //left to right
        if (event.getX() - lastTouchX >= touchSlop && gestureType == -1) {
            downTouchPoint.x = lastTouchX;
            downTouchPoint.y = lastTouchY;
            gestureType = 1;
            slideDirection = 1;
            canFlip = prepareFlip();
        }
        // At the first or last page of the book, or when prepareFlip found no neighbour, the rest
        // of this touch sequence is disabled.
        if (!isFlippable()) {
            isTouchEnabled = false;
            gestureType = -1;
            return false;
        }

        if (!canFlip) {
            isTouchEnabled = false;
            gestureType = -1;
            return false;
        }
        // 手势都处理完了，开始移动页面
        if (Math.abs(event.getX() - lastTouchX) >= touchSlop && canFlip) {
            touchPoint.x = event.getX();
            touchPoint.y = event.getY();
            invalidate();
        }
        return true;
    }

    /**
     * Commits the pending corner. Outside curl mode it returns without starting an animation.
     */
    private void startCurlScroll(int duration) {
        downTouchPoint.x = lastTouchX;
        downTouchPoint.y = lastTouchY;
        cornerX = pendingCornerX;
        cornerY = pendingCornerY;
        isDiagonalFlip = isDiagonalCorner;
        if (flipMode != 0)
            return;

        // A right corner goes to x = -width and a left corner to 2 × width, so the page curls
        // fully off. With width 1080, touch at 700 and corner at 1080, dx = -1780.
        int dx = cornerX > 0 ? -(int) (viewWidth + touchPoint.x) : (int) (viewWidth * 2 - touchPoint.x);
        // The y target is height - 1 for a bottom corner and 1 for a top corner. It never equals
        // cornerY, where computeCurl would divide by cornerY - middleY = 0.
        int dy = cornerY > 0 ? (int) (viewHeight - touchPoint.y - 1) : (int) ((1 - touchPoint.y));
        scroller.startScroll((int) touchPoint.x, (int) touchPoint.y, dx, dy, duration);
        invalidate();
    }

    /**
     * clipPath traces the region curled away from the corner: start1, the first curve to end1,
     * touch, end2, the second curve back to start2, and the corner. With XOR the front page is
     * drawn only outside that region.
     */
    private void drawCurlBase(Canvas canvas) {
        //Since the two following curl are bezier curl,we could use pointF directly
        clipPath.reset();
        clipPath.moveTo(bezierStart1.x, bezierStart1.y);
        clipPath.quadTo(bezierControl1.x, bezierControl1.y, bezierEnd1.x, bezierEnd1.y);
        clipPath.lineTo(touchPoint.x, touchPoint.y);
        clipPath.lineTo(bezierEnd2.x, bezierEnd2.y);
        clipPath.quadTo(bezierControl2.x, bezierControl2.y, bezierStart2.x, bezierStart2.y);
        clipPath.lineTo(cornerX, cornerY);
        clipPath.close();
        canvas.save();
        canvas.clipPath(clipPath, Region.Op.XOR);
        canvas.drawBitmap(frontBitmap, 0, 0, null);
        canvas.restore();
    }

    /**
     * 处理MotionEvent.ACTION_UP事件
     */
    private boolean onSlideUp(MotionEvent event) {


        // After a rejected or disabled sequence, touches are re-enabled for the next one and
        // nothing else happens.
        if (!isTouchEnabled) {
            isTouchEnabled = true;
            return false;
        } else {
            Logging.d("TAG", "isFlipping:" + isFlipping + ",slide:" + slideDirection + ",gesture:" + gestureType + ",lastMotionX:" + lastTouchX);
            // While a flip still animates, this up is ignored unless a drag gesture was chosen.
            // The one exception is a tap in the outer third that matches the running direction:
            // the left third while going back, the right third while going forward.
            if (isFlipping && !((slideDirection != 0 || gestureType != -1 || lastTouchX > getWidth() * 2 / 3) && (slideDirection != 1 || gestureType != -1 || lastTouchX < getWidth() / 3))) {
                return false;
            }
        }
        // Taps are classified by thirds with integer division. On a 1080 px view, x ≤ 360 means
        // previous (2), 360 < x < 720 means middle (3), and anything else means next (4).
        if (gestureType == -1) {
            if (lastTouchX <= getWidth() / 3) {
                gestureType = 2;
                slideDirection = 1;
            } else if (getWidth() / 3 < lastTouchX && lastTouchX < getWidth() * 2 / 3) {
                gestureType = 3;
            } else {
                gestureType = 4;
                slideDirection = 0;
            }

        }
        // A drag commits when isFlipOver holds and otherwise animates back. A cancelled forward
        // drag returns to the down point. A cancelled backward drag returns to the down x in slide
        // mode and to x 0 in the other modes, where the back page's edge leaves the view.
        if (gestureType == 0 || gestureType == 1) {
            if (isFlippable()) {
                if (isFlipOver()) {
                    isFlipping = true;
                    advancePage();
                    startSlideScroll(800);
                } else {
                    //cancel
                    if (gestureType == 0) {
                        scroller.startScroll((int) touchPoint.x, (int) touchPoint.y, (int) (downTouchPoint.x - touchPoint.x), (int) (downTouchPoint.y - touchPoint.y), 800);
                    } else if (gestureType == 1) {
                        scroller.startScroll((int) touchPoint.x, (int) touchPoint.y, (int) ((flipMode == 1 ? downTouchPoint.x : 0) - touchPoint.x), (int) (-touchPoint.y), 800);
                    }
                    invalidate();
                }
            }
        }
        // A tap stops any running animation and draws both pages. It then advances the indices and
        // animates from the lift point.
        if (gestureType == 2 || gestureType == 4) {
            if (isFlippable()) {
                downTouchPoint.x = lastTouchX;
                downTouchPoint.y = lastTouchY;
                abortScroll();
                if (prepareFlip()) {
                    isFlipping = true;
                    advancePage();
                    touchPoint.x = event.getX();
                    touchPoint.y = event.getY();
                    startSlideScroll(800);
                }
            }
        }
        // A middle tap reports idle only when no animation is running.
        if (gestureType == 3 && pageFlipListener != null && scroller.isFinished()) {
            pageFlipListener.onScrollIdle();
        }
        // Resets the gesture so the next touch sequence starts undecided.
        gestureType = -1;
        return true;
    }

    /**
     * 寻找给定的章节Id对应所在的集合的位置
     */
    private int findChapterIndex(int chapterId) {
        if (chapters != null) {
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).getChapterId() == chapterId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * curlPath (start1, vertex1, vertex2, start2, corner) intersected with clipPath is the part of
     * the next page shown under the lifted corner.
     */
    private void drawCurlBack(Canvas canvas) {
        //Since the two following curl are bezier curl,we could use pointF directly
        curlPath.reset();
        curlPath.moveTo(bezierStart1.x, bezierStart1.y);
        curlPath.lineTo(bezierVertex1.x, bezierVertex1.y);
        curlPath.lineTo(bezierVertex2.x, bezierVertex2.y);
        curlPath.lineTo(bezierStart2.x, bezierStart2.y);
        curlPath.lineTo(cornerX, cornerY);
        curlPath.close();

        // The angle of the line from the corner to control1 and control2, in degrees. The shadow
        // is drawn in this rotated frame so it runs along the fold.
        flipDegrees = (float) Math.toDegrees(Math.atan2(bezierControl1.x - cornerX, bezierControl2.y - cornerY));
        int dx, dy;
        GradientDrawable shadowDrawable;
        // The strip is a quarter of touchToCornerDistance wide, on one side of start1.x, and
        // diagonalLength long. A distance of 400 px gives a 100 px strip.
        if (isDiagonalFlip) {
            dx = (int) bezierStart1.x;
            dy = (int) (bezierStart1.x + touchToCornerDistance / 4);
            shadowDrawable = backShadowRight;
        } else {
            dx = (int) (bezierStart1.x - touchToCornerDistance / 4);
            dy = (int) bezierStart1.x;
            shadowDrawable = backShadowLeft;
        }

        canvas.save();
        canvas.clipPath(clipPath);
        canvas.clipPath(curlPath, Region.Op.INTERSECT);
        canvas.drawBitmap(backBitmap, 0, 0, null);
        canvas.rotate(flipDegrees, bezierStart1.x, bezierStart1.y);
        shadowDrawable.setBounds(dx, (int) bezierStart1.y, dy, (int) (bezierStart1.y + diagonalLength));
        shadowDrawable.draw(canvas);
        canvas.restore();
    }

    private boolean onCurlDown(MotionEvent event) {
        updateCorner(event.getX(), event.getY());
        return true;
    }

    /**
     * 绘制角落阴影
     */
    private void drawCurlShadow(Canvas canvas) {
        int left, right;
        GradientDrawable shadowDrawable;
        double degree;
        if (isDiagonalFlip) {
            degree = Math.PI / 4 - Math.atan2(bezierControl1.y - touchPoint.y, touchPoint.x - bezierControl1.x);
        } else {
            degree = Math.PI / 4 - Math.atan2(touchPoint.y - bezierControl1.y, touchPoint.x - bezierControl1.x);
        }
        // 25 × 1.414 is about 35.35 px. The angle places the offset point 45° from the
        // touch-to-control1 direction; the sign of y depends on isDiagonalFlip.
        double d1 = 25 * 1.414 * Math.cos(degree);
        double d2 = 25 * 1.414 * Math.sin(degree);
        float x = (float) (touchPoint.x + d1);
        float y;
        if (isDiagonalFlip) {
            y = (float) (touchPoint.y + d2);
        } else {
            y = (float) (touchPoint.y - d2);
        }
        curlPath.reset();
        curlPath.moveTo(x, y);
        curlPath.lineTo(touchPoint.x, touchPoint.y);
        curlPath.lineTo(bezierControl1.x, bezierControl1.y);
        curlPath.lineTo(bezierStart1.x, bezierStart1.y);
        curlPath.close();

        canvas.save();
        canvas.clipPath(clipPath, Region.Op.XOR);
        canvas.clipPath(curlPath, Region.Op.INTERSECT);

        if (isDiagonalFlip) {
            left = (int) bezierControl1.x;
            right = (int) bezierControl1.x + 25;
            shadowDrawable = cornerShadowRight;
        } else {
            left = (int) (bezierControl1.x - 25);
            right = (int) bezierControl1.x + 1;
            shadowDrawable = cornerShadowLeft;
        }
        // Rotates around control1 so the strip, which ends at control1.y and is diagonalLength
        // long, lines up with the touch–control1 edge.
        float rotateDegrees = (float) Math.toDegrees(Math.atan2(touchPoint.x - bezierControl1.x, bezierControl1.y - touchPoint.y));

        canvas.rotate(rotateDegrees, bezierControl1.x, bezierControl1.y);

        shadowDrawable.setBounds(left, (int) (bezierControl1.y - diagonalLength), right, (int) (bezierControl1.y));
        shadowDrawable.draw(canvas);
        canvas.restore();

        curlPath.reset();
        curlPath.moveTo(x, y);
        curlPath.lineTo(touchPoint.x, touchPoint.y);
        curlPath.lineTo(bezierControl2.x, bezierControl2.y);
        curlPath.lineTo(bezierStart2.x, bezierStart2.y);
        curlPath.close();

        canvas.save();
        canvas.clipPath(clipPath, Region.Op.XOR);
        canvas.clipPath(curlPath, Region.Op.INTERSECT);
        if (isDiagonalFlip) {
            left = (int) bezierControl2.y;
            right = (int) (bezierControl2.y + 25);
            shadowDrawable = cornerShadowBottom;
        } else {
            left = (int) (bezierControl2.y - 25);
            right = (int) (bezierControl2.y + 1);
            shadowDrawable = cornerShadowTop;
        }

        // Second strip, along the touch–control2 edge, rotated around control2.
        rotateDegrees = (float) Math.toDegrees(Math.atan2(bezierControl2.y - touchPoint.y, bezierControl2.x - touchPoint.x));
        canvas.rotate(rotateDegrees, bezierControl2.x, bezierControl2.y);
        // hmg is the distance from the origin to control2, with y moved up by the view height when
        // control2.y is negative. Beyond diagonalLength, the strip's bounds are shifted left by
        // hmg.
        float temp;
        if (bezierControl2.y < 0)
            temp = bezierControl2.y - viewHeight;
        else
            temp = bezierControl2.y;

        int hmg = (int) Math.hypot(bezierControl2.x, temp);
        if (hmg > diagonalLength)
            shadowDrawable.setBounds((int) (bezierControl2.x - 25) - hmg, left, (int) (bezierControl2.x + diagonalLength) - hmg, right);
        else
            shadowDrawable.setBounds((int) (bezierControl2.x - diagonalLength), left, (int) (bezierControl2.x), right);

        shadowDrawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Works like onSlideMove. It also commits the pending corner and diagonal flag at the moment
     * the drag direction is decided, because computeCurl needs cornerX and cornerY from the first
     * moved frame.
     */
    private boolean onCurlMove(MotionEvent event) {
        if (isFlipping) {
            if (slideDirection == 0) {
                if (event.getX() - lastTouchX > 0 && gestureType == -1) {
                    isTouchEnabled = false;
                    return false;
                }
                abortScroll();
            }
            if (slideDirection == 1) {
                if (event.getX() - lastTouchX < 0 && gestureType == -1) {
                    isTouchEnabled = false;
                    return false;
                }
                abortScroll();
            }
        }
        if (Math.abs(lastTouchX - event.getX()) < touchSlop) {
            return false;
        }
        isFlipping = false;
        if (lastTouchX - event.getX() >= touchSlop && gestureType == -1) {
            downTouchPoint.x = lastTouchX;
            downTouchPoint.y = lastTouchY;
            cornerX = pendingCornerX;
            cornerY = pendingCornerY;
            isDiagonalFlip = isDiagonalCorner;
            gestureType = 0;
            slideDirection = 0;
            canFlip = prepareFlip();
        }
        if (event.getX() - lastTouchX >= touchSlop && gestureType == -1) {
            downTouchPoint.x = lastTouchX;
            downTouchPoint.y = lastTouchY;
            cornerX = pendingCornerX;
            cornerY = pendingCornerY;
            isDiagonalFlip = isDiagonalCorner;
            gestureType = 1;
            slideDirection = 1;
            canFlip = prepareFlip();
        }
        if (!isFlippable()) {
            isTouchEnabled = false;
            gestureType = -1;
            return false;
        }
        if (!canFlip) {
            isTouchEnabled = false;
            gestureType = -1;
            return false;
        }
        if (Math.abs(event.getX() - lastTouchX) >= touchSlop && canFlip) {
            touchPoint.x = event.getX();
            touchPoint.y = event.getY();
            invalidate();
        }
        Logging.d("TAG", "isFlipping:" + isFlipping);
        return true;
    }

    /**
     * Draws the back of the lifted flap. The front page is mirrored across the fold and dimmed by
     * colorFilter, clipped to the flap polygon (vertex2, vertex1, end1, touch, end2) inside
     * clipPath. Then the fold shadow is drawn.
     */
    private void drawFoldShadow(Canvas canvas) {
        GradientDrawable shadowDrawable;
        int left, right;
        // The fold shadow's width is the smaller of half the start1–control1 gap and half the
        // start2–control2 gap.
        float origin = Math.min(Math.abs(((int) (bezierStart1.x + bezierControl1.x) / 2 - bezierControl1.x)), Math.abs((int) (bezierStart2.y + bezierControl2.y) / 2 - bezierControl2.y));
        curlPath.reset();
        curlPath.moveTo(bezierVertex2.x, bezierVertex2.y);
        curlPath.lineTo(bezierVertex1.x, bezierVertex1.y);
        curlPath.lineTo(bezierEnd1.x, bezierEnd1.y);
        curlPath.lineTo(touchPoint.x, touchPoint.y);
        curlPath.lineTo(bezierEnd2.x, bezierEnd2.y);
        curlPath.close();
        if (isDiagonalFlip) {
            left = (int) (bezierStart1.x - 1);
            right = (int) (bezierStart1.x + origin + 1);
            shadowDrawable = shadowFoldRight;
        } else {
            left = (int) (bezierStart1.x - origin - 1);
            right = (int) (bezierStart1.x + 1);
            shadowDrawable = shadowFoldLeft;
        }


        canvas.save();
        canvas.clipPath(clipPath);
        canvas.clipPath(curlPath, Region.Op.INTERSECT);

        paint.setColorFilter(colorFilter);
        // (left2, right2) is the unit vector from control1 to control2. The matrix [1-2r², 2lr;
        // 2lr, 1-2l²] reflects across a line with that direction, and the pre- and post-translate
        // move the line to pass through control1.
        float d = (float) Math.hypot((cornerX - bezierControl1.x), bezierControl2.y - cornerY);
        float left2 = (cornerX - bezierControl1.x) / d;
        float right2 = (bezierControl2.y - cornerY) / d;
        matrixValues[0] = 1 - 2 * right2 * right2;
        matrixValues[1] = 2 * left2 * right2;
        matrixValues[3] = matrixValues[1];
        matrixValues[4] = 1 - 2 * left2 * left2;
        bitmapMatrix.reset();
        bitmapMatrix.setValues(matrixValues);
        bitmapMatrix.preTranslate(-bezierControl1.x, -bezierControl1.y);
        bitmapMatrix.postTranslate(bezierControl1.x, bezierControl1.y);
        canvas.drawBitmap(frontBitmap, bitmapMatrix, paint);
        paint.setColorFilter(null);

        canvas.rotate(flipDegrees, bezierStart1.x, bezierStart1.y);
        shadowDrawable.setBounds(left, (int) bezierStart1.y, right, (int) (bezierStart1.y + diagonalLength));
        shadowDrawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Follows the same rules as onSlideUp, but starts a curl animation.
     */
    private boolean onCurlUp(MotionEvent event) {
        if (!isTouchEnabled) {
            isTouchEnabled = true;
            return false;
        } else {
            if (isFlipping && !((slideDirection != 0 || gestureType != -1 || lastTouchX > getWidth() * 2 / 3) && (slideDirection != 1 || gestureType != -1 || lastTouchX < getWidth() / 3))) {
                return false;
            }
        }
        if (gestureType == -1) {
            if (lastTouchX <= getWidth() / 3) {
                gestureType = 2;
                slideDirection = 1;
            } else if (getWidth() / 3 < lastTouchX && lastTouchX < getWidth() * 2 / 3) {
                gestureType = 3;
            } else {
                gestureType = 4;
                slideDirection = 0;
            }

        }
        if (gestureType == 0 || gestureType == 1) {
            if (isFlippable()) {
                if (isFlipOver()) {
                    isFlipping = true;
                    advancePage();
                    startCurlScroll(800);
                } else {
                    //cancel
                    scroller.startScroll((int) touchPoint.x, (int) touchPoint.y, (int) (cornerX - touchPoint.x - 1), (int) (cornerY - touchPoint.y - 1), 800);
                    invalidate();
                }
            }
        }
        if (gestureType == 2 || gestureType == 4) {
            if (isFlippable()) {
                downTouchPoint.x = lastTouchX;
                downTouchPoint.y = lastTouchY;
                // Here isFlipping is set before prepareFlip, so it stays set even if no neighbour
                // could be drawn.
                isFlipping = true;
                abortScroll();
                if (prepareFlip()) {
                    advancePage();
                    touchPoint.x = event.getX();
                    touchPoint.y = event.getY();
                    startCurlScroll(800);
                }
            }
        }
        if (gestureType == 3 && pageFlipListener != null && scroller.isFinished()) {
            pageFlipListener.onScrollIdle();
        }
        gestureType = -1;
        return true;
    }

    /**
     * Scroll mode: one page stays still while the other moves over it, followed by a 20 dp shadow
     * strip.
     */
    private void drawScrollPage(Canvas canvas) {
        touchToCornerDistance = Math.abs(touchPoint.x - cornerX);
        // Going back: the front page stays still, and the back page slides in from the left with
        // its right edge at touch.x and the shadow just past it.
        if (slideDirection == 1) {
            canvas.drawBitmap(frontBitmap, 0, 0, null);
            clipPath.reset();
            clipPath.moveTo(0, 0);
            clipPath.lineTo(touchPoint.x, 0);
            clipPath.lineTo(touchPoint.x, backBitmap.getHeight());
            clipPath.lineTo(0, backBitmap.getHeight());
            clipPath.close();
            canvas.save();
            canvas.clipPath(clipPath);
            canvas.drawBitmap(backBitmap, touchPoint.x - backBitmap.getWidth(), 0, null);
            canvas.restore();
            int endX = (int) (touchPoint.x + CommonUtils.dp2px(getContext(), 20));
            scrollShadow.setBounds((int) touchPoint.x, 0, endX, backBitmap.getHeight());
            scrollShadow.draw(canvas);
        }
        // Going forward: the back page lies still underneath. The front page moves left by d =
        // down - touch and is clipped at width - d. With width 1080, down 900 and touch 600, the
        // edge is at 780 and the shadow spans from 780 to 780 + 20 dp.
        if (slideDirection == 0) {
            canvas.save();
            canvas.drawBitmap(backBitmap, 0, 0, null);
            canvas.restore();

            clipPath.reset();
            clipPath.moveTo(0, 0);
            clipPath.lineTo(frontBitmap.getWidth() - (downTouchPoint.x - touchPoint.x), 0);
            clipPath.lineTo(frontBitmap.getWidth() - (downTouchPoint.x - touchPoint.x), frontBitmap.getHeight());
            clipPath.lineTo(0, frontBitmap.getHeight());
            clipPath.close();
            canvas.save();
            canvas.clipPath(clipPath);
            canvas.drawBitmap(frontBitmap, touchPoint.x - downTouchPoint.x, 0, null);
            canvas.restore();
            int leftShadow = (int) (frontBitmap.getWidth() - (downTouchPoint.x - touchPoint.x));
            int rightShadow = leftShadow + CommonUtils.dp2px(getContext(), 20);
            scrollShadow.setBounds(leftShadow, 0, rightShadow, backBitmap.getHeight());
            scrollShadow.draw(canvas);
        }
        if (slideDirection == 2) {
            canvas.drawBitmap(frontBitmap, 0, 0, null);
        }
    }


    private void drawVerticalPage(Canvas canvas) {
        // The seam is scroll mode's page edge, scaled from the width to the height: the previous
        // page comes down from the top, the next one up from the bottom.
        float seam = (slideDirection == 1 ? touchPoint.x : touchPoint.x + viewWidth - downTouchPoint.x) * viewHeight / viewWidth;
        // The page above the seam is the incoming back page when going back, and the outgoing
        // front page when going forward. With 1080x1920, down 900 and touch 600 going forward,
        // seam = 780 × 1920 / 1080 ≈ 1387.
        Bitmap top = slideDirection == 1 ? backBitmap : frontBitmap;
        clipPath.reset();
        clipPath.moveTo(0, 0);
        clipPath.lineTo(canvas.getWidth(), 0);
        clipPath.lineTo(canvas.getWidth(), seam);
        clipPath.lineTo(0, seam);
        clipPath.close();
        canvas.save();
        canvas.clipPath(clipPath);
        // The top page ends at the seam and the bottom page starts there.
        canvas.drawBitmap(top, 0, seam - top.getHeight(), null);
        canvas.restore();

        canvas.save();
        canvas.clipPath(clipPath, Region.Op.XOR);
        // XOR with the full-view clip leaves everything below the seam for the other bitmap.
        canvas.drawBitmap(top == frontBitmap ? backBitmap : frontBitmap, 0, seam, null);
        canvas.restore();
    }


    /**
     * 准备翻页
     */
    private boolean prepareFlip() {
        if (null == chapters) {
            return false;
        }
        TextChapter chapter = chapters.get(chapterIndex);
        ReadTextPage page = (ReadTextPage) chapter.pages().get(pageIndex);
        PageRenderer.drawPage(page, frontCanvas, backgroundBitmap, true);
        return gestureType == 1 || gestureType == 2 ? preparePrevPage() : prepareNextPage();
    }

    /**
     * On the first page of a chapter it also asks the listener, through onItemSelected, for
     * chapter id - 1 whenever that id is at least 1, even if it is already loaded; addChapter
     * ignores ids already in the window.
     */
    private boolean preparePrevPage() {
        boolean result;
        TextChapter chapter = chapters.get(chapterIndex);
        if (pageIndex > 0) {
            //没到第一页，上一页就在当前章节
            ReadTextPage readPage = chapter.page(pageIndex - 1);
            PageRenderer.drawPage(readPage, backCanvas, backgroundBitmap, false);
            result = true;
        } else {
            //到达第一页，上一页就在前一章节
            if (chapterIndex > 0) {
                TextChapter prevChapter = chapters.get(chapterIndex - 1);
                ReadTextPage prevPage = prevChapter.page(prevChapter.pageSize() - 1);
                PageRenderer.drawPage(prevPage, backCanvas, backgroundBitmap, false);
                result = true;
            } else {
                //到达第一页
                result = false;
            }

            //没到第一章，加载上一章
            if (chapter.getChapterId() > 1) {
                int prevChapterId = chapter.getChapterId() - 1;
                if (pageFlipListener != null) {
                    pageFlipListener.onItemSelected(prevChapterId);
                }
            }
        }

        return result;
    }

    /**
     * On the last page of a chapter it asks the listener, through onItemChanged, for chapter id +
     * 1, but only while that stays within the book's latest chapter count. Without a book it never
     * asks.
     */
    private boolean prepareNextPage() {
        boolean result;
        TextChapter chapter = chapters.get(chapterIndex);
        if (pageIndex < chapter.pageSize() - 1) {
            //未到达结尾，下一页就在当前章节
            ReadTextPage readPage = chapter.page(pageIndex + 1);
            PageRenderer.drawPage(readPage, backCanvas, backgroundBitmap, false);
            result = true;
        } else {
            //到达章节结尾，那么下一页就要跳到下一章
            if (chapterIndex < chapters.size() - 1) {
                TextChapter nextChapter = chapters.get(chapterIndex + 1);
                ReadTextPage nextPage = nextChapter.page(0);
                PageRenderer.drawPage(nextPage, backCanvas, backgroundBitmap, false);
                result = true;
            } else {
                result = false; //到达目录的最后
            }

            //没到最后一章，加载下一章
            if (book != null && chapter.getChapterId() < book.getLatestChapterCount()) {
                int nextChapterId = chapter.getChapterId() + 1;
                if (pageFlipListener != null) {
                    pageFlipListener.onItemChanged(nextChapterId);
                }
            }
        }
        return result;
    }

    /**
     * 计算翻转相关的值
     */
    private void computeCurl() {
        //Calculate point: middle（x，y）of BC,use formulate (x0-x)/(y0-y)=(x-x1)/(y1-y)
        middleX = (touchPoint.x + cornerX) / 2;
        middleY = (touchPoint.y + cornerY) / 2;
        bezierControl1.x = middleX - (cornerY - middleY) * (cornerY - middleY) / (cornerX - middleX);
        bezierControl1.y = cornerY;
        bezierControl2.x = cornerX;
        bezierControl2.y = middleY - (cornerX - middleX) * (cornerX - middleX) / (cornerY - middleY);

        //Calculate point: P1
        bezierStart1.x = bezierControl1.x - (cornerX - bezierControl1.x) / 2;
        bezierStart1.y = cornerY;


        // 当bezierStart1.x < 0或者bezierStart1.x > viewWidth时
        // 如果继续翻页，会出现BUG故在此限制
        if (touchPoint.x > 0 && touchPoint.x < viewWidth) {
            if (bezierStart1.x < 0 || bezierStart1.x > viewWidth) {
                if (bezierStart1.x < 0)
                    bezierStart1.x = viewWidth - bezierStart1.x;

                float f1 = Math.abs(cornerX - touchPoint.x);
                float f2 = viewWidth * f1 / bezierStart1.x;
                touchPoint.x = Math.abs(cornerX - f2);

                float f3 = Math.abs(cornerX - touchPoint.x) * Math.abs(cornerY - touchPoint.y) / f1;
                touchPoint.y = Math.abs(cornerY - f3);

                middleX = (touchPoint.x + cornerX) / 2;
                middleY = (touchPoint.y + cornerY) / 2;

                bezierControl1.x = middleX - (cornerY - middleY) * (cornerY - middleY) / (cornerX - middleX);
                bezierControl1.y = cornerY;
                bezierControl2.x = cornerX;
                bezierControl2.y = middleY - (cornerX - middleX) * (cornerX - middleX) / (cornerY - middleY);

                bezierStart1.x = bezierControl1.x - (cornerX - bezierControl1.x) / 2;
            }
        }

        // start2 extends past control2 by half the control2–corner gap, as start1 does on the
        // other edge. end1 and end2 are where the touch–control lines cross the start1–start2
        // line.
        bezierStart2.x = cornerX;
        bezierStart2.y = bezierControl2.y - (cornerY - bezierControl2.y) / 2;
        touchToCornerDistance = (float) Math.hypot((touchPoint.x - cornerX), (touchPoint.y - cornerY));

        //Calculate point: P2
        bezierEnd1 = calcCrossPoint(touchPoint, bezierControl1, bezierStart1, bezierStart2);
        bezierEnd2 = calcCrossPoint(touchPoint, bezierControl2, bezierStart1, bezierStart2);

        //Calculate point: vertex
        bezierVertex1.x = (bezierStart1.x + 2 * bezierControl1.x + bezierEnd1.x) / 4;
        bezierVertex1.y = (2 * bezierControl1.y + bezierStart1.y + bezierEnd1.y) / 4;
        bezierVertex2.x = (bezierStart2.x + 2 * bezierControl2.x + bezierEnd2.x) / 4;
        bezierVertex2.y = (2 * bezierControl2.y + bezierStart2.y + bezierEnd2.y) / 4;

        logPoint("corner", cornerX, cornerY);
        logPoint("touch", touchPoint.x, touchPoint.y);
        logPoint("bezier one start", bezierStart1.x, bezierStart1.y);
        logPoint("bezier one control", bezierControl1.x, bezierControl1.y);
        logPoint("bezier one end", bezierEnd1.x, bezierEnd1.y);
        logPoint("bezier one vertex", bezierVertex1.x, bezierVertex1.y);

        logPoint("bezier two start", bezierStart2.x, bezierStart2.y);
        logPoint("bezier two control", bezierControl2.x, bezierControl2.y);
        logPoint("bezier two end", bezierEnd2.x, bezierEnd2.y);
        logPoint("bezier two vertex", bezierVertex2.x, bezierVertex2.y);
    }

    /**
     * 初始化渐变色
     */
    private void initGradients() {
        // The second colour of each pair has zero alpha, so every strip fades out toward one side.
        // The GradientDrawable orientation sets which side is dark.
        int[] colors = {0x333333, 0xb0333333};
        shadowFoldLeft = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
        shadowFoldLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        shadowFoldRight = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        shadowFoldRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        //这里对翻阅的背面设置一下渐变色
        backShadowColors = new int[]{0xff111111, 0x111111};
        backShadowLeft = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, backShadowColors);
        backShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        backShadowRight = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, backShadowColors);
        backShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        cornerShadowColors = new int[]{0x80111111, 0x111111};
        cornerShadowRight = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, cornerShadowColors);
        cornerShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        cornerShadowLeft = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, cornerShadowColors);
        cornerShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        cornerShadowBottom = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, cornerShadowColors);
        cornerShadowBottom.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        cornerShadowTop = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, cornerShadowColors);
        cornerShadowTop.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        //滚动阴影
        int shadowColor = getContext().getResources().getColor(ReadSettings.getTheme().getShadowColor());
        colors = new int[]{shadowColor, Color.argb(0, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor))};
        scrollShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        scrollShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    /**
     * 中止正在进行的翻页动画
     */
    private void abortScroll() {
        if (!scroller.isFinished()) {
            if (isFlippable()) {
                scroller.abortAnimation();
            }
        }
    }

    private boolean isFlipOver() {
        if (flipMode == 0) {
            // A curl flips once the touch is more than a third of the width from the corner, for
            // example 360 px on a 1080 px view. Slide, scroll and vertical modes flip on any drag
            // beyond touchSlop.
            return touchToCornerDistance > viewWidth / 3;
        } else if (flipMode > 0) {
            return Math.abs(downTouchPoint.x - touchPoint.x) > touchSlop;
        }
        return false;
    }

    /**
     * Moves one page in the gesture's direction and may cross into the neighbouring loaded
     * chapter. At page 0 going back it reads chapters.get(chapterIndex - 1), so that chapter must
     * be loaded. Going forward across a chapter it adds 1 to chapterId, which matches the window's
     * consecutive ids. The listener receives the old and new positions.
     */
    private void advancePage() {
        if (isLoading) {
            return;
        }
        TextChapter chapter = chapters.get(chapterIndex);
        int oldChapterId = chapter.getChapterId();
        int oldPageIndex = pageIndex;
        if (gestureType == 2 || gestureType == 1) {
            if (pageIndex > 0) {
                chapterId = chapter.getChapterId();
                pageIndex--;
            } else {
                TextChapter prevChapter = chapters.get(chapterIndex - 1);
                chapterId = prevChapter.getChapterId();
                pageIndex = prevChapter.pageSize() - 1;
                chapterIndex = chapterIndex - 1;
            }
        }
        if (gestureType == 4 || gestureType == 0) {
            if (pageIndex < chapter.pageSize() - 1) {
                chapterId = chapter.getChapterId();
                pageIndex++;
            } else {
                chapterId = chapterId + 1;
                pageIndex = 0;
                chapterIndex = chapterIndex + 1;
            }
        }
        if (pageFlipListener != null) {
            pageFlipListener.onScrolled(oldChapterId, oldPageIndex, chapterId, pageIndex);
        }
    }

    /**
     * The book ends are page 0 of chapter id 1 when going back, and the last page of the book's
     * latest chapter, or of any chapter when no book is set, when going forward. Reaching an end
     * reports onScrollTop or onScrollBottom once per touch sequence and returns false.
     */
    private boolean isFlippable() {
        if (chapters == null) {
            return false;
        }
        TextChapter chapter = chapters.get(chapterIndex);
        boolean beyondPrev = chapter.getChapterId() == 1 && pageIndex == 0 && (gestureType == 1 || gestureType == 2 || gestureType == 6);
        boolean beyondNext = (book == null || chapter.getChapterId() == book.getLatestChapterCount()) && (pageIndex == chapter.pages().size() - 1) && (gestureType == 0 || gestureType == 4 || gestureType == 5);
        if (beyondPrev) {
            if (!hitFirstPage) {
                hitFirstPage = true;
                if (pageFlipListener != null) {
                    pageFlipListener.onScrollTop();
                }
            }
        } else if (beyondNext) {
            if (!hitLastPage) {
                hitLastPage = true;
                if (pageFlipListener != null) {
                    pageFlipListener.onScrollBottom();
                }
            }
        }
        return !beyondPrev && !beyondNext;
    }

    /**
     * 获取当前页显示的内容
     */
    public ReadTextPage getCurrentPage() {
        // Returns null when no chapters are loaded.
        return chapters != null && chapterIndex < chapters.size() ? chapters.get(chapterIndex).page(pageIndex) : null;
    }

    /**
     * 获取当前章节
     */
    public TextChapter getCurrentChapter() {
        return chapters != null && chapterIndex < chapters.size() ? chapters.get(chapterIndex) : null;
    }

    /**
     * 跳转到指定章节的某一页
     *
     * @param chapterId 章节Id
     * @param page      页码
     */
    public void jumpToPage(int chapterId, int page) {
        // Ignores ids outside the loaded window. The page is not range-checked here; refreshPage
        // draws nothing for an out-of-range page.
        if (!hasChapter(chapterId)) {
            Logging.d("TAG", "has not textChapter, chapterId:" + chapterId);
            return;
        }
        int oldChapterId = this.chapterId;
        int oldPageIndex = this.pageIndex;
        this.chapterIndex = findChapterIndex(chapterId);
        this.chapterId = chapterId;
        this.pageIndex = page;
        if (pageFlipListener != null) {
            pageFlipListener.onScrolled(oldChapterId, oldPageIndex, this.chapterId, this.pageIndex);
        }
        refreshPage();
    }

    /**
     * Grows the window, or replaces it, and shows the added chapter. With ids 5..7 loaded, id 4 is
     * prepended, 8 is appended, 6 is ignored, and 3 or 10 clears the window first. A window past
     * five chapters loses the end farthest from the new chapter.
     */
    public void addChapter(TextChapter chapter, boolean isPrev) {
        if (chapters == null) {
            chapters = new ArrayList<>();
        }
        boolean merge = false;
        if (!chapters.isEmpty()) {
            TextChapter firstChapter = chapters.get(0);
            TextChapter lastChapter = chapters.get(chapters.size() - 1);
            if (chapter.getChapterId() < firstChapter.getChapterId() - 1) {
                //不连续，丢掉之前集合
                chapters.clear();
            } else if (chapter.getChapterId() == firstChapter.getChapterId() - 1) {
                merge = true;
            } else if (chapter.getChapterId() >= firstChapter.getChapterId() && chapter.getChapterId() <= lastChapter.getChapterId()) {
                return;
            } else if (chapter.getChapterId() == lastChapter.getChapterId() + 1) {
                merge = false;
            } else if (chapter.getChapterId() > lastChapter.getChapterId() + 1) {
                chapters.clear();
            }
        }
        // An appended chapter opens at page 0. A prepended chapter opens at page 0 when isPrev is
        // true and at its last page otherwise, unless it is blank.
        pageIndex = 0;
        if (merge) {
            if (chapter.isBlank()) {
                //空白页不算页码
            } else if (isPrev) {
                pageIndex = 0;
            } else {
                pageIndex = chapter.pageSize() - 1;
            }
            chapters.add(0, chapter);
            if (chapters.size() > 5) {
                chapters.remove(chapters.size() - 1);
            }
        } else {
            chapters.add(chapter);
            if (chapters.size() > 5) {
                chapters.remove(0);
            }
        }
        // The listener receives the same position as both old and new.
        chapterId = chapter.getChapterId();
        chapterIndex = chapters.indexOf(chapter);
        refreshPage();

        if (pageFlipListener != null) {
            pageFlipListener.onScrolled(chapterId, pageIndex, chapterId, pageIndex);
        }
    }

    /**
     * True when the id lies between the first and last loaded ids.
     */
    public boolean hasChapter(int chapterId) {
        if (chapters != null) {
            TextChapter firstChapter = chapters.get(0);
            TextChapter lastChapter = chapters.get(chapters.size() - 1);
            return chapterId >= firstChapter.getChapterId() && chapterId <= lastChapter.getChapterId();
        }
        return false;
    }

    /**
     * Like jumpToPage, but the page is the one containing character offset within the chapter,
     * found by ChapterUtils.getPageIndexAt.
     */
    public void jumpToOffset(int chapterId, int offset) {
        if (!hasChapter(chapterId)) {
            Logging.d("TAG", "has not textChapter, chapterId:" + chapterId);
            return;
        }

        int oldChapterId = this.chapterId;
        int oldPageIndex = this.pageIndex;

        this.chapterIndex = findChapterIndex(chapterId);
        this.chapterId = chapterId;
        this.pageIndex = ChapterUtils.getPageIndexAt(getCurrentChapter(), offset);
        if (pageFlipListener != null) {
            pageFlipListener.onScrolled(oldChapterId, oldPageIndex, this.chapterId, this.pageIndex);
        }
        refreshPage();
    }

    public boolean isEmpty() {
        return chapters == null || chapters.isEmpty();
    }

    /**
     * 获取当前页码
     *
     * @return 当前章节中的页码
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * 根据屏幕尺寸初始化bitmap
     */
    public void initPageBitmaps(int width, int height) {
        // inSampleSize 8 decodes the background at 1/8 of its width and height. The two page
        // bitmaps are full view size at 4 bytes per pixel.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 8;
        backgroundBitmap = BitmapFactory.decodeResource(HMApp.getInstance().getResources(), ReadSettings.getTheme().getBackground(), options);
        logBitmapInfo(backgroundBitmap);
        frontBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        logBitmapInfo(frontBitmap);
        backBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        logBitmapInfo(backBitmap);
        // Existing canvases are pointed at the new bitmaps, not replaced.
        if (frontCanvas == null) {
            frontCanvas = new Canvas(frontBitmap);
        } else {
            frontCanvas.setBitmap(frontBitmap);
        }
        if (backCanvas == null) {
            backCanvas = new Canvas(backBitmap);
        } else {
            backCanvas.setBitmap(backBitmap);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            touchPoint.x = scroller.getCurrX();
            touchPoint.y = scroller.getCurrY();
            postInvalidate();
        } else if (isFlipping) {
            isFlipping = false;
        }
    }

    /**
     * Reloads the theme background and the scroll shadow colour, then redraws the current page
     * with them.
     */
    public void applyTheme() {
        ReadTheme theme = ReadSettings.getTheme();
        Resources resources = HMApp.getInstance().getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 8;
        backgroundBitmap = BitmapFactory.decodeResource(resources, theme.getBackground(), options);
        logBitmapInfo(backgroundBitmap);

        int shadowColor = resources.getColor(theme.getShadowColor());
        int[] colors = new int[]{shadowColor, Color.argb(0, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor))};
        scrollShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        scrollShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        refreshPage();
    }

    /**
     * Draws the current page into both bitmaps, so every draw mode shows it still. A blank chapter
     * or an out-of-range pageIndex returns before drawing or invalidating.
     */
    public void refreshPage() {
        if (chapters != null) {
            TextChapter chapter = chapters.get(chapterIndex);
            if (chapter.isBlank()) {
                return;
            }
            if (pageIndex < 0 || pageIndex > chapter.pageSize() - 1) {
                return;
            }
            PageRenderer.drawPage((ReadTextPage) chapter.pages().get(pageIndex), frontCanvas, backgroundBitmap, true);
            PageRenderer.drawPage((ReadTextPage) chapter.pages().get(pageIndex), backCanvas, backgroundBitmap, false);
        }
        invalidate();
    }

    /**
     * Returns 0 when nothing is loaded or the current chapter is blank.
     */
    public int getFirstWordOffset() {
        if (chapters != null && !chapters.isEmpty()) {
            TextChapter chapter = getCurrentChapter();
            if (chapter.isBlank()) {
                return 0;
            } else {
                return chapter.page(pageIndex).firstWordOffset();
            }
        }
        return 0;
    }

    public Book getBook() {
        return book;
    }

    public int getFlipMode() {
        return flipMode;
    }

    /**
     * Re-splits every loaded chapter into pages, for example after the text size changes, then
     * returns to the page holding the same first word. The offset has to be read before splitting,
     * because pageIndex refers to the old pages.
     */
    public void reloadChapters() {
        int offset = getFirstWordOffset();
        Iterator<TextChapter> it = chapters.iterator();
        while (it.hasNext()) {
            TextChapter chapter = it.next();
            ChapterUtils.splitPages(chapter);
        }
        jumpToOffset(getCurrentChapter().getChapterId(), offset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any other flipMode value draws nothing.
        switch (flipMode) {
            case 0:
                drawCurl(canvas);
                break;
            case 1:
                drawSlide(canvas);
                break;
            case 2:
                drawScrollPage(canvas);
                break;
            case 3:
                drawVerticalPage(canvas);
                break;
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldW, int oldH) {
        if (!isInEditMode()) {
            Logging.d("TAG", "onSizeChanged");
        }
        // Recreates the bitmaps at the new size before the page is redrawn into them.
        super.onSizeChanged(width, height, oldW, oldH);
        initPageBitmaps(width, height);
        viewWidth = width;
        viewHeight = height;
        diagonalLength = (float) Math.hypot(viewWidth, viewHeight);
        if (chapters != null) {
            PageRenderer.drawPage((ReadTextPage) chapters.get(chapterIndex).pages().get(pageIndex), frontCanvas, backgroundBitmap, true);
            PageRenderer.drawPage((ReadTextPage) chapters.get(chapterIndex).pages().get(pageIndex), backCanvas, backgroundBitmap, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isLoading) {
            return false;
        }
        // On a 1080x1920 view, a touch at y = 960 becomes x = 540, so vertical drags use the
        // horizontal slide logic.
        if (flipMode == 3) {
            // Vertical mode takes the slide path with the height, scaled to the width, as its x.
            event = MotionEvent.obtain(event);
            event.setLocation(event.getY() * getWidth() / getHeight(), event.getY());
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouchDown = true;
                // Returning false on ACTION_DOWN means the view receives no further events of this
                // gesture.
                if (System.currentTimeMillis() - lastTouchTime < 300) {
                    isTouchEnabled = false;
                    return false;
                }
                isTouchEnabled = true;
                lastTouchTime = System.currentTimeMillis();
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                if (flipMode == 0) {
                    onCurlDown(event);
                } else if (flipMode > 0) {
                    onSlideDown(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isTouchEnabled) {
                    if (flipMode == 0) {
                        onCurlMove(event);
                    } else if (flipMode > 0) {
                        onSlideMove(event);
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // On up, the mode's handler runs, and the edge latches are cleared for the next
                // touch sequence.
                if (event.getPointerCount() == 1) {
                    isTouchDown = false;
                }
                if (flipMode == 0) {
                    onCurlUp(event);
                } else if (flipMode > 0) {
                    onSlideUp(event);
                }
                hitFirstPage = false;
                hitLastPage = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture resets its state without committing or animating back.
                gestureType = -1;
                isTouchEnabled = true;
                if (event.getPointerCount() == 1) {
                    isTouchDown = false;
                }
                hitFirstPage = false;
                hitLastPage = false;
                break;
            default:
                break;
        }
        return true;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    /**
     * Takes effect on the next touch and frame; no redraw is triggered here.
     */
    public void setFlipMode(int flipMode) {
        this.flipMode = flipMode;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setOnPageFlipListener(ScrollCallback pageFlipListener) {
        this.pageFlipListener = pageFlipListener;
    }

    /**
     * A path that is empty or missing gives the default typeface. The font goes to this view's
     * paint and to the ReadSettings text paint. Only the current page is redrawn; reloadChapters
     * re-splits the pages.
     */
    public void setTypeface(String typefacePath) {
        Typeface typeface = createTypeface(typefacePath);
        paint.setTypeface(typeface);
        ReadSettings.getTextPaint().setTypeface(typeface);
        refreshPage();
    }
}
