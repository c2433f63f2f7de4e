/*
 * Builds and launches the image screens from a caller activity. with() binds the activity, the
 * options and compress calls store settings in fields, and one of the two execute methods reads
 * them to start a screen. execute(int) sends the select and compress options to the selector for a
 * result. execute() reads only the show options and picks one of four viewers. Nothing is checked
 * until execute runs, so the chained calls may come in any order before it.
 */
package com.lornevik.imageselect;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.lornevik.imageselect.activity.ImageSelectActivity;
import com.lornevik.imageselect.activity.ImageShowLandActivity;
import com.lornevik.imageselect.activity.ImageShowPortActivity;
import com.lornevik.imageselect.activity.ImageViewPagerShowActivity;
import com.lornevik.imageselect.activity.ImageViewPagerShowLandActivity;
import com.lornevik.imageselect.activity.ImageViewPagerShowPortActivity;
import com.lornevik.imageselect.options.CompressOptions;
import com.lornevik.imageselect.options.SelectImgOptions;
import com.lornevik.imageselect.options.ShowImgOptions;

import java.util.ArrayList;

/**
 * 图片选择与查看
 * ImageSelector.with(activity).options(selectOptions).compress(compressOptions).execute(requestCode)
 * opens the selector; the chosen (and compressed) paths come back to onActivityResult as the
 * string list "data". ImageSelector.with(activity).options(showOptions).execute() shows images
 * full screen, one image alone, several in a pager. The screens follow the caller's orientation.
 */
public class ImageSelector {
    /**
     * The caller that starts every screen and whose orientation execute() reads; fixed at with().
     */
    private final Activity activity;
    private SelectImgOptions selectImgOptions;
    private ShowImgOptions showImgOptions;
    private CompressOptions compressOptions;

    private ImageSelector(Activity activity) {
        this.activity = activity;
    }

    public static ImageSelector with(Activity activity) {
        return new ImageSelector(activity);
    }

    public ImageSelector options(SelectImgOptions options) {
        this.selectImgOptions = options;
        return this;
    }

    /**
     * Overloaded by parameter type with the select options setter, so a null argument must be cast
     * to pick one of them.
     */
    public ImageSelector options(ShowImgOptions options) {
        this.showImgOptions = options;
        return this;
    }

    public ImageSelector compress(CompressOptions options) {
        this.compressOptions = options;
        return this;
    }

    /**
     * Opens the selector for a result.
     */
    public void execute(int requestCode) {
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        // Missing select options fall back to a fresh SelectImgOptions, so the selector always
        // receives one (9 images, 6 columns, depth 3 by default).
        intent.putExtra(ImageSelectActivity.OPTIONS, selectImgOptions != null ? selectImgOptions : new SelectImgOptions());
        // Compression is opt-in: without this extra the selector returns the original paths
        // unchanged.
        if (compressOptions != null) {
            intent.putExtra(ImageSelectActivity.OPTIONS_COMPRESS, compressOptions);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Shows the images of the ShowImgOptions; nothing happens without any.
     */
    public void execute() {
        if (showImgOptions == null || showImgOptions.getImgs().isEmpty()) {
            return;
        }
        ArrayList<String> imgs = showImgOptions.getImgs();
        // Any orientation other than portrait, including an undefined one, counts as landscape.
        boolean port = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        Class<?> target;
        // A single image goes to the plain viewer; two or more go to the pager viewer of the same
        // orientation.
        if (imgs.size() == 1) {
            target = port ? ImageShowPortActivity.class : ImageShowLandActivity.class;
        } else {
            target = port ? ImageViewPagerShowPortActivity.class : ImageViewPagerShowLandActivity.class;
        }
        Intent intent = new Intent(activity, target);
        // Both viewer kinds receive the list under the pager activity's IMGS key.
        intent.putStringArrayListExtra(ImageViewPagerShowActivity.IMGS, imgs);
        activity.startActivity(intent);
    }
}
