/*
 * Deletes the app's internal and external cache directories on a background thread, calling the
 * optional listener's onStart before the work and its onFinish after it, both on the UI thread.
 * setListener must be called before execute, or onStart is missed.
 */
package com.alnedex.hmreader.common.layout;

import android.os.AsyncTask;

import com.alnedex.hmreader.common.base.HMApp;

import java.io.File;

/**
 * 清除缓存异步任务类
 */
public class CacheClearTask extends AsyncTask<Void, Void, Void> {


    private CacheClearListener listener;

    /**
     * Children go first because File.delete removes only empty directories; the first child that
     * cannot be deleted stops the walk and returns false. A null or missing file also returns
     * false, so an absent external cache is skipped.
     */
    private boolean deleteRecursively(File file) {
        boolean isSuccess = false;
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    if (!deleteRecursively(new File(file, children[i]))) {
                        return isSuccess;
                    }
                }
            }
            isSuccess = file.delete();
        }
        return isSuccess;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        File internalCacheDir = HMApp.getInstance().getCacheDir();
        File externalCacheDir = HMApp.getInstance().getExternalCacheDir();
        deleteRecursively(internalCacheDir);
        deleteRecursively(externalCacheDir);
        return null;
    }

    public void setListener(CacheClearListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
    }


}
