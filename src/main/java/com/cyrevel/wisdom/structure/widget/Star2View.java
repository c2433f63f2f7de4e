/*
 * Draws one star as a square centered in the view. The empty star image fills the square, then the
 * lit star image covers its left part in proportion to a fill fraction. The two bitmaps are
 * decoded when the view is attached and recycled when it is detached. Drawing skips any bitmap
 * that is absent or recycled.
 */
package com.cyrevel.wisdom.structure.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.cyrevel.wisdom.read.R;

public class Star2View extends View {
    private final String TAG = "Star2View";
    private float score = 0.7f; //填充比例
    private int resStar = R.drawable.introduction_book_star_4x3; //亮的图
    private int resStarBg = R.drawable.introduction_book_star_empty_4x3; //暗的图
    private Bitmap bitmapStar;
    private Bitmap bitmapStarBg;
    private Matrix matrix = new Matrix();
    private Rect rectFSrc = new Rect();
    private Rect rectFDes = new Rect();


    public Star2View(Context context) {
        this(context, null);
    }

    public Star2View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        // The shorter side keeps the star square; for a 60x40 view, size is 40, offsetX is 10 and
        // offsetY is 0.
        int size = Math.min(width, height);
        int offsetX = (width - size) / 2;
        int offsetY = (height - size) / 2;
        if (null != bitmapStarBg && !bitmapStarBg.isRecycled()) {
            rectFSrc.set(0, 0, bitmapStarBg.getWidth(), bitmapStarBg.getHeight());
            rectFDes.set(offsetX, offsetY, offsetX + size, offsetY + size);
            canvas.drawBitmap(bitmapStarBg, rectFSrc, rectFDes, null);
        }
        if (null != bitmapStar && !bitmapStar.isRecycled()) {
            float scoreFinal = 0;
            // Clamping the fraction to 0..1 keeps the cropped source and destination inside the
            // image and the square.
            if (score > 1) {
                scoreFinal = 1;
            } else if (score < 0) {
                scoreFinal = 0;
            } else {
                scoreFinal = score;
            }
            // Cropping the source and the destination by the same fraction keeps the lit part
            // lined up with the background; with a 40 px square and score 0.7, the left 28 px are
            // drawn lit.
            rectFSrc.set(0, 0, (int) (bitmapStar.getWidth() * scoreFinal), bitmapStar.getHeight());
            rectFDes.set(offsetX, offsetY, (int) (size * scoreFinal) + offsetX, offsetY + size);
            canvas.drawBitmap(bitmapStar, rectFSrc, rectFDes, null);
        }
    }

    public void setScore(float score) {
        // Only stores the value, which shows on the next onDraw.
        this.score = score;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != bitmapStar) {
            bitmapStar.recycle();
        }
        if (bitmapStarBg != null) {
            bitmapStarBg.recycle();
        }
        // Nulling the fields after recycling lets onAttachedToWindow decode fresh bitmaps if the
        // view is attached again.
        bitmapStarBg = null;
        bitmapStar = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bitmapStar = BitmapFactory.decodeResource(getResources(), resStar);
        bitmapStarBg = BitmapFactory.decodeResource(getResources(), resStarBg);
    }
}
