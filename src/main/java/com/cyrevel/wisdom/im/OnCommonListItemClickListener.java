package com.cyrevel.wisdom.im;

/**
 * Told which row of a common list was clicked.
 */
public interface OnCommonListItemClickListener {

    void onCommonListItemClick(int position);
}
