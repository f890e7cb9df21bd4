/*
 * Keeps audio download records through the shared DAO session, behind a lazily created singleton.
 * A record is identified by the pair of outerId and outerType, and saveRecord turns a repeat save
 * of the same pair into an update that keeps the stored visibility flag. New records start with
 * visibility false.
 */
package com.alnedex.hmreader.common.dao;

import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.AudioDownloadRecord;
import com.alnedex.hmreader.app.bean.AudioDownloadRecordDao;
import com.alnedex.hmreader.common.base.HMApp;

import java.util.List;

public class AudioDownloadRecordRepository {

    private static AudioDownloadRecordRepository instance;

    private AudioDownloadRecordDao audioDownloadRecordDao;

    private AudioDownloadRecordRepository(){
        audioDownloadRecordDao = HMApp.getInstance().getDaoSession().getAudioDownloadRecordDao();
    }

    public static AudioDownloadRecordRepository getInstance(){
        if(instance == null){
            instance = new AudioDownloadRecordRepository();
        }
        return instance;
    }

    /**
     * An empty id or type returns null without a query; with duplicate rows the first returned
     * wins.
     */
    public AudioDownloadRecord findRecord(String outerId, String outerType){
        if(!StringUtils.isEmpty(outerId) && !StringUtils.isEmpty(outerType)){
            List<AudioDownloadRecord> records = audioDownloadRecordDao.queryBuilder()
                    .where(AudioDownloadRecordDao.Properties.OuterId.eq(outerId),
                            AudioDownloadRecordDao.Properties.OuterType.eq(outerType))
                    .list();
            if(!ListUtils.isEmpty(records)){
                return records.get(0);
            }
        }
        return null;
    }

    /**
     * Records with the given visibility, newest lastDownloadTime first.
     */
    public List<AudioDownloadRecord> getRecords(boolean visibility){
        return audioDownloadRecordDao.queryBuilder()
                .where(AudioDownloadRecordDao.Properties.Visibility.eq(visibility))
                .orderDesc(AudioDownloadRecordDao.Properties.LastDownloadTime)
                .list();
    }

    /**
     * Takes visibility and row id from the stored record, so saving never changes an existing
     * record's visibility; only a direct updateRecord call can.
     */
    public void saveRecord(AudioDownloadRecord record){
        AudioDownloadRecord existRecord = findRecord(record.getOuterId(), record.getOuterType());
        if(existRecord != null){
            record.setVisibility(existRecord.getVisibility());
            record.setId(existRecord.getId());
            updateRecord(record);
        }else{
            record.setVisibility(false);
            audioDownloadRecordDao.insert(record);
        }
    }

    /**
     * Writes by row id, so the record must already carry its id, as saveRecord sets it.
     */
    public void updateRecord(AudioDownloadRecord record){
        audioDownloadRecordDao.update(record);
    }

    public void deleteRecord(AudioDownloadRecord record){
        audioDownloadRecordDao.delete(record);
    }
}
