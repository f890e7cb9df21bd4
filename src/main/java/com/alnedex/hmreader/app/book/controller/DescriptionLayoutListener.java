/*
 * After each layout pass, reads how many lines the book description occupies. When it exceeds
 * three, the listener collapses the text to three lines, shows the expand button and stores the
 * full count in the button's tag for toggleDescription.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

class DescriptionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BookDetailController controller;

    DescriptionLayoutListener(BookDetailController controller) {
        this.controller = controller;
    }

    @Override
    public void onGlobalLayout() {
        int lines = controller.descriptionText.getLineCount();
        // The listener removes itself only in this branch, so a short description keeps it running
        // on later layouts.
        if(lines > 3) {
            // removeOnGlobalLayoutListener exists from API 16; older versions use the earlier
            // method name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                controller.descriptionText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                controller.descriptionText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            controller.descriptionText.setLines(3);
            controller.expandButton.setVisibility(View.VISIBLE);
            controller.expandButton.setTag(lines);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            controller.expandButton.setVisibility(View.INVISIBLE);
            controller.expandButton.setTag(lines);
        }
    }
}
