/*
 * Download manager screen with two tabs backed by DownloadPagerAdapter and a label showing
 * external storage usage. onCreate registers StorageReceiver for media-unmount broadcasts and
 * starts DownloadService; onDestroy unregisters the same receiver. The storage label is recomputed
 * on each onResume, so it reflects changes made while the screen was in the background.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.TextView;

import com.iflytek.lab.util.FileUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.download.DownloadService;

public class DownloadManagerView extends BaseActivity {

    TabLayout tabLayout;

    ViewPager viewPager;

    TextView storageText;

    /**
     * Created once with the activity so the instance registered in onCreate is the one
     * unregistered in onDestroy; unregistering a receiver that was never registered throws.
     */
    private BroadcastReceiver storageReceiver = new StorageReceiver(this);

    /**
     * The no-argument Handler constructor binds to the Looper of the thread running the field
     * initialisers, which for an activity is the main thread.
     */
    Handler handler = new DownloadManagerHandler(this);

    public static void start(Context context) {
        Intent intent = new Intent(context, DownloadManagerActivity_.class);
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void updateStorageInfo() {
        String size = "";
        // Storage figures are read only while external storage is mounted; otherwise the label
        // shows the no-SD-card string.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Used space is measured on the app's external files directory, while free space comes
            // from the external storage root.
            String usedStorage = FileUtils.getVolumeUesdSize(getExternalFilesDir("").getAbsolutePath());
            size = FileUtils.getVolumeAvailableSizeStr(Environment.getExternalStorageDirectory()
                    .getAbsolutePath());
            storageText.setText(getString(R.string.storage_format_with_download, "", usedStorage, size));
        } else {
            storageText.setText(R.string.no_available_sdcard);
        }
    }

    void setupTabs() {
        // Keeps one neighbouring page alive; with only two pages, both fragments stay in memory.
        viewPager.setOffscreenPageLimit(1);
        DownloadPagerAdapter pagerAdapter = new DownloadPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager makes one tab per page, titled from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // Media broadcasts carry a file: URI, so without this scheme the filter would match none
        // of them.
        filter.addDataScheme("file");
        registerReceiver(storageReceiver, filter);
        Intent intent = new Intent(this, DownloadService.class);
        // Runs on every creation; if the service is already running, startService delivers another
        // start command instead of creating a second instance.
        startService(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.actionbar_setting, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(storageReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A null token removes every pending callback and message, so storage messages still
        // queued at pause time are dropped.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateStorageInfo();
    }

}
