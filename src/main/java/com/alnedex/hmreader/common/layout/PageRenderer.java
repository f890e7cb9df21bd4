/*
 * Draws one laid-out page onto a canvas. The background bitmap is stretched over the whole canvas
 * first. A null or blank page then gets a roughly centered loading message, and any other page is
 * drawn line by line, word by word where word positions exist, all with the shared text paint from
 * ReadSettings.
 */
package com.alnedex.hmreader.common.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextUtils;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.ReadTextDefine;
import com.alnedex.hmreader.app.bean.ReadTextLine;
import com.alnedex.hmreader.app.bean.ReadTextPage;
import com.alnedex.hmreader.app.bean.ReadTextWord;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.prefs.ReadSettings;

/**
 * @description 页面渲染
 */
public class PageRenderer {

    public static void drawPage(ReadTextPage page, Canvas canvas, Bitmap background, boolean isNightMode) {
        long t = System.currentTimeMillis();
        {
            // A null source rect draws the whole bitmap scaled to fill the canvas.
            RectF rect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawBitmap(background, null, rect, null);
        }
        if (page == null || page.isBlank()) {
            int x, y;
            y = canvas.getHeight() / 2;
            String msg = HMApp.getInstance().getResources().getString(R.string.layout_loading_content_tip);
            // The width is estimated as the width of the first character times the length,
            // assuming equal character widths. For 10 characters of 30 px on a 1080 px canvas, the
            // width is 300 and x is 390. y is used as the text baseline at half height.
            int width = ReadTextDefine.getTextWidth(msg.substring(0, 1)) * msg.length();
            x = (canvas.getWidth() - width) / 2;

            canvas.drawText(msg, x, y, ReadSettings.getTextPaint());
        } else {
            //画字
            for (int i = 0; i < page.getLines().size(); i++) {
                ReadTextLine line = page.getLines().get(i);
                String text = line.text;
                if (TextUtils.isEmpty(text)) {
                    continue;
                }

                if ((line.mTextWords != null) && (line.mTextWords.size() > 0)) {
                    ReadTextWord word = null;
                    int size = line.mTextWords.size();
                    int index = 0;
                    int endIndex = 0;
                    for (int j = 0; j < size; j++) {
                        word = line.mTextWords.get(j);
                        index = word.index;
                        // Here word.index is read as a character offset into line.text. A word
                        // whose range falls outside the text is skipped rather than raising an
                        // exception.
                        endIndex = word.index + word.charCount;
                        if (index < 0 || endIndex > line.text.length()) {
                            continue;
                        }
                        canvas.drawText(line.text.substring(index, endIndex), word.x, word.y, ReadSettings.getTextPaint());
                    }
                } else {
                    // A line without word objects is drawn as one string at the line's own
                    // position.
                    canvas.drawText(line.text, line.x, line.y, ReadSettings.getTextPaint());
                }

            }
        }
        long cost = System.currentTimeMillis() - t;
        Logging.d("TAG","draw ui cost "+cost+"ms");
    }
}
