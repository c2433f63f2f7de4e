/*
 * Holds process-wide screen metrics in one eagerly created singleton. init reads the screen size
 * and density, picks a design resolution from the aspect ratio and derives a zoom scale, and the
 * getters expose the results. Call init before relying on the getters: until then the sizes, ratio
 * and density are zero and zoomScale is -1.
 */
package com.cyrevel.ui.autolayout;

import android.content.Context;
import android.util.Log;

import com.cyrevel.ui.utils.ScreenUtils;

public class AutoLayoutConifg {
    private static AutoLayoutConifg sIntance = new AutoLayoutConifg();

    private AutoLayoutConifg() {

    }

    public static AutoLayoutConifg getInstance() {
        return sIntance;
    }

    private int mScreenWidth;
    private int mScreenHeight;

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public int getDesignWidth() {
        return mDesignWidth;
    }

    public int getDesignHeight() {
        return mDesignHeight;
    }

    public float getAspectRatio(){
        return aspectRatio;
    }

    public void setZoomScale(float zoomScale){
        this.zoomScale=zoomScale;
    }
    public float getZoomScale(){
        return zoomScale;
    }

    private int mDesignWidth = 1920;
    private int mDesignHeight = 1080;
    protected float aspectRatio=0f;
    /**
     * -1 means unset. Calling setZoomScale before init keeps init from computing its own value,
     * and a second init keeps the first scale.
     */
    private float zoomScale = -1f;

    public float getDensity() {
        return density;
    }

    private float density = 0f;

    public void init(Context context) {
        Log.v("screen","初始化");
        int[] screenSize = ScreenUtils.getScreenSize(context, false);
        mScreenWidth = screenSize[0];
        mScreenHeight = screenSize[1];
        Log.v("screen","获取屏幕宽高，width："+mScreenWidth+"，height："+mScreenHeight);
        aspectRatio=mScreenWidth/(mScreenHeight*1.0F);
        if(aspectRatio<1.5){//屏幕宽高比小于1.5为4比3的屏幕
            mDesignWidth=2048;
            mDesignHeight=1536;
        }else{
            mDesignWidth=1920;
            mDesignHeight=1080;
        }
        if(zoomScale==-1){
            // The smaller of the two ratios fits the whole design on screen. For example, 1280x800
            // gives ratio 1.6 and design 1920x1080, with widthScale 0.667 and heightScale 0.741,
            // so zoomScale is 0.667.
            float widthScale=mScreenWidth/(mDesignWidth*1.0F);
            float heightScale=mScreenHeight/(mDesignHeight*1.0F);
            if(widthScale<=heightScale){
                zoomScale=widthScale;
            }else{
                zoomScale=heightScale;
            }
            Log.v("screen","widthScale:"+widthScale);
            Log.v("screen","heightScale:"+heightScale);
            Log.v("screen","zoomScale:"+zoomScale);
        }


        density = ScreenUtils.getScreenDensity(context);
        Log.v("screen","density:"+density);
    }

    public String getDrawableByAspectRatio(String name){
        // Before init aspectRatio is 0, so the _4x3 suffix is returned. For example, "bg" becomes
        // "bg_4x3" or "bg_16x9".
        if(aspectRatio<1.5F){//屏幕宽高比小于1.5为4比3的屏幕
            return name+"_4x3";
        }else{
            return name+"_16x9";
        }
    }
}
