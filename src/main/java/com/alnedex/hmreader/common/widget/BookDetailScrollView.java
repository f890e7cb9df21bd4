/*
 * ScrollView that reports every scroll-position change to one optional BookDetailScrollListener,
 * passing itself and the new and old offsets.
 */
package com.alnedex.hmreader.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.alnedex.hmreader.app.book.view.BookDetailScrollListener;

public class BookDetailScrollView extends ScrollView{

    public BookDetailScrollView(Context context) {
        super(context);
    }

    public BookDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookDetailScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Single listener slot: while it is null, changes are not reported, and each
     * setScrollViewListener call replaces the previous listener.
     */
    private BookDetailScrollListener scrollViewListener = null;



    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The ScrollView's own handling runs first, and only then is the listener given the
        // offsets.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public void setScrollViewListener(BookDetailScrollListener listener) {
        this.scrollViewListener = listener;
    }

}
