/*
 * Bottom sheet for choosing a sleep timer: end of chapter, 20, 40 or 80 minutes, or off. The
 * choice is kept in the static AppConfig.retryCount as 0 for off, -1 for end of chapter, or a
 * duration in milliseconds, and the constructor checks the matching box from it. Tapping an option
 * toggles its box, writes the new value, starts or stops SleepTimer, unchecks the others and
 * closes the dialog. While the dialog is open, TimerReceiver listens for local time broadcasts and
 * writes the time beside the active option; dismiss unregisters it.
 */
package com.alnedex.hmreader.common.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.iflytek.lab.util.CommonUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.layout.AppConfig;
import com.alnedex.hmreader.common.sleeptimer.SleepTimer;

public class SleepTimerDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Built around this dialog so its onReceive can update the labels; registered at the end of
     * the constructor and unregistered in dismiss.
     */
    private BroadcastReceiver receiver = new TimerReceiver(this);
    /**
     * The five boxes act as one single-choice group kept consistent by uncheckOthers, whose
     * indexes 1 to 5 follow this order: chapter, 20, 40, 80, off.
     */
    private CheckBox chapterBox, min20Box, min40Box, min80Box, offBox;

    /**
     * Package-private so TimerReceiver can write to them; the off option has no label.
     */
    TextView chapterLabel,min20Label, min40Label, min80Label;

    public SleepTimerDialog(Context context) {
        super(context, R.style.dialog_exitnotify);
        this.context = context;
        setContentView(R.layout.sleep_timer_layout);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Drawable d = new ColorDrawable(context.getResources().getColor(R.color.dialog_translucent_color));
        window.setBackgroundDrawable(d);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = CommonUtils.getScreenWidth(context);
        window.setAttributes(lp);


        chapterBox = (CheckBox) findViewById(R.id.st_checkbox);
        min20Box = (CheckBox) findViewById(R.id.st_checkbox_2);
        min40Box = (CheckBox) findViewById(R.id.st_checkbox_3);
        min80Box = (CheckBox) findViewById(R.id.st_checkbox_4);
        offBox = (CheckBox) findViewById(R.id.st_checkbox_5);

        chapterLabel = (TextView) findViewById(R.id.st_text);
        min20Label = (TextView) findViewById(R.id.st_text_2);
        min40Label = (TextView) findViewById(R.id.st_text_3);
        min80Label = (TextView) findViewById(R.id.st_text_4);

        // Maps the stored value onto a box. 1200000 is 20 × 60 × 1000, so the three durations are
        // 20, 40 and 80 minutes in milliseconds. Any other value is shown as off and reset to 0 so
        // the stored value matches the boxes.
        if (AppConfig.retryCount == 0) {
            offBox.setChecked(true);
        } else if (AppConfig.retryCount == -1) {
            chapterBox.setChecked(true);
        } else if (AppConfig.retryCount == 1200000) {
            min20Box.setChecked(true);
        } else if (AppConfig.retryCount == 2400000) {
            min40Box.setChecked(true);
        } else if (AppConfig.retryCount == 4800000) {
            min80Box.setChecked(true);
        } else {
            offBox.setChecked(true);
            AppConfig.retryCount = 0;
        }

        findViewById(R.id.st_chapter).setOnClickListener(this);
        findViewById(R.id.st_20min).setOnClickListener(this);
        findViewById(R.id.st_40min).setOnClickListener(this);
        findViewById(R.id.st_80min).setOnClickListener(this);
        findViewById(R.id.st_off).setOnClickListener(this);
        findViewById(R.id.cancel_layout).setOnClickListener(this);

        // Paired with the unregister call in dismiss.
        registerReceiver();
    }

    /**
     * Formats milliseconds as zero-padded mm:ss, and zero or negative input gives "00:00".
     * Example: 1265000 gives minute 21 and second (1265000 − 1260000) / 1000 = 5, so "21:05".
     * Minutes are not capped at 59, so 4800000 shows "80:00".
     */
    public static String formatTime(int time) {
        String temp = "00:00";
        if (time <= 0) {
            return temp;
        }
        try {
            int minute = time / (60 * 1000);
            String minuteStr = minute < 10 ? "0" + minute : "" + minute;
            int second = (time - minute * 60 * 1000) / 1000;
            String secondStr = second < 10 ? "0" + second : "" + second;
            temp = minuteStr + ":" + secondStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Registers through LocalBroadcastManager, so only broadcasts with this action sent in-process
     * through that manager reach the receiver.
     */
    private void registerReceiver() {
        IntentFilter timerFilter = new IntentFilter();
        timerFilter.addAction("com.iflytek.ggread.action.TIME_PLAYER");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, timerFilter);
    }

    /**
     * Used by the timed options; the chapter and off options call stopSleepTimer instead.
     */
    public void startSleepTimer() {
        SleepTimer timer = SleepTimer.getInstance();
        timer.start();
    }

    public void stopSleepTimer() {
        SleepTimer.getInstance().stop();
    }

    /**
     * Blanks every label except the one at the given index: 1 is chapter and 2 to 4 are the 20, 40
     * and 80 labels. Index 5 blanks all four, since off has no label.
     */
    public void clearLabelsExcept(int type) {
        if (type != 1) {
            chapterLabel.setText("");
        }
        if (type != 2) {
            min20Label.setText("");
        }
        if (type != 3) {
            min40Label.setText("");
        }
        if (type != 4) {
            min80Label.setText("");
        }
    }

    /**
     * Unchecks every box except the one at the given index, leaving at most one checked; a box is
     * only changed if it is currently checked.
     */
    public void uncheckOthers(int type) {
        if (type != 1) {
            if (chapterBox.isChecked()) {
                chapterBox.setChecked(false);
            }
        }
        if (type != 2) {
            if (min20Box.isChecked()) {
                min20Box.setChecked(false);
            }
        }
        if (type != 3) {
            if (min40Box.isChecked()) {
                min40Box.setChecked(false);
            }
        }
        if (type != 4) {
            if (min80Box.isChecked()) {
                min80Box.setChecked(false);
            }
        }
        if (type != 5) {
            if (offBox.isChecked()) {
                offBox.setChecked(false);
            }
        }
    }


    /**
     * Unregisters the receiver before closing so broadcasts stop updating the views; every option
     * in onClick closes through this override.
     */
    @Override
    public void dismiss() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        super.dismiss();
    }

    /**
     * Each option toggles its own box: tapping a checked box turns it off and stores 0, and
     * tapping an unchecked box turns it on and stores its value. Timed options start SleepTimer
     * when turned on and stop it when turned off; chapter and off always stop it. Example: with 40
     * minutes active, tapping 20 stores 1200000, starts the timer, and uncheckOthers(2) clears the
     * 40 box.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.st_chapter: {
                if (chapterBox.isChecked()) {
                    chapterBox.setChecked(false);
                    AppConfig.retryCount = 0;
                } else {
                    chapterBox.setChecked(true);
                    AppConfig.retryCount = -1;
                }
                stopSleepTimer();
                uncheckOthers(1);
                dismiss();
                break;
            }
            case R.id.st_20min: {
                if (min20Box.isChecked()) {
                    min20Box.setChecked(false);
                    AppConfig.retryCount = 0;
                    stopSleepTimer();
                } else {
                    min20Box.setChecked(true);
                    AppConfig.retryCount = 1200000;
                    startSleepTimer();
                }
                uncheckOthers(2);
                dismiss();
                break;
            }
            case R.id.st_40min: {
                if (min40Box.isChecked()) {
                    min40Box.setChecked(false);
                    AppConfig.retryCount = 0;
                    stopSleepTimer();
                } else {
                    min40Box.setChecked(true);
                    AppConfig.retryCount = 2400000;
                    startSleepTimer();
                }
                uncheckOthers(3);
                dismiss();
                break;
            }
            case R.id.st_80min: {
                if (min80Box.isChecked()) {
                    min80Box.setChecked(false);
                    AppConfig.retryCount = 0;
                    stopSleepTimer();
                } else {
                    min80Box.setChecked(true);
                    AppConfig.retryCount = 4800000;
                    startSleepTimer();
                }
                uncheckOthers(4);
                dismiss();
                break;
            }
            // Both branches store 0, so off leaves no timer set whether its box ends up checked or
            // not.
            case R.id.st_off: {
                if (offBox.isChecked()) {
                    offBox.setChecked(false);
                    AppConfig.retryCount = 0;
                } else {
                    offBox.setChecked(true);
                    AppConfig.retryCount = 0;
                }
                stopSleepTimer();
                uncheckOthers(5);
                dismiss();
                break;
            }
            case R.id.cancel_layout: {
                this.dismiss();
                break;
            }
        }
    }
}
