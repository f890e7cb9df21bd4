/*
 * Stores push messages in the PushMessageInfo table and skips any whose message id is already
 * present. Messages are read back newest first by message time. Each method that calls the DAO
 * prints and swallows its exceptions, so a failure shows up only as a missing insert, false from
 * exists, or null from loadAll. loadAllAsync moves the read onto a PushLoadThread.
 */
package com.alnedex.hmreader.app.mine.data;

import com.iflytek.lab.callback.ActionCallback;
import com.alnedex.hmreader.app.bean.PushMessageInfo;
import com.alnedex.hmreader.app.bean.PushMessageInfoDao;
import com.alnedex.hmreader.common.base.HMApp;

import java.util.List;

public class PushMessageRepository {


    public void save(PushMessageInfo messageInfo) {
        try {
            // If exists hits an error it returns false, so the insert is still attempted.
            if (!exists(messageInfo)) {
                HMApp.getInstance().getDaoSession().getPushMessageInfoDao().insert(messageInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        try {
            HMApp.getInstance().getDaoSession().getPushMessageInfoDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean exists(PushMessageInfo messageInfo) {
        boolean result = false;
        try {
            List<PushMessageInfo> list = HMApp.getInstance().getDaoSession().getPushMessageInfoDao().queryBuilder().where(PushMessageInfoDao.Properties.MsgId.eq(messageInfo.getMsgId())).list();
            if (list != null && list.size() > 0) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Newest first. Returns null when loading fails, so callers must handle null as well as an
     * empty list.
     */
    public List<PushMessageInfo> loadAll() {
        // This stays null when the query throws, which is how callers tell a failure apart from an
        // empty table.
        List<PushMessageInfo> list = null;
        try {
            list = HMApp.getInstance().getDaoSession().getPushMessageInfoDao().queryBuilder().orderDesc(PushMessageInfoDao.Properties.MsgTime).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void loadAllAsync(ActionCallback<List<PushMessageInfo>> callback) {
        // onStart runs on the caller's thread, so a null callback throws here. Because of that,
        // PushLoadThread's null checks never see a null from this path.
        callback.onStart();
        new PushLoadThread(this, callback).start();
    }
}
