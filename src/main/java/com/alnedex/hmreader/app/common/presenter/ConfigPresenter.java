package com.alnedex.hmreader.app.common.presenter;

import android.content.Context;

import com.alnedex.hmreader.app.common.model.SysConfigLoader;
import com.alnedex.hmreader.app.common.view.ConfigView;

import java.lang.ref.WeakReference;

public class ConfigPresenter {
    WeakReference<ConfigView> view;
    private SysConfigLoader loader;

    public ConfigPresenter(ConfigView callback) {
        this.view = new WeakReference<>(callback);
        this.loader = new SysConfigLoader();
    }

    public void load(Context context) {
        this.loader.loadConfig(context, new ConfigCallback(this));
    }
}
