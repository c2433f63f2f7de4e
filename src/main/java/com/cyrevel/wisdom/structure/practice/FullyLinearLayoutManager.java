package com.cyrevel.wisdom.structure.practice;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A list that shows all of its items at full height (its RecyclerView wraps them) and leaves
 * scrolling to the page around it.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
