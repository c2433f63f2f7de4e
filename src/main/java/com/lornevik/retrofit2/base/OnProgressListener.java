/*
 * Narrows LoadListener so that subclasses implement onLoading with a BaseProgressInfo. The final
 * override casts each info it gets and forwards it, so any other info type throws
 * ClassCastException.
 */
package com.lornevik.retrofit2.base;

import com.lornevik.load.base.BaseLoadInfo;
import com.lornevik.load.base.LoadListener;

/**
 * A LoadListener that receives the transfer as a BaseProgressInfo.
 */
public abstract class OnProgressListener extends LoadListener {

    public abstract void onLoading(BaseProgressInfo info, boolean finished, long total, long current);

    @Override
    public final void onLoading(BaseLoadInfo info, boolean finished, long total, long current) {
        onLoading((BaseProgressInfo) info, finished, total, current);
    }
}
