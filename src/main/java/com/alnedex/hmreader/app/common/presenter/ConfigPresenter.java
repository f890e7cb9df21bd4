/*
 * Starts a system-config load and holds the view that ConfigCallback reports to.
 */
package com.alnedex.hmreader.app.common.presenter;

import android.content.Context;

import com.alnedex.hmreader.app.common.model.SysConfigLoader;

import java.lang.ref.WeakReference;

public class ConfigPresenter {
    /**
     * Held weakly so that a pending request does not keep the view alive. The type is fully
     * qualified because this package has its own ConfigCallback class.
     */
    WeakReference<com.alnedex.hmreader.app.common.callback.ConfigCallback> view;
    private SysConfigLoader loader;

    public ConfigPresenter(com.alnedex.hmreader.app.common.callback.ConfigCallback callback) {
        this.view = new WeakReference<>(callback);
        this.loader = new SysConfigLoader();
    }

    public void load(Context context) {
        this.loader.loadConfig(context, new ConfigCallback(this));
    }
}
