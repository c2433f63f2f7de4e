package com.cyrevel.wisdom.structure.practice.completion;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.View;

import com.cyrevel.ui.utils.AutoUtils;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * An image inside text, loaded through Fresco's pipeline. It takes the place of the characters it
 * spans and is drawn in the middle of its line, at the size given with setLayout; without one it
 * is a square until the image comes, then the image's shape at a fixed height. The placeholder
 * shows until then (or for good when there is no URL). A DraweeTextView starts and stops the
 * loading as it shows the text.
 */
public class DraweeSpan extends ReplacementSpan {

    private static final int DEFAULT_SIZE = 200;

    protected final String uri;
    protected int width;
    protected int height;
    private final boolean fixedSize;
    private final Drawable placeHolder;
    private Drawable drawable;
    private DataSource<CloseableReference<CloseableImage>> dataSource;
    private View host;

    protected DraweeSpan(String uri, int width, int height, Drawable placeHolder) {
        this.uri = uri;
        this.fixedSize = width > 0 && height > 0;
        int size = AutoUtils.transformValue(DEFAULT_SIZE);
        this.width = fixedSize ? width : size;
        this.height = fixedSize ? height : size;
        this.placeHolder = placeHolder;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // The line is made tall enough for the span, centred on the text.
            Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
            int textHeight = textFm.descent - textFm.ascent;
            if (height > textHeight) {
                int extra = height - textHeight;
                fm.ascent = textFm.ascent - extra / 2;
                fm.descent = textFm.descent + (extra - extra / 2);
                fm.top = fm.ascent;
                fm.bottom = fm.descent;
            } else {
                fm.ascent = textFm.ascent;
                fm.descent = textFm.descent;
                fm.top = textFm.top;
                fm.bottom = textFm.bottom;
            }
        }
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int spanTop = (top + bottom - height) / 2;
        Drawable d = drawable != null ? drawable : placeHolder;
        if (d != null) {
            d.setBounds((int) x, spanTop, (int) x + width, spanTop + height);
            d.draw(canvas);
        }
    }

    /**
     * Where the span sits in its line, as draw() places it: the top for a line from lineTop to
     * lineBottom.
     */
    int topInLine(int lineTop, int lineBottom) {
        return (lineTop + lineBottom - height) / 2;
    }

    void onAttach(View host) {
        this.host = host;
        if (drawable != null || dataSource != null || TextUtils.isEmpty(uri) || !Fresco.hasBeenInitialized()) {
            return;
        }
        dataSource = Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(uri)), this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                // The pipeline's bitmap goes back to its pool after this call, so a copy is kept.
                Bitmap copy = bitmap.copy(bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig(), false);
                View view = DraweeSpan.this.host;
                drawable = view == null ? new BitmapDrawable(copy) : new BitmapDrawable(view.getResources(), copy);
                dataSource = null;
                boolean resized = false;
                if (!fixedSize && copy.getHeight() > 0) {
                    width = Math.max(1, height * copy.getWidth() / copy.getHeight());
                    resized = true;
                }
                if (view instanceof DraweeTextView) {
                    ((DraweeTextView) view).onSpanLoaded(resized);
                } else if (view != null) {
                    view.invalidate();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                dataSource = null;
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    void onDetach() {
        host = null;
        if (dataSource != null) {
            dataSource.close();
            dataSource = null;
        }
    }

    public static class Builder {
        private final String uri;
        private int width;
        private int height;
        private Drawable placeHolder;

        public Builder(String uri) {
            this.uri = uri;
        }

        public Builder setLayout(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setPlaceHolderImage(Drawable placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public DraweeSpan build() {
            return new DraweeSpan(uri, width, height, placeHolder);
        }
    }
}
