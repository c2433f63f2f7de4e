/*
 * Callback interface receiving either a book code string or an int location index.
 */
package com.cyrevel.wisdom.im;

public interface OnClickSetBackGroundListener {
    public void setBackGroung(String bookCode);
    public void setBackGroungLocation(int which);
}
