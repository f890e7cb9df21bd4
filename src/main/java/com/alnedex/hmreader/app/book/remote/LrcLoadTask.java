/*
 * AsyncTask that produces a parsed AudioLrc for one audio chapter on behalf of LrcService.loadLrc.
 * It takes the lyric file from AudioFileManager's chapter path when one is present; otherwise it
 * first downloads the file to that path. In both cases the file on disk is then handed to
 * LrcService.parseLrc. The callback hears onStart on the UI thread before the work, and afterwards
 * onResponse or onFailure followed by onFinish.
 */
package com.alnedex.hmreader.app.book.remote;

import android.os.AsyncTask;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.AudioLrc;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.storage.AudioFileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class LrcLoadTask extends AsyncTask<Void, Void, AudioLrc> {

    final LrcService lrcService;

    private AudioChapter chapter;

    private ActionCallback<AudioLrc> callback;

    LrcLoadTask(LrcService lrcService, AudioChapter chapter, ActionCallback<AudioLrc> callback) {
        this.lrcService = lrcService;
        this.chapter = chapter;
        this.callback = callback;
    }

    @Override
    protected AudioLrc doInBackground(Void... params) {
        return loadLrc();
    }

    @Override
    protected void onPostExecute(AudioLrc audioLrc) {
        deliverLrc(audioLrc);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * Any exception, from a bad chapter field to a network failure, is caught here and turns into
     * a null result, which deliverLrc reports as a failure.
     */
    protected AudioLrc loadLrc() {
        AudioLrc audioLrc = null;
        try {
            InputStream inputStream = null;
            String chapterLrcPath = AudioFileManager.getInstance()
                    .getChapterLrcPath(chapter.getBookId(), chapter.getChapterId());
            File chapterLrcSDPath = new File(chapterLrcPath);
            if (chapterLrcSDPath.exists()) {
                inputStream = new FileInputStream(chapterLrcPath);
            } else {
                String url = chapter.absoluteLrcUrl();
                URL urlObject = new URL(url);
                HttpURLConnection connection = (HttpURLConnection)
                        urlObject.openConnection();
                // Both waits are set to 60 * 1000 = 60000 milliseconds, so connecting and each
                // read give up after one minute.
                connection.setConnectTimeout(60 * 1000);
                connection.setReadTimeout(60 * 1000);
                byte[] bytes = new byte[1024];
                int count;
                OutputStream os = new FileOutputStream(chapterLrcSDPath);
                boolean done = false;
                try {
                    // A non-200 status becomes an IOException, so the finally block below removes
                    // the empty file that was just created.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    while ((count = connection.getInputStream().read(bytes)) > -1) {
                        os.write(bytes, 0, count);
                    }
                    done = true;
                } finally {
                    try {
                        os.close();
                    } finally {
                        connection.disconnect();
                        // done is set only after the whole body has been copied. A partial
                        // download is therefore deleted rather than left at the path, where a
                        // later call would take it for a complete file.
                        if (!done) {
                            chapterLrcSDPath.delete();
                        }
                    }
                }
                // The stream is reopened from the saved file rather than the network; parseLrc
                // closes it through its reader.
                inputStream = new FileInputStream(chapterLrcSDPath);
            }
            audioLrc = lrcService.parseLrc(chapter, inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return audioLrc;
    }

    protected void deliverLrc(AudioLrc audioLrc) {
        if (callback != null) {
            if (audioLrc != null) {
                callback.onResponse(audioLrc);
            } else {
                // A null result is reported with code "9999" and the invalid-parameter message,
                // whatever caused it.
                callback.onFailure(new IflyException("9999", HMApp.getInstance().getString(R.string.err_audio_invalid_param)));
            }
            callback.onFinish();
        }
    }
}
