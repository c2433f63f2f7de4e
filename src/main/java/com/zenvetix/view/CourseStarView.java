/*
 * Draws a row of star bitmaps as a rating bar and lets the user change the rating by dragging
 * across it. loadAttributes decodes the bitmaps, optionally scales them, and reads count, value,
 * spacing and the half-star option from XML. onMeasure sizes the view from the normal bitmap,
 * onDraw picks a bitmap per star from starNumber and starFillType, and onTouchEvent rewrites both
 * and notifies the listener. Only the constructors taking an AttributeSet load the bitmaps.
 */
package com.zenvetix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyrevel.wisdom.read.R;

public class CourseStarView extends View {
    private int     starCount         = 5;
    /**
     * The selected count; touch sets whole numbers while XML may give a fraction, and a half last
     * star is shown through starFillType, not a fractional value.
     */
    private float   starNumber;
    private int     starSpacing;
    private float   starWidth;
    private float   starHeight;
    private boolean fullStarOnly;

    private Bitmap        normalStar;
    private Bitmap        selectedStar;
    private Bitmap        halfStar;
    private StarFillType  starFillType       = StarFillType.FULL;
    private Paint         paint              = new Paint();
    private boolean       canChoice          = true;
    private OnStarChangeListener starChangeListener;

    public CourseStarView(Context context) {
        super(context);
    }

    public interface OnStarChangeListener {
        void onStarChange(float star, int position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制指定数量的星星
        for (int i = 0; i < starCount; i++) {
            //计算出每个星星显示位置的X坐标
            float x = getPaddingLeft();
            if (i > 0) {
                x = x + (normalStar.getWidth() + starSpacing) * i;
            }
            float y = getPaddingTop();
            if (i < starNumber) {//被选中的星星
                // With starNumber 3 and HALF, stars 0 and 1 draw full, star 2 is the last selected
                // and draws half, and stars 3 and 4 draw normal.
                if (i < starNumber - 1) {//不是最后一个
                    canvas.drawBitmap(selectedStar, x, y, paint);
                } else {//是最后一个，按填充类型绘制满星或半星
                    if (starFillType == StarFillType.FULL) {
                        canvas.drawBitmap(selectedStar, x, y, paint);
                    } else {
                        canvas.drawBitmap(halfStar, x, y, paint);
                    }
                }
            } else {//未被选中
                canvas.drawBitmap(normalStar, x, y, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //制定View的高度
        int height = getPaddingTop() + getPaddingBottom() + normalStar.getHeight();
        //制定View的宽度
        int width  = getPaddingLeft() + getPaddingRight() + normalStar.getWidth() * starCount + starSpacing * (starCount - 1);
        // Five 40 px stars with 10 px spacing give 200 + 40 = 240 px plus horizontal padding;
        // height is one bitmap plus vertical padding, and the parent's measure specs do not limit
        // this size.
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canChoice) return true;
        // Only drag moves change the rating; a tap without movement leaves it as it was.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            //根据手机触摸点，计算当前选中的数量，每次增加1个单位
            int position = (int) (x / (getWidth() / starCount) + 1);
            if (position < 0) position = 0;
            if (position > starCount) position = starCount;
            //求出当前触摸点位于星星的位置
            int positionX = x - (getWidth() / starCount) * (position - 1) > getWidth() / starCount * 0.5f ? 1 : 2;
            //如果设置的不是全星模式，则根据positionX计算半星showNumber
            StarFillType clickedFillType = positionX == 1 ? StarFillType.FULL : StarFillType.HALF;
            if (fullStarOnly) {
                clickedFillType = StarFillType.FULL;
            }
            // The listener fires only when the count or the fill type changes, not on every move
            // event.
            if (starNumber != position || clickedFillType != starFillType) {//选中的位置改变了
                starNumber   = position;
                starFillType = clickedFillType;
                invalidate();
                if (starChangeListener != null) {
                    float star = starNumber;
                    // Reports a half-step value and the zero-based index of the last star: the
                    // example above yields star 2.5 and position 2, or 3 and 2 when fullStarOnly
                    // forces FULL.
                    position = (int) (star - 1);
                    if (clickedFillType != StarFillType.FULL) {
                        star = star - 0.5f;
                    }
                    starChangeListener.onStarChange(star, position < 0 ? 0 : position);
                }
            }
        }
        return true;
    }

    public void setCanChoice(boolean canChoice) {
        this.canChoice = canChoice;
    }

    public void setOnStarChangeListener(OnStarChangeListener starChangeListener) {
        this.starChangeListener = starChangeListener;
    }

    /**
     * Values outside 0..starCount are ignored, and starFillType is left as it was, so a HALF set
     * by an earlier drag still draws the last selected star half.
     */
    public void setSelectedNumber(int star) {
        if (star >= 0 && star <= starCount) {
            this.starNumber = star;
            invalidate();
        }
    }

    public int getStarNumber() {
        // Truncates, so a fractional value from XML such as 2.5 is returned as 2.
        return (int) starNumber;
    }

    public void setStartTotalNumber(int starCount) {
        if (starCount > 0) {
            this.starCount = starCount;
            invalidate();
        }
    }

    //加载属性参数
    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RatingBar);
        // starNormal and starSelected are required and throw IllegalArgumentException when absent;
        // starHalf is optional.
        int starNormal = a.getResourceId(R.styleable.RatingBar_starNormal, 0);
        if (starNormal != 0) {
            normalStar = BitmapFactory.decodeResource(getResources(), starNormal);
        } else {
            throw new IllegalArgumentException("请设置属性 starNormal");
        }
        int starHalf = a.getResourceId(R.styleable.RatingBar_starHalf, 0);
        if (starHalf != 0) {
            halfStar = BitmapFactory.decodeResource(getResources(), starHalf);
        }

