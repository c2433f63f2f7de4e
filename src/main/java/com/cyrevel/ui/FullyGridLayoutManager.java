package com.cyrevel.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that shows all of its items at full height (its RecyclerView wraps them) and leaves
 * scrolling to the page around it.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
