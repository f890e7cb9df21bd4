/*
 * Shows a bottom-anchored dialog with three NumberPicker wheels: year from 1900 to the current
 * year, month from 1 to 12, and day limited to the chosen month. A change on the year or month
 * wheel calls updateDayRange, which resets the day wheel's maximum, so every reachable combination
 * is a real date. setDate turns the wheels and getDate reads them back as a Date at local
 * midnight. Both work on the wheels that the constructor looks up.
 */
package com.alnedex.hmreader.common.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.mine.view.DataSaveCallback;

import java.util.Calendar;
import java.util.Date;

/**
 * Bottom sheet with year, month and day wheels. Confirm reports the chosen date through saveDate
 * and closes; cancel only closes.
 */
public class DatePickerDialog extends Dialog implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    /**
     * Lowest year on the year wheel; the highest is the current year, read when the dialog is
     * built.
     */
    private static final int START_YEAR = 1900;

    private final DataSaveCallback callback;
    private NumberPicker yearPicker, monthPicker, dayPicker;

    /**
     * YEAR_MONTH_DAY, the only type, shows all three wheels.
     */
    public DatePickerDialog(Context context, DateType type, DataSaveCallback callback) {
        super(context);
        this.callback = callback;
        // requestWindowFeature has to run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_date_picker);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        yearPicker = (NumberPicker) findViewById(R.id.year);
        monthPicker = (NumberPicker) findViewById(R.id.month);
        dayPicker = (NumberPicker) findViewById(R.id.day);
        Calendar today = Calendar.getInstance();
        yearPicker.setMinValue(START_YEAR);
        yearPicker.setMaxValue(today.get(Calendar.YEAR));
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        // Only the year wheel is kept from wrapping, so scrolling past the current year doesn't
        // jump back to 1900.
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setOnValueChangedListener(this);
        monthPicker.setOnValueChangedListener(this);
        // Runs after the ranges and listeners are set, so the day wheel gets today's month length
        // before today's day is set.
        setDate(today.getTime());

        findViewById(R.id.btnSubmit).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    /**
     * Turns the wheels to date; years outside the wheel's range stop at its ends.
     */
    public void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        // Called directly because setValue does not fire onValueChange; the day range is set
        // before the day, so a day such as 31 isn't clamped by an earlier month's shorter maximum.
        updateDayRange();
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() zeroes the time fields, so the Date is at local midnight; the wheel counts
        // months from 1 and Calendar counts them from 0.
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
        return calendar.getTime();
    }

    /**
     * The day wheel ends at the last day of the chosen month, so 31 February cannot be picked.
     */
    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        // NumberPicker.setMaxValue pulls a larger current value down: with 31 March showing,
        // turning to February 2023 leaves the day at 28.
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        updateDayRange();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSubmit) {
            callback.saveDate(getDate());
        }
        dismiss();
    }
}
