/*
 * Shows a titled AlertDialog whose body is a ListView of the two SEXES entries; a tap on a row
 * passes its position to the listener as the "which" argument and then dismisses.
 */
package com.cyrevel.wisdom.structure.dialog.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Picks the user's sex. The listener gets the row index: 0 男, 1 女; then the dialog closes.
 */
public class SexPickerDialog extends AlertDialog {

    /**
     * The order fixes the index callers get: position 0 is 男 and position 1 is 女.
     */
    private static final String[] SEXES = {"男", "女"};

    public SexPickerDialog(Context context, final OnClickListener listener) {
        super(context);
        setTitle("性别");
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, SEXES));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The row position is passed where a DialogInterface listener normally gets a
                    // button constant, so callers read it as 0 or 1.
                    listener.onClick(SexPickerDialog.this, position);
                }
                dismiss();
            }
        });
        // The list replaces the usual message body, and no buttons are added, so a row tap is the
        // only choice.
        setView(listView);
    }
}
