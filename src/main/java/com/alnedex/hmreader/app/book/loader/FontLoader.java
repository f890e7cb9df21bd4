/*
 * Starts a font list request through FontService. FontCallback reports to this loader's view
 * field, which may be null.
 */
package com.alnedex.hmreader.app.book.loader;

import com.alnedex.hmreader.app.book.view.FontView;
import com.alnedex.hmreader.app.book.remote.FontService;

public class FontLoader {

    FontView view;

    private FontService loader;

    public FontLoader(FontView view) {
        this.view = view;
        loader = new FontService();
    }

    public void loadFonts() {
        loader.getFonts(new FontCallback(this));
    }

}
