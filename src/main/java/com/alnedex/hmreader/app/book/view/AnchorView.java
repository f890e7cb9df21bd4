/*
 * Contract for a screen that shows a list of anchors, with loading, result and error callbacks.
 */
package com.alnedex.hmreader.app.book.view;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Anchor;

import java.util.List;

public interface AnchorView {
    void hideAnchorLoading();

    void showAnchorError(IflyException iflyException);

    void showAnchors(List<Anchor> list);

    void showAnchorLoading();
}
