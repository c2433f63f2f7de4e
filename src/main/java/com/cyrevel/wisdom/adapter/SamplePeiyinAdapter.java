/*
 * Keeps the context and the sample dub's detail bean passed in at construction. Both are final, so
 * they stay fixed for the adapter's life.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;

import com.cyrevel.wisdom.bean.PeiyinDetailBean;

/**
 * The recorded pages of one sample dub.
 */
public class SamplePeiyinAdapter {
    private final Context context;
    private final PeiyinDetailBean peiyinDetailBean;

    public SamplePeiyinAdapter(Context context, PeiyinDetailBean peiyinDetailBean) {
        this.context = context;
        this.peiyinDetailBean = peiyinDetailBean;
    }
}
