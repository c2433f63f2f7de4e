/*
 * Callback interface that hands over one circle post bean to open its detail.
 */
package com.cyrevel.wisdom.im;

import com.cyrevel.wisdom.bean.HuiBenCirclePostBean;

public interface OnCirclePostDetailClickListener {
    public void openCircleDetail(HuiBenCirclePostBean huiBenCirclePostBean);
}
