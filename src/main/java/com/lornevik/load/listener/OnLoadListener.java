/*
 * Narrows LoadListener so that subclasses implement onLoading with a LoadProgressInfo. The final
 * base override casts each BaseLoadInfo it receives and forwards it, so any other info type throws
 * ClassCastException.
 */
package com.lornevik.load.listener;

import com.lornevik.load.base.BaseLoadInfo;
import com.lornevik.load.base.LoadListener;

/**
 * A LoadListener that receives the transfer as a LoadProgressInfo.
 */
public abstract class OnLoadListener extends LoadListener {

    public abstract void onLoading(LoadProgressInfo info, boolean finished, long total, long current);

    @Override
    public final void onLoading(BaseLoadInfo info, boolean finished, long total, long current) {
        onLoading((LoadProgressInfo) info, finished, total, current);
    }
}
