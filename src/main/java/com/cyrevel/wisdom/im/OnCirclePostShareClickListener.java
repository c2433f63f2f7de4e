/*
 * Callback interface that hands over one circle post bean through openPictureBook.
 */
package com.cyrevel.wisdom.im;

import com.cyrevel.wisdom.bean.HuiBenCirclePostBean;

public interface OnCirclePostShareClickListener {

    public void openPictureBook(HuiBenCirclePostBean huiBenCirclePost);
}
