/*
 * Contract for showing an audio chapter's lyrics, with loading and error states.
 */
package com.alnedex.hmreader.app.book.view;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.AudioLrc;

public interface AudioLrcView {
    void hideLoading();

    void showError(IflyException iflyException);

    void showLoading();

    void showLrc(AudioLrc audioLrc);
}
