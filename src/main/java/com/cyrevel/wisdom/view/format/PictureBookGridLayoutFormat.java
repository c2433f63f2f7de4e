/*
 * Picks screen-ratio-specific drawables for a picture book grid screen and sizes SimpleDraweeViews
 * from their bitmap dimensions. The constructor stores the display's width-to-height ratio, and
 * getDrawableByRatio uses it to choose the 4:3 or 16:9 variant from static name-to-resource
 * tables. initDesignSize records the light theme's bitmap size as the reference size. The format
 * methods read a drawable's bitmap size and pass it, with design coordinates, to the inherited
 * formatDraweeView. Title drawables are looked up by category name.
 */
package com.cyrevel.wisdom.view.format;

import android.content.Context;
import android.util.DisplayMetrics;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.utils.BitmapUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.wisdom.read.R;

import java.util.HashMap;

public class PictureBookGridLayoutFormat extends BaseLayoutFormat {
    /**
     * Static tables filled once when the class loads. getDrawableByRatio looks up the given name
     * with _4x3 or _16x9 appended.
     */
    protected static HashMap<String, Integer> drawable_4x3 = new HashMap<>();
    protected static HashMap<String, Integer> drawable_16x9 = new HashMap<>();
    private static HashMap<String, Integer> drawableTitle = new HashMap<>();

    static {
        drawable_4x3.put("picture_grid_theme_light_4x3", R.drawable.picture_grid_theme_light_4x3);
        drawable_16x9.put("picture_grid_theme_light_16x9", R.drawable.picture_grid_theme_light_16x9);

        drawable_4x3.put("picture_grid_theme_dark_4x3", R.drawable.picture_grid_theme_dark_4x3);
        drawable_16x9.put("picture_grid_theme_dark_16x9", R.drawable.picture_grid_theme_dark_16x9);

        drawable_16x9.put("picture_grid_middle_layer_16x9", R.drawable.picture_grid_middle_layer_16x9);
        drawable_4x3.put("picture_grid_middle_layer_4x3", R.drawable.picture_grid_middle_layer_4x3);

        drawable_16x9.put("picture_grid_foreground_graph_16x9", R.drawable.picture_grid_foreground_graph_16x9);
        drawable_4x3.put("picture_grid_foreground_graph_4x3", R.drawable.picture_grid_foreground_graph_4x3);

        drawable_4x3.put("picture_grid_squirrel_4x3", R.drawable.picture_grid_squirrel_4x3);
        drawable_16x9.put("picture_grid_squirrel_16x9", R.drawable.picture_grid_squirrel_16x9);

        drawable_4x3.put("picture_grid_rabbit_4x3", R.drawable.picture_grid_rabbit_4x3);
        drawable_16x9.put("picture_grid_rabbit_16x9", R.drawable.picture_grid_rabbit_16x9);

        drawable_4x3.put("picture_grid_flower_4x3", R.drawable.picture_grid_flower_4x3);
        drawable_16x9.put("picture_grid_flower_16x9", R.drawable.picture_grid_flower_16x9);

        drawable_4x3.put("bee1", R.drawable.bee1_4x3);
        drawable_16x9.put("bee1", R.drawable.bee1_16x9);
        drawable_4x3.put("bee2", R.drawable.bee2_4x3);
        drawable_16x9.put("bee2", R.drawable.bee2_16x9);


        drawableTitle.put("Chinese", R.drawable.picture_grid_title_chinese);
        drawableTitle.put("English", R.drawable.picture_grid_title_english);
        drawableTitle.put("originate", R.drawable.picture_grid_title_yuanchuan);
        drawableTitle.put("school", R.drawable.picture_grid_title_shcool);


    }

    public PictureBookGridLayoutFormat(Context context) {
        super(context);
        DisplayMetrics displayMetrics = CommonUtils.getDisplayMetrics(context);
        // Multiplying by 1.0f forces float division. A 1920x1080 screen gives 1.78 and the 16:9
        // set, 1024x768 gives 1.33 and the 4:3 set, and any portrait screen is under 1, so it also
        // gets 4:3.
        aspectRatio = displayMetrics.widthPixels / (displayMetrics.heightPixels * 1.0f);
    }

    /**
     * 初始化当前界面，以 picture_grid_theme_light 为标准
     */
    public void initDesignSize() {
        // getDesignSize returns this value, and within this class only this method assigns it, so
        // it should run before getDesignSize.
        designSize = BitmapUtils.getBitmapConfig(context, getDrawableByRatio("picture_grid_theme_light"));
    }

    public void formatLayoutRatio(SimpleDraweeView simpleDraweeView, String imageName, float designX, float designY) {
        //根据宽高比,获取当前的图片资源id
        int imageId = getDrawableByRatio(imageName);
        //获取资源图片大小
        BitmapUtils.BitmapSize bitmapSize = BitmapUtils.getBitmapConfig(context, imageId);
        formatDraweeView(simpleDraweeView, imageId, designX, designY, bitmapSize.getWidth(), bitmapSize.getHeight(), 0);
    }

    /**
     * 适配当前drawable伸缩
     *
     * @param simpleDraweeView
     * @param id
     * @param designX
     */
    public void formatLayout(SimpleDraweeView simpleDraweeView, int id, float designX, float designY) {
        //获取资源图片大小
        BitmapUtils.BitmapSize bitmapSize = BitmapUtils.getBitmapConfig(context, id);
        formatDraweeView(simpleDraweeView, id, designX, designY, bitmapSize.getWidth(), bitmapSize.getHeight(), 0);
    }

    /**
     * 根据宽高比获取对应的drawable
     *
     * @param drawableName
     * @return
     */
    @Override
    public int getDrawableByRatio(String drawableName) {
        int drawableId = 0;
        // Ratios up to and including 1.5 count as 4:3 and anything above as 16:9. A name with no
        // entry makes get return null, and unboxing that to int throws NullPointerException.
        if (aspectRatio <= 1.5) {
            LogUtil.v("4:3");
            drawableId = drawable_4x3.get(drawableName + "_4x3");
        } else {
            LogUtil.v("16:9");
            drawableId = drawable_16x9.get(drawableName + "_16x9");
        }
        return drawableId;
    }

    public int getDrawableTitle(String type) {
        // type must be Chinese, English, originate or school; any other key unboxes null and
        // throws NullPointerException.
        return drawableTitle.get(type);
    }

    @Override
    public BitmapUtils.BitmapSize getDesignSize() {
        return designSize;
    }


}
