/*
 * Reads the province.json asset through LocalFileManager and delivers it to a callback typed for
 * ProvinceInfo, without any network request.
 */
package com.alnedex.hmreader.app.mine.data;

import android.content.Context;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.LocalFileManager;
import com.alnedex.hmreader.app.bean.ProvinceInfo;

public class ProvinceLoader {

    public void loadProvinces(Context context, ActionCallback<ProvinceInfo> callback) {
        LocalFileManager.newInstance().fileName("province.json").context(context).getAssets(callback);
    }
}
