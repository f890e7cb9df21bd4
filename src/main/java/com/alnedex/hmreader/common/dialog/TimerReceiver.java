/*
 * Receiver for SleepTimerDialog that reads the "playTime" extra on each time broadcast, using 0 if
 * it is missing. It writes the time beside the option matching AppConfig.retryCount and blanks the
 * other labels.
 */
package com.alnedex.hmreader.common.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnedex.hmreader.common.layout.AppConfig;

class TimerReceiver extends BroadcastReceiver {

    final SleepTimerDialog dialog;

    TimerReceiver(SleepTimerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            // End of chapter shows fixed Chinese text instead of a time, while the timed options
            // show formatTime of the extra; for example, 65000 gives "01:05". Any other value,
            // including 0 for off, blanks all labels through index 5.
            case "com.iflytek.ggread.action.TIME_PLAYER":
                int time = intent.getIntExtra("playTime", 0);
                if (AppConfig.retryCount == -1 && dialog.chapterLabel != null) {
                    dialog.clearLabelsExcept(1);
                    dialog.chapterLabel.setText("播完本章");
                } else if (AppConfig.retryCount == 1200000 && dialog.min20Label != null) {
                    dialog.clearLabelsExcept(2);
                    dialog.min20Label.setText(SleepTimerDialog.formatTime(time));
                } else if (AppConfig.retryCount == 2400000 && dialog.min40Label != null) {
                    dialog.clearLabelsExcept(3);
                    dialog.min40Label.setText(SleepTimerDialog.formatTime(time));
                } else if (AppConfig.retryCount == 4800000 && dialog.min80Label != null) {
                    dialog.clearLabelsExcept(4);
                    dialog.min80Label.setText(SleepTimerDialog.formatTime(time));
                } else {
                    dialog.clearLabelsExcept(5);
                }
                break;
        }
    }
}
