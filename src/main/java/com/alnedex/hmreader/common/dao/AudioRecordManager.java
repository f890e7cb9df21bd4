/*
 * Counts and deletes the audio download rows that share an outer id and outer type, using the
 * app's ContentResolver on two content URIs, and then tidies the matching AudioDownloadRecord.
 * deleteRecord reads the file paths of the audio rows and hands them to a background FileDeleter.
 * It then deletes the rows and runs cleanupRecord, which uses both counts to decide whether the
 * stored record is removed or only hidden. The single instance holds no state of its own.
 */
package com.alnedex.hmreader.common.dao;

import android.content.ContentResolver;
import android.database.Cursor;

import com.alnedex.hmreader.app.bean.AudioDownloadRecord;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.download.AudioDownloadContract;
import com.alnedex.hmreader.common.download.DownloadContract;

import java.util.ArrayList;
import java.util.List;

public class AudioRecordManager {

    private static AudioRecordManager instance;

    private AudioRecordManager() {

    }

    /**
     * Lazily creates the one shared instance on first call.
     */
    public static AudioRecordManager getInstance() {
        if (instance == null) {
            instance = new AudioRecordManager();
        }
        return instance;
    }

    /**
     * Returns the number of audio download rows whose outer_id and outer_type both match the
     * record; a null cursor gives 0.
     */
    public int countAudio(AudioDownloadRecord record) {
        Cursor audioCursor = HMApp.getInstance().getContentResolver().query(AudioDownloadContract.CONTENT_URI, null,
                "outer_id=? AND outer_type=?",
                new String[]{record.getOuterId(), record.getOuterType()}, null);
        int audioCount = 0;
        if (audioCursor != null) {
            audioCount = audioCursor.getCount();
            audioCursor.close();
        }
        return audioCount;
    }

    /**
     * Same count as countAudio, but against the general download table; cleanupRecord uses it to
     * tell whether other downloads still refer to the record.
     */
    public int countDownloads(AudioDownloadRecord record) {
        Cursor downloadCursor = HMApp.getInstance().getContentResolver().query(DownloadContract.CONTENT_URI, null,
                "outer_id=? AND outer_type=?",
                new String[]{record.getOuterId(), record.getOuterType()}, null);
        int count = 0;
        if (downloadCursor != null) {
            count = downloadCursor.getCount();
            downloadCursor.close();
        }
        return count;
    }

    public void deleteRecord(AudioDownloadRecord record) {
        ContentResolver contentResolver = HMApp.getInstance().getContentResolver();
        Cursor cursor = contentResolver.query(AudioDownloadContract.CONTENT_URI,
                new String[]{"_data"},
                "outer_id=? AND outer_type=?",
                new String[]{record.getOuterId(), record.getOuterType()}, null);
        // Paths are collected before the rows are deleted below, because once the rows are gone
        // their _data values can no longer be read.
        if (cursor != null) {
            List<String> fileList = new ArrayList();
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                fileList.add(path);
            }

            // File removal runs on a new thread, so the provider delete and cleanup go ahead
            // without waiting; files may still exist when this method returns.
            new Thread(new FileDeleter(fileList)).start();
            cursor.close();
        }
        contentResolver.delete(AudioDownloadContract.CONTENT_URI, "outer_id=? AND outer_type=?",
                new String[]{record.getOuterId(), record.getOuterType()});
        // Runs after the delete, so countAudio already sees the audio rows as gone.
        cleanupRecord(record);
    }

    /**
     * Acts only when no audio rows remain. If there are also no download rows, the stored record
     * is deleted; otherwise it is kept, marked not visible and saved. Example: 0 audio rows and 2
     * download rows lead to setVisibility(false) and updateRecord.
     */
    private void cleanupRecord(AudioDownloadRecord record) {
        int audioCount = countAudio(record);
        int downloadCount = countDownloads(record);

        if (audioCount == 0) {
            AudioDownloadRecord audioDownloadRecord = AudioDownloadRecordRepository.getInstance().findRecord(record.getOuterId(), record.getOuterType());
            if (audioDownloadRecord != null) {
                if (downloadCount == 0) {
                    AudioDownloadRecordRepository.getInstance().deleteRecord(audioDownloadRecord);
                } else {
                    audioDownloadRecord.setVisibility(false);
                    AudioDownloadRecordRepository.getInstance().updateRecord(audioDownloadRecord);
                }
            }
        }
    }


}
