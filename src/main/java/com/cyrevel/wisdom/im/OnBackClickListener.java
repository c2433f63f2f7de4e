/*
 * Callback interface with two no-argument methods, one for back and one for save.
 */
package com.cyrevel.wisdom.im;

public interface OnBackClickListener {
    void onBackClick();
    void saveClick();
}
