/*
 * Listener for the cache-clearing task that SettingView.clearCache starts. It does nothing when
 * the task starts; when the task finishes, it replaces the cache size label with a fixed literal
 * and calls showNotification with the success string and Toast.LENGTH_LONG.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.widget.Toast;

import com.alnedex.hmreader.R;

class CacheClearCallback implements com.alnedex.hmreader.common.layout.CacheClearListener {

    final SettingView settingView;

    CacheClearCallback(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {
        settingView.cacheSizeText.setText("已清理完");
        settingView.showNotification(settingView.getString(R.string.clearCacheSuccess), Toast.LENGTH_LONG);
    }
}
