package com.alnedex.hmreader.app.mine.view;

import com.alnedex.hmreader.app.bean.UpdateMsg;

/**
 * Receives update details, then is told whether the update starts or is cancelled.
 */
public interface UpdateView {
    void showUpdate(UpdateMsg updateMsg);

    void onUpdateStart();

    void onUpdateCancel();
}
