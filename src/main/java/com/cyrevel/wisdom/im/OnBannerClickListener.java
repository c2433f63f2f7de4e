/*
 * Callback interface receiving the int position of a clicked banner item.
 */
package com.cyrevel.wisdom.im;

public  interface OnBannerClickListener {
    public void onBannerClick(int position);
}
