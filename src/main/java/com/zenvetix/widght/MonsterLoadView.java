/*
 * Draws two frame images scaled to fit the view. onSizeChanged decodes both drawables and scales
 * both by the factor that makes the first frame fit. It also builds the matrix that onDraw applies
 * to both: a 0.9 scale about the view center, then an offset by the gap between the view center
 * and the frame's half size. onDraw reads the fields that onSizeChanged sets, so it depends on a
 * size having been assigned first.
 */
package com.zenvetix.widght;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import com.cyrevel.wisdom.read.R;

public class MonsterLoadView extends View {
    private int viewHeight;
    private int viewWidth;

    private Point center;
    private Point halfSize;

    private Bitmap bitmapFrame1;
    private Bitmap bitmapFrame2;
    private Matrix matrix;
    private Paint paint;

    public MonsterLoadView(Context context) {
        super(context);
    }

    /**
     * Scales by ratio on both axes and recycles the source, so callers must not touch origin
     * afterward. A null source returns null.
     */
    private Bitmap scaleBitmap(Bitmap origin, float ratio) {
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        if (!origin.isRecycled()) {
            origin.recycle();
        }
        return newBM;
    }

    public MonsterLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Path path = new Path();

    }

    public MonsterLoadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmapFrame1, matrix, paint);
        canvas.drawBitmap(bitmapFrame2, matrix, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap bitmapFrame1Src = BitmapFactory.decodeResource(getResources(), R.drawable.frame1);
        Bitmap bitmapFrame2Src = BitmapFactory.decodeResource(getResources(), R.drawable.frame2);
        int width = bitmapFrame1Src.getWidth();
        int height = bitmapFrame1Src.getHeight();
        // The fit ratio comes from the first frame only, and the second frame is scaled by the
        // same factor. Example: a 200x100 frame in a 400x300 view gives ratios 2.0 and 3.0, so it
        // becomes 400x200.
        float ratioX = (viewWidth * 1.0f / width);
        float ratioY = (viewHeight * 1.0f / height);
        float ratio = Math.min(ratioX, ratioY);
        bitmapFrame1 = scaleBitmap(bitmapFrame1Src, ratio);
        bitmapFrame2 = scaleBitmap(bitmapFrame2Src, ratio);
        width = bitmapFrame1.getWidth();
        height = bitmapFrame1.getHeight();
        // center is the middle of the view and halfSize is half the scaled frame.
        center = new Point(viewWidth / 2, viewHeight / 2);
        halfSize = new Point(width / 2, height / 2);
        // Order matters: the scale about the center comes first, then the translation. Continuing
        // the example, center (200,150) and halfSize (200,100) add an offset of (0,50) after the
        // 0.9 scale.
        matrix.postScale(0.9f, 0.9f, center.x, center.y);
        matrix.postTranslate(center.x - halfSize.x, center.y - halfSize.y);
        RectF rectF = new RectF(center.x - halfSize.x, center.y - halfSize.y, center.x + halfSize.x, center.y + halfSize.y);
    }

    public void setProgess(float progess) {
        invalidate();
    }

}
