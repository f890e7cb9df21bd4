/*
 * Contract for a font list screen that shows fonts or an error, with status handling inherited
 * from StatusListener.
 */
package com.alnedex.hmreader.app.book.view;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Font;
import com.alnedex.hmreader.common.layout.StatusListener;

import java.util.List;

public interface FontView extends StatusListener {
    void showError(IflyException iflyException);

    void showFonts(List<Font> list);
}
