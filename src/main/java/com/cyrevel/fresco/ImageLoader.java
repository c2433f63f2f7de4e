/*
 * Static helpers that fill a SimpleDraweeView; each one does nothing when the view is null.
 * loadImage and load hand the view a URI directly. loadFile builds a Fresco request so it can cap
 * the decoded size.
 */
package com.cyrevel.fresco;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * Loads images into Fresco's SimpleDraweeView: from a URL, a drawable resource or a file.
 */
public class ImageLoader {

    public static void loadImage(SimpleDraweeView draweeView, String url) {
        if (draweeView == null) {
            return;
        }
        // An empty URL gives a null URI, which clears the view's image.
        draweeView.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    public static void load(SimpleDraweeView draweeView, String url) {
        loadImage(draweeView, url);
    }

    public static void loadDrawable(SimpleDraweeView draweeView, int resId) {
        if (draweeView == null) {
            return;
        }
        draweeView.setActualImageResource(resId);
    }

    /**
     * Loads a local file (or a URI) decoded down to about width x height.
     */
    public static void loadFile(SimpleDraweeView draweeView, String path, int width, int height) {
        if (draweeView == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            draweeView.setImageURI((Uri) null);
            return;
        }
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // The resize hint is applied only when both sides are positive; otherwise the image
        // decodes at full size.
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        ImageRequest request = builder.build();
        // Passing the view's current controller lets Fresco reuse it rather than build a new one.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(draweeView.getController())
                .build();
        draweeView.setController(controller);
    }
}
