/*
 * Scales layout coordinates from a fixed design size to the device's screen size, and converts
 * between dp and px. initMobileResolution reads the screen size and density, setDesignSize sets
 * the reference size, and the rectangle methods multiply each edge by one uniform factor computed
 * on first use. Both setters must run before the first rectangle call, because the factor is then
 * kept for the life of the instance.
 */
package com.cyrevel.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Log;

public class ScreenResolutionUtils {

    private int targetScreenWidth = 0, targetScreenHeight = 0, designScreenWidth = 0, designScreenHeight = 0;
    /**
     * -1 marks the factor as not yet computed; once set, it is never reset.
     */
    private float zoomScale = -1;
    public DisplayMetrics displayMetrics = null;

    /**
     * 设置设计尺寸宽、高
     *
     * @param designScreenWidth  设计尺寸宽
     * @param designScreenHeight 设计尺寸高
     */
    public void setDesignSize(int designScreenWidth, int designScreenHeight) {
        this.designScreenWidth = designScreenWidth;
        this.designScreenHeight = designScreenHeight;
    }

    /**
     * 计算缩放比例
     *
     * @param designLength 宽或高
     * @return
     */
    private float zoomScale(float designLength) {
        // Keeps the smaller of the two axis ratios so the scaled design fits the screen in both
        // directions: a 1024x768 design on a 1920x1080 screen gives 1.875 and 1.40625, so 1.40625
        // is kept and 100 becomes 140.625.
        if (zoomScale == -1) {
            float widthScale = targetScreenWidth / (designScreenWidth * 1.0f);
            float heightScale = targetScreenHeight / (designScreenHeight * 1.0f);

            Log.v("tag", "宽高比：" + aspectRatio());
            if (widthScale <= heightScale) {
                zoomScale = widthScale;
            } else {
                zoomScale = heightScale;
            }

        }
        return designLength * zoomScale;
    }


    /**
     * 获取移动终端分辨率
     *
     * @param context
     */
    public void initMobileResolution(Context context) {
        // Must be called before dip2px, px2dip or aspectRatio, which read the fields it sets.
        displayMetrics = CommonUtils.getDisplayMetrics(context);
        targetScreenWidth = displayMetrics.widthPixels;
        targetScreenHeight = displayMetrics.heightPixels;

    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(float dpValue) {
        final float scale = displayMetrics.density;
        // Adding 0.5 before the int cast rounds to the nearest value: 10 dp at density 2.75 is
        // 27.5, giving 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public int px2dip(float pxValue) {
        final float scale = displayMetrics.density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取宽高比
     *
     * @return
     */
    public float aspectRatio() {
        // A 1080 by 1920 screen gives 0.5625.
        return targetScreenWidth / (targetScreenHeight * 1.0f);
    }


    /**
     * 获取目标位置
     *
     * @return
     */
    public RectF getTargetRectF(RectF designSizeRect) {
        float left = zoomScale(designSizeRect.left);
        float top = zoomScale(designSizeRect.top);
        float right = zoomScale(designSizeRect.right);
        float bottom = zoomScale(designSizeRect.bottom);
        return new RectF(left, top, right, bottom);
    }

    public Rect getTargetRect(RectF designSizeRect) {
        // Each edge is truncated toward zero after scaling, so 140.625 becomes 140.
        int left = (int) zoomScale(designSizeRect.left);
        int top = (int) zoomScale(designSizeRect.top);
        int right = (int) zoomScale(designSizeRect.right);
        int bottom = (int) zoomScale(designSizeRect.bottom);
        return new Rect(left, top, right, bottom);
    }


    /***
     * 获取设计尺寸
     * @param left
     * @param top
     * @param width
     * @param height
     * @return
     */
    public RectF getDesginRectF(float left, float top, float width, float height) {
        // Turns a width and height into right and bottom edges: (10, 20, 100, 50) gives a rect
        // from (10, 20) to (110, 70).
        return new RectF(left, top, left + width, top + height);
    }

}
