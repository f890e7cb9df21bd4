/*
 * Appends timestamped entries to a per-day file, log/yyyyMMdd.log, under the external cache
 * directory. Each println opens the file in append mode, writes and flushes one entry, and then
 * closes it. The file name is fixed when the instance is created, so a process running past
 * midnight keeps writing to its first day's file.
 */
package com.iflytek.lab.util;

import com.iflytek.lab.IflyApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

public class FileLogger {

    private static FileLogger instance;

    private String mLogFilename;

    private Writer mWriter;

    private FileLogger() {
        // 准备文件
        File logFile = new File(IflyApplication.getApp().getExternalCacheDir(), "log");
        logFile.mkdirs();
        // Computed once, so the date in the name is the date of the first getInstance call.
        mLogFilename = logFile.getAbsolutePath() + "/" + DateTimeUtil.getCurrentTimeStr("yyyyMMdd") + ".log";
    }

    private void close() {
        try {
            if (mWriter != null) {
                mWriter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWriter = null;
    }

    /**
     * Creates the logger on the first call and returns that instance afterwards.
     */
    public static FileLogger getInstance() {
        if (instance == null) {
            instance = new FileLogger();
        }
        return instance;
    }

    /**
     * Opens only when no writer is held. If the file cannot be created or opened, mWriter stays
     * null and the error is only printed.
     */
    private void openInput() {
        try {
            if (mWriter == null) {
                File logFile = new File(mLogFilename);
                if ((logFile.exists() || logFile.createNewFile())) {
                    mWriter = new BufferedWriter(new FileWriter(logFile.getAbsolutePath(), true));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each entry is preceded by an empty line. If openInput left mWriter null, write throws, and
     * the catch block closes and resets the writer.
     */
    private void print(String log) {
        try {
            mWriter.write('\n');
            mWriter.write("[" + DateTimeUtil.getCurrentTimeStr("yyyy-MM-dd HH:mm:ss:SSS") + "]" + log + "\n");
            mWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Release the writer before clearing mWriter so the file handle is not kept open.
            close();
            mWriter = null;
        }
    }

    /**
     * Synchronized so that entries from concurrent callers do not interleave. The open-write-close
     * cycle means no file handle is held between calls.
     */
    public synchronized void println(String log) {
        openInput();
        print(log);
        close();
    }
}
