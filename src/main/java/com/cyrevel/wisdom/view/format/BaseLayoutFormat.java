/*
 * Places Fresco drawee views and plain views on a FrameLayout by mapping positions from a design
 * canvas to the real screen. initLayout must run first. It finds the app's R$drawable class, reads
 * the screen metrics and picks a 2048x1536 design canvas when the aspect ratio is at most 1.5, or
 * 1920x1080 otherwise. Callers register views with addViewFormat, each with a 4:3 and a 16:9
 * position. format then resolves each drawable, stores its bitmap size, and sizes, places and
 * loads each view through formatDraweeView. The stored sizes then serve getViewSize and
 * getViewRatio by view id.
 */
package com.cyrevel.wisdom.view.format;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.utils.BitmapUtils;
import com.cyrevel.utils.BitmapUtils.BitmapSize;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.utils.ScreenResolutionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BaseLayoutFormat {

    /**
     * Set by initLayout. While it is 0, every ratio test here takes the 4:3 branch.
     */
    protected float aspectRatio = 0;  //宽高比
    /**
     * Filled by addViewFormat and read in insertion order by format and the id lookups.
     */
    protected List<ViewFormatConfigBean> viewFormatConfigBeanList = new ArrayList<>();
    protected DisplayMetrics displayMetrics;
    protected Context context;
    protected Class<?> resource;
    protected ScreenResolutionUtils screenResolutionUtils;
    protected BitmapSize designSize;

    public BaseLayoutFormat(Context context) {
        this.context = context;
        screenResolutionUtils = new ScreenResolutionUtils();
    }

    public void initLayout() {
        try {
            // Found by reflection so getReflectId can look up drawable names at run time. If the
            // class is missing, the rest of this setup is skipped.
            resource = Class.forName(context.getPackageName() + ".R$drawable");
            screenResolutionUtils.initMobileResolution(context);
            displayMetrics = screenResolutionUtils.displayMetrics;
            aspectRatio = screenResolutionUtils.aspectRatio();
            // A 4:3 screen is about 1.33 and a 16:9 screen about 1.78, so 1.5 splits them. The
            // same cutoff is used in getDrawableByRatio, formatView and ViewFormatConfigBean.
            if (aspectRatio <= 1.5) {//4:3
                designSize = new BitmapSize(2048, 1536);
                screenResolutionUtils.setDesignSize(2048, 1536);
            } else {//16:9
                designSize = new BitmapSize(1920, 1080);
                screenResolutionUtils.setDesignSize(1920, 1080);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private RectF translateTargetRectF(RectF rectF) {
        return screenResolutionUtils.getTargetRectF(rectF);
    }

    private Rect translateTargetRect(RectF rectF) {
        return screenResolutionUtils.getTargetRect(rectF);
    }

    public float aspectRatio() {
        return aspectRatio;
    }

    /**
     * 表示某个组件需要设置drawable样式,可以统一设置,避免下次添加
     *
     * @param draweeView 块元素
     * @param drawableId 在drawable中的id
     * @param left       4:3 left位置设置
     * @param top        4:3 top位置设置
     * @param left1      16:9 left位置设置
     * @param top1       16:9 top位置设置
     */
    public void addViewFormat(SimpleDraweeView draweeView, int drawableId, float left,
            float top, float left1, float top1) {
        addViewFormat(draweeView, drawableId, left, top, left1, top1, 0);
    }

    public void addViewFormat(SimpleDraweeView draweeView, String imgName, float left,
            float top, float left1, float top1) {
        addViewFormat(draweeView, imgName, left, top, left1, top1, 0);
    }

    /**
     * Only records the request. Nothing is laid out until format runs.
     */
    public void addViewFormat(SimpleDraweeView draweeView, int drawableId, float left,
            float top, float left1, float top1, int fadeInDur) {
        viewFormatConfigBeanList
                .add(new ViewFormatConfigBean(draweeView, drawableId, left, top, left1, top1, fadeInDur));
    }

    /**
     * The bean keeps drawableId at -1, which tells formatLayoutRatio to resolve the name for the
     * screen ratio.
     */
    public void addViewFormat(SimpleDraweeView draweeView, String imgName, float left,
            float top, float left1, float top1, int fadeInDur) {
        viewFormatConfigBeanList
                .add(new ViewFormatConfigBean(draweeView, imgName, left, top, left1, top1, fadeInDur));
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Adds a ratio suffix and reads that field by reflection, so "bg" becomes bg_4x3 or bg_16x9.
     * Returns -1 when no such drawable exists.
     */
    public int getDrawableByRatio(String imgName) {
        int id = -1;
        if (aspectRatio <= 1.5) {//4:3
            LogUtil.v("4:3");
            id = getReflectId(imgName + "_4x3");
        } else {//16:9
            LogUtil.v("16:9");
            id = getReflectId(imgName + "_16x9");
        }
        return id;
    }

    /**
     * Needs initLayout first. Calling it again lays out every registered view again and reloads
     * its image.
     */
    public void format() {
        for (ViewFormatConfigBean bean : viewFormatConfigBeanList) {
            formatLayoutRatio(bean);
        }
    }

    private void formatLayoutRatio(ViewFormatConfigBean viewFormatConfigBean) {
        int id = viewFormatConfigBean.getDrawableId();
        // -1 marks a bean that was registered by name.
        if (viewFormatConfigBean.getDrawableId() == -1) {
            id = getDrawableByRatio(viewFormatConfigBean.getDrawableName());
        }

        // The bitmap's own size becomes the view's size in design units. It is also cached in the
        // bean for getViewSize and getViewRatio.
        BitmapSize size = BitmapUtils.getBitmapConfig(context, id);
        viewFormatConfigBean.setBitmapSize(size);
        formatDraweeView(viewFormatConfigBean.getDraweeView(), id,
                viewFormatConfigBean.getLeft(aspectRatio), viewFormatConfigBean.getTop(aspectRatio),
                size.getWidth(), size.getHeight(), viewFormatConfigBean.getFadeInDur());

    }

    private int getReflectId(String name) {
        Field field = null;
        int i = -1;
        try {
            try {
                field = resource.getField(name);
                // The fields of R$drawable are static, so the object passed to getInt is ignored.
                i = field.getInt(field);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return i;
    }

    /**
     * fitLeft and fitTop are design coordinates or sentinels: -1 aligns to the right or bottom
     * edge, -2 centres. On a 1920-pixel-wide screen with a 400-pixel-wide rect, -1 gives
     * leftMargin 1520 and -2 gives 760.
     */
    public Rect formatDraweeView(SimpleDraweeView draweeView, int drawableId, float fitLeft, float fitTop,
            int bitmapWidth, int bitmapHeight, int fadeInDur) {
        // Built from the design position and the bitmap size, then turned into a pixel rect by the
        // screen utility.
        Rect rect = translateTargetRect(screenResolutionUtils.getDesginRectF(fitLeft, fitTop, bitmapWidth, bitmapHeight));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                (rect.width(), rect.height());
        params.gravity = Gravity.TOP | Gravity.LEFT;
        // -1 here means no sentinel has set the margin yet, so the rect's own position is used
        // below.
        int leftMargin = -1, topMargin = -1;
        if (fitLeft == -1) {
            leftMargin = Math.round(displayMetrics.widthPixels - rect.width());
        }

        if (fitTop == -1) {
            topMargin = Math.round(displayMetrics.heightPixels - rect.height());
        }

        if (fitLeft == -2) {  //居中
            leftMargin = Math.round((displayMetrics.widthPixels - rect.width()) * 0.5f);
        }
        if (fitTop == -2) {  //居中
            topMargin = Math.round((displayMetrics.heightPixels - rect.height()) * 0.5f);
        }

        leftMargin = leftMargin == -1 ? rect.left : leftMargin;
        topMargin = topMargin == -1 ? rect.top : topMargin;

        params.leftMargin = leftMargin;
        params.topMargin = topMargin;

        draweeView.setLayoutParams(params);
        // With -1 the view is only positioned and no image is loaded, as when a drawable name did
        // not resolve.
        if (drawableId != -1) {
            draweeView.setAspectRatio(aspectRatio());
            ImageLoader.loadDrawable(draweeView, drawableId);
        }
        return rect;
    }

    /**
     * Follows the same sentinel rules as formatDraweeView, but the caller passes both rects
     * directly: rectF for ratios up to 1.5, rectF2 otherwise. No image is loaded, and a top of -1
     * pins the view to the bottom edge.
     */
    public Rect formatView(View view, RectF rectF, RectF rectF2) {
        RectF rect = rectF;
        if (aspectRatio <= 1.5) {
            rect = rectF;
        } else {
            rect = rectF2;
        }
        Rect drawableRect =
                translateTargetRect(screenResolutionUtils
                        .getDesginRectF(rect.left,
                                rect.top, rect.width(), rect.height()));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                (drawableRect.width(), drawableRect.height());
        int leftMargin = -1, topMargin = -1;
        if (rect.left == -1) {
            leftMargin = Math.round(displayMetrics.widthPixels - drawableRect.width());
        }

        if (rect.top == -1) {
            topMargin = Math.round(displayMetrics.heightPixels - drawableRect.height());
        }

        //居中
        if (rect.left == -2) {
            leftMargin = Math.round((displayMetrics.widthPixels - drawableRect.width()) * 0.5f);
        }
        //居中
        if (rect.top == -2) {
            topMargin = Math.round((displayMetrics.heightPixels - drawableRect.height()) * 0.5f);
        }

        leftMargin = leftMargin == -1 ? drawableRect.left : leftMargin;
        topMargin = topMargin == -1 ? drawableRect.top : topMargin;

        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        params.gravity = Gravity.TOP | Gravity.LEFT;

        view.setLayoutParams(params);
        return drawableRect;
    }

    public BitmapSize getDesignSize() {
        return designSize;
    }

    /**
     * The first bean with a matching view id wins. Returns null when none matches, and the size
     * stays null until format has run.
     */
    public BitmapSize getViewSize(int id) {
        for (ViewFormatConfigBean bean : viewFormatConfigBeanList) {
            if (bean.getDraweeView().getId() == id) {
                return bean.getBitmapSize();
            }
        }
        return null;
    }

    public float getViewRatio(int id) {
        for (ViewFormatConfigBean bean : viewFormatConfigBeanList) {
            if (bean.getDraweeView().getId() == id) {
                // Width over height of the drawable, so 800x600 gives 1.333. format must have
                // stored the size first.
                return (float) bean.getBitmapSize().getWidth() / (bean.getBitmapSize().getHeight() * 1.0f);
            }
        }
        // Falls back to 4:3 when no registered view has this id.
        return 1.333f;
    }
}
