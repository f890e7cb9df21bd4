/*
 * Runnable that deletes each path in a list of strings in turn, ignoring the boolean result of
 * each delete.
 */
package com.alnedex.hmreader.common.dao;

import java.io.File;
import java.util.List;

class FileDeleter implements Runnable {

    private List files;

    FileDeleter(List files) {
        this.files = files;
    }

    @Override
    public void run() {
        for (Object file : files) {
            String path = (String) file;
            new File(path).delete();
        }
    }
}
