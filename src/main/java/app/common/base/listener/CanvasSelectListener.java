package app.common.base.listener;

/**
 * What the drawing screen's background picker reports: the picture picked as background (empty
 * for none) and its placement, 1 left, 2 center, 3 right.
 */
public interface CanvasSelectListener {
    void onPaintTypeSelected(int type);

    void onBackgroundSelected(String url);
}
