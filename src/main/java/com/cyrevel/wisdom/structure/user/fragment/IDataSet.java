/*
 * Callback that passes an object together with a string tag.
 */
package com.cyrevel.wisdom.structure.user.fragment;

public interface IDataSet {
    void setData2(Object object, String tag);
}
