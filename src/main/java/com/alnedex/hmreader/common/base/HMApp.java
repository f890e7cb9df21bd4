/*
 * Application class that sets up app-wide services once when the process starts and keeps a static
 * reference to itself. onCreate initializes configuration, crash reporting, image loading, a
 * database session, sharing and speech, and installs leak detection in the main process only.
 * Other code reaches the database through getInstance().getDaoSession().
 */
package com.alnedex.hmreader.common.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;

import com.iflytek.cloud.SpeechUtility;
import com.iflytek.lab.IflyApplication;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.DaoMaster;
import com.alnedex.hmreader.app.bean.DaoSession;
import com.alnedex.hmreader.common.layout.AppConfig;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.greendao.DaoLog;
import org.greenrobot.greendao.query.QueryBuilder;

public class HMApp extends IflyApplication {
	// 数据持久层
	private DaoSession daoSession;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before any initializer runs, so getInstance already works inside them; before
		// onCreate it returns null.
		instance = this;
		
		//初始化主要模块
		AppConfig.initComponents(this);

		//init Bugly
		CrashReport.initCrashReport(getApplicationContext(), getString(R.string.bugly_app_id), true);
		com.facebook.drawee.backends.pipeline.Fresco.initialize(this);

		// Opens or creates reader.db and keeps a single session for the whole life of the app.
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "reader.db");
		SQLiteDatabase db = helper.getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		daoSession = daoMaster.newSession();
		// Logs the generated SQL together with its bound values.
		QueryBuilder.LOG_SQL = true;
		QueryBuilder.LOG_VALUES = true;
		DaoLog.isLoggable(Log.DEBUG);
		ShareSDK.initSDK(this);

        SpeechUtility.createUtility(this, "appid=" + getString(R.string.iflytek_app_id) + ",engine_type=msc");

		// Leak analysis runs in a separate process that also creates this Application, so
		// installation is skipped there. In the main process the cellular warning preference is
		// also set back to true on every start.
		if(!com.squareup.leakcanary.LeakCanary.isInAnalyzerProcess((Context) this)){
			com.squareup.leakcanary.LeakCanary.install(this);
            PreferenceUtils.getInstance().putBoolean("warning_when_play_use_cellular",true);
        }
	}

	public DaoSession getDaoSession() {
		return daoSession;
	}

	public static HMApp getInstance() {
		return instance;
	}

	static HMApp instance;

}
