/*
 * Deletes a book's directory off the main thread with AsyncTask and reports the outcome to an
 * optional ActionCallback. onStart fires before the work; afterwards onFinish fires, followed by
 * onResponse on success or onFailure on failure.
 */
package com.alnedex.hmreader.common.dao;

import android.os.AsyncTask;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.FileUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.storage.AudioFileManager;

import java.io.File;

class DeleteFileTask extends AsyncTask<Void,Void, Boolean>{

    private ActionCallback<Void> callback;
    private String path;

    DeleteFileTask(String path, ActionCallback<Void> callback) {
        super();
        this.path = path;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
       // The stored path is resolved to a directory by AudioFileManager before deletion, rather
       // than used as a file path directly.
       File file = AudioFileManager.getInstance().getBookDir(path);
        return FileUtils.delete(file);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(callback != null) {
            callback.onStart();
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if(callback != null) {
            callback.onFinish();
            // Both outcomes get onFinish first; a false result becomes an IflyException with code
            // "-3001" and the localized failure message.
            if(result) {
                callback.onResponse(null);
            }else {
                callback.onFailure(new IflyException("-3001", HMApp.getInstance().getString(R.string.file_delete_failed)));
            }
        }
    }
}
