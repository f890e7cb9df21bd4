/*
 * Opens another book detail screen for a tapped recommendation, using the book id that
 * showRecommendBooks put in the view's tag.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class RecommendClickListener implements View.OnClickListener {
    final BookDetailController controller;

    RecommendClickListener(BookDetailController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        BookDetailController.startActivity(controller, v.getTag().toString());
    }
}
