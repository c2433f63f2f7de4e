/*
 * A pair of callbacks that report the end of a data update, each carrying the update's run number.
 */
package com.cyrevel.wisdom.structure.utils.update;

public interface UpdateListener {
    void onUpdateOk(int updateNum);

    void onUpdateError(int updateNum);
}
