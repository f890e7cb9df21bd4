package com.alnedex.hmreader.common.widget.wheel;

/**
 * Which wheels a DatePickerDialog shows.
 */
public enum DateType {
    YEAR_MONTH_DAY
}
