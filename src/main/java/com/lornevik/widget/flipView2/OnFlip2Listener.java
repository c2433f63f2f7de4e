/*
 * Package-private callbacks from Flip2View: turn progress, the newly selected page with its View,
 * and edge events. FlipGroupView implements this interface.
 */
package com.lornevik.widget.flipView2;

import android.view.View;

interface OnFlip2Listener {
    void onFlipping(boolean flipping, boolean left, float percent);

    /**
     * 选中的page
     *
     * @param page page
     */
    void onFlipPageSelect(int page, View view);

    void onFlipLeftEdge();

    void onFlipRightEdge();
}
