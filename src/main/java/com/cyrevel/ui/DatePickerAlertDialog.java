package com.cyrevel.ui;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * A date picking dialog whose latest pickable date can be set.
 */
public class DatePickerAlertDialog extends DatePickerDialog {

    public DatePickerAlertDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }

    public void setMaxDate(long maxDate) {
        getDatePicker().setMaxDate(maxDate);
    }
}
