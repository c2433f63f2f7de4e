/*
 * Supplies the page count and a View for each page; Flip2View requests views by index.
 */
package com.lornevik.widget.flipView2;

import android.view.View;

/**
 * 获取总数  View
 */
public interface Flip2ViewAdapter {
    int getCount();

    View getView(int position);
}
