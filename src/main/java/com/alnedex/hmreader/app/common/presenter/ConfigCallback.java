/*
 * Receives the system configuration requested by ConfigPresenter and saves the server clock offset
 * and the config. Each request stage goes to the presenter's view: onStart to onRequestStart, a
 * response to onConfigLoaded, and a failure to onError. onFinish refreshes ApiUrls and then calls
 * onRequestEnd.
 */
package com.alnedex.hmreader.app.common.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.bean.ConfigInfo;
import com.alnedex.hmreader.common.layout.AppConfig;
import com.alnedex.hmreader.common.prefs.ApiUrls;

class ConfigCallback extends ActionCallback {
    final ConfigPresenter presenter;

    ConfigCallback(ConfigPresenter configPresenter) {
        this.presenter = configPresenter;
    }

    public void handleConfig(ConfigInfo info) {
        // Offset between the server clock and the local clock.
        PreferenceUtils.getInstance().putLong("time_millis_gap", info.getTime() - System.currentTimeMillis());
        PreferenceUtils.getInstance().putLong("system_time_millis", info.getTime());
        AppConfig.saveConfig(info);
        // The view is held weakly, so both the reference and its target are checked. A view that
        // has been collected misses the update.
        if (this.presenter.view != null && this.presenter.view.get() != null) {
            this.presenter.view.get().onConfigLoaded(info);
        }
    }

    @Override
    public void onFailure(IflyException iflyException) {
        if (this.presenter.view != null && this.presenter.view.get() != null) {
            this.presenter.view.get().onError(iflyException);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        ApiUrls.refresh();
        if (this.presenter.view != null && this.presenter.view.get() != null) {
            this.presenter.view.get().onRequestEnd();
        }
    }

    @Override
    public void onResponse(Object o) {
        handleConfig((ConfigInfo) o);
    }

    @Override
    public void onStart() {
        if (this.presenter.view != null && this.presenter.view.get() != null) {
            this.presenter.view.get().onRequestStart();
        }
    }
}
