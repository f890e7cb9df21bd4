/*
 * Static helpers for UTF-8 text files, recursive delete and size, storage space, and opening a
 * file in another app. The formatting helpers take IflyApplication.getApp() as their context.
 */
package com.iflytek.lab.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StatFs;
import android.text.format.Formatter;

import com.iflytek.lab.IflyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写、删除与空间统计
 */
public class FileUtils {

    public static void writeDataToFile(String path, String data) {
        File file = new File(path);
        // Creates missing parent folders; the file is then overwritten, not appended to.
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(data.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // Write errors are only logged, and the caller gets no signal.
            Logging.e("FileUtils", "write " + path + ": " + e);
        }
    }

    /**
     * The file's text; null when it can't be read.
     */
    public static String readDataFromFile(String path) {
        try {
            // A missing file throws FileNotFoundException, which is an IOException, so it also
            // yields null.
            return readStream(new FileInputStream(path));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    public static String readStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            // Closes the stream even when reading fails.
            in.close();
        }
    }

    /**
     * Deletes a file or a folder with everything in it.
     */
    public static boolean delete(File file) {
        // listFiles is null for a plain file; children are deleted first because a folder is only
        // deleted when empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The result covers this file alone; failures inside it are ignored.
        return file.delete();
    }

    /**
     * The size of the internal and external cache folders, formatted; "" when they hold nothing.
     */
    public static String getCacheSize() {
        Context context = IflyApplication.getApp();
        // getExternalCacheDir may be null when external storage is unavailable, and sizeOf counts
        // that as 0.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return size == 0 ? "" : Formatter.formatFileSize(context, size);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            // A plain file, for which listFiles is null, counts by its length.
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    public static Intent getOpenFileIntent(String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets startActivity run from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), mimeType);
        return intent;
    }

    public static void open(Context context, String path, String mimeType) {
        context.startActivity(getOpenFileIntent(path, mimeType));
    }

    /**
     * What the files under the folder take, formatted.
     */
    public static String getVolumeUesdSize(String path) {
        return Formatter.formatFileSize(IflyApplication.getApp(), sizeOf(new File(path)));
    }

    /**
     * Free bytes on the volume that holds the path.
     */
    public static long getVolumeAvailableSize(String path) {
        StatFs statFs = new StatFs(path);
        // Both factors are long, so large volumes don't overflow: 1,000,000 free blocks of 4096
        // bytes gives 4,096,000,000.
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }

    public static String getVolumeAvailableSizeStr(String path) {
        return Formatter.formatFileSize(IflyApplication.getApp(), getVolumeAvailableSize(path));
    }
}
