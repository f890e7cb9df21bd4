/*
 * Starts a paged anchor request through AnchorService. AnchorCallback reports to this loader's
 * package-private view, which the no-argument constructor leaves null.
 */
package com.alnedex.hmreader.app.book.loader;

import com.alnedex.hmreader.app.book.view.AnchorView;
import com.alnedex.hmreader.app.book.remote.AnchorService;

public class AnchorLoader {

    AnchorView view;

    private AnchorService loader;

    public AnchorLoader() {
        loader = new AnchorService();
    }

    public AnchorLoader(AnchorView view) {
        this.view = view;
        loader = new AnchorService();
    }

    public void loadAnchors(int page, int size) {
        loader.getAnchors(page, size, new AnchorCallback(this));
    }

}
