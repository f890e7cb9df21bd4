/*
 * Notified when a BookDetailScrollView scrolls, with both the new and the previous x and y
 * offsets.
 */
package com.alnedex.hmreader.app.book.view;

import com.alnedex.hmreader.common.widget.BookDetailScrollView;

public interface BookDetailScrollListener {
    void onScrollChanged(BookDetailScrollView bookDetailScrollView, int x, int y, int oldX, int oldY);
}
