/*
 * Runnable that deletes one file on whichever thread runs it; the result of File.delete is not
 * checked.
 */
package com.alnedex.hmreader.app.mine.download;

import java.io.File;

//在后台线程中删除文件
class DeleteFileTask implements Runnable {
    final AudioDownloadAdapter adapter;
    final File file;

    DeleteFileTask(AudioDownloadAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void run() {
        file.delete();
    }
}
