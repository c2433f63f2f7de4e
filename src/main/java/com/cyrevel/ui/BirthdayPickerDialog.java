package com.cyrevel.ui;

import android.content.Context;

/**
 * The birthday picker: a DatePickerAlertDialog (setMaxDate keeps future days out).
 */
public class BirthdayPickerDialog extends DatePickerAlertDialog {

    public BirthdayPickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }
}
