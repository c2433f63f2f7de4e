/*
 * Holds one view's layout request for BaseLayoutFormat. It keeps the drawee view, its drawable as
 * a resource id or a base name, one position for 4:3 screens and one for 16:9 screens, and a
 * fade-in duration. The bitmap size is added after format has run.
 */
package com.cyrevel.wisdom.view.format;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.utils.BitmapUtils.BitmapSize;

public class ViewFormatConfigBean {

    private String drawableName = "";
    /**
     * -1 means no id was given, so drawableName must be resolved. The name constructor keeps this
     * default.
     */
    private int drawableId = -1;
    private float left16x9 = 0;
    private float top16x9 = 0;
    private float left4x3 = 0;
    private float top4x3 = 0;
    private SimpleDraweeView draweeView;
    private BitmapSize bitmapSize;
    private int fadeInDur = 0;

    /**
     * The first position pair is for 4:3 screens and the second for 16:9, in the same order
     * addViewFormat takes them.
     */
    public ViewFormatConfigBean(SimpleDraweeView draweeView, int drawableId, float left,
            float top, float left1, float top1, int fadeInDur) {
        this.draweeView = draweeView;
        this.drawableId = drawableId;
        this.left16x9 = left1;
        this.top16x9 = top1;
        this.left4x3 = left;
        this.top4x3 = top;
        this.fadeInDur = fadeInDur;
    }

    /**
     * Leaves drawableId at -1 so the id is later looked up from this name by screen ratio.
     */
    public ViewFormatConfigBean(SimpleDraweeView draweeView, String drawableName, float left,
            float top, float left1, float top1, int fadeInDur) {
        this.draweeView = draweeView;
        this.drawableName = drawableName;
        this.left16x9 = left1;
        this.top16x9 = top1;
        this.left4x3 = left;
        this.top4x3 = top;
        this.fadeInDur = fadeInDur;
    }

    public String getDrawableName() {
        return drawableName;
    }

    public void setDrawableName(String drawableName) {
        this.drawableName = drawableName;
    }

    public SimpleDraweeView getDraweeView() {
        return draweeView;
    }

    public void setDraweeView(SimpleDraweeView draweeView) {
        this.draweeView = draweeView;
    }

    /**
     * Uses the same 1.5 cutoff as BaseLayoutFormat, so a ratio of 1.6 returns left16x9. A stored
     * -1 or -2 sentinel is passed through unchanged.
     */
    public float getLeft(float aspectRatio) {
        if (aspectRatio <= 1.5) {
            return left4x3;
        } else {
            return left16x9;
        }
    }

    public float getTop(float aspectRatio) {
        if (aspectRatio <= 1.5) {
            return top4x3;
        } else {
            return top16x9;
        }
    }

    public int getDrawableId() {
        return drawableId;
    }

    public BitmapSize getBitmapSize() {
        return bitmapSize;
    }

    /**
     * Set by formatLayoutRatio. It stays null until then.
     */
    public void setBitmapSize(BitmapSize bitmapSize) {
        this.bitmapSize = bitmapSize;
    }

    public int getFadeInDur() {
        return fadeInDur;
    }

}
