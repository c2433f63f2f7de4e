/*
 * Callbacks for turn progress, the selected page, and reaching the first or last page.
 * FlipGroupView forwards Flip2View events to this listener.
 */
package com.lornevik.widget.flipView;

public interface OnFlipListener {
    void onFlipping(boolean flipping, boolean left, float percent);

    /**
     * 选中的page
     *
     * @param page page
     */
    void onFlipPageSelect(int page);

    void onFlipLeftEdge();

    void onFlipRightEdge();
}
