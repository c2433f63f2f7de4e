package com.zenvetix.widght;

/**
 * Receives the colour picked on a ColorShowView, as an ARGB int.
 */
public interface OnColorIntChangeListener {
    void onColorChange(int color);
}
