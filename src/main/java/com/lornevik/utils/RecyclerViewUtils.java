/*
 * Puts a layout manager on a RecyclerView and returns the same view, so the call can be chained.
 */
package com.lornevik.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Common RecyclerView setups.
 */
public class RecyclerViewUtils {

    /**
     * A plain vertical list.
     */
    public static RecyclerView initNormal(Context context, RecyclerView recyclerView) {
        // false: first item at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        return recyclerView;
    }
}
