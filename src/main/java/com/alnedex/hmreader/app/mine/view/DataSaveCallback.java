/*
 * Callback with one receiving method for each kind of saved value.
 */
package com.alnedex.hmreader.app.mine.view;

import java.io.File;
import java.util.Date;

public interface DataSaveCallback {
    void saveFile(File file);

    void saveText(String str);

    void saveDate(Date date);

    void saveKey(String key);
}
