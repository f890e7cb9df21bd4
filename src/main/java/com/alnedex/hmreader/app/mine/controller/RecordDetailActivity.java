/*
 * Screen that shows one download record in a RecordDetailFragment placed in its container view.
 * launch passes the record as the "record" intent extra. onCreate hands the record field to the
 * fragment factory, and refreshTitle sets the screen title from that field.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioDownloadRecord;
import com.alnedex.hmreader.common.base.BaseActivity;

public class RecordDetailActivity extends BaseActivity {

    AudioDownloadRecord record;

    public static void launch(Context context, AudioDownloadRecord record) {
        Intent intent = new Intent(context, DownloadedActivity_.class);
        intent.putExtra("record", record);
        context.startActivity(intent);
    }

    void refreshTitle() {
        setTitleText(record.getOuterTitle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, RecordDetailFragment.newInstance(record))
                .commit();
    }
}
