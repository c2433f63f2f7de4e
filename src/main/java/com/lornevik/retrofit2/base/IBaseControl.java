/*
 * The handle that BaseControl implements: LoadControl's calls, plus access to the transfer's info
 * and its listener.
 */
package com.lornevik.retrofit2.base;

import com.lornevik.load.base.LoadControl;
import com.lornevik.load.base.LoadListener;

/**
 * A download or upload handle.
 */
public interface IBaseControl extends LoadControl {
    BaseProgressInfo getBaseProgressInfo();

    void setLoadListener(LoadListener listener);
}