        int startSelected = a.getResourceId(R.styleable.RatingBar_starSelected, 0);
        if (startSelected != 0) {
            selectedStar = BitmapFactory.decodeResource(getResources(), startSelected);
        } else {
            throw new IllegalArgumentException("请设置属性 starSelected");
        }
        //如果 starHalf 未设置，则使用 selectedStar
        if (starHalf == 0) {
            halfStar = selectedStar;
        }

        starCount   = a.getInt(R.styleable.RatingBar_starCount, starCount);
        starNumber  = a.getFloat(R.styleable.RatingBar_starNumber, starNumber);
        starSpacing = (int) a.getDimension(R.styleable.RatingBar_starSpacing, 0);
        starWidth   = a.getDimension(R.styleable.RatingBar_starWidth, 0);
        starHeight  = a.getDimension(R.styleable.RatingBar_starHeight, 0);
        fullStarOnly = a.getBoolean(R.styleable.RatingBar_fullStarOnly, true);
        a.recycle();

        //按比例缩放
        int scaledWidth = (int) Math.max(starWidth, starHeight);
        if (scaledWidth > 0) {
            normalStar   = scaleBitmap(normalStar, scaledWidth);
            selectedStar = scaleBitmap(selectedStar, scaledWidth);
            halfStar     = scaleBitmap(halfStar, scaledWidth);
        }
        //如果不是全星模式，且有不超过0.5的小数部分，则显示半星
        if (!fullStarOnly) {
            // A starNumber of 2.5 sets HALF and draws two full stars and one half star. Values of
            // 2.7 and 3 stay FULL and draw three full stars.
            if (starNumber > (int) starNumber && starNumber <= ((int) starNumber + 0.5f)) {
                starFillType = StarFillType.HALF;
            }
        }
    }

    //按比例缩放图片
    public Bitmap scaleBitmap(Bitmap bitmap, int size) {
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    public CourseStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public CourseStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    public CourseStarView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        loadAttributes(context, attrs);
    }

    private enum StarFillType {
        FULL, HALF
    }
}
