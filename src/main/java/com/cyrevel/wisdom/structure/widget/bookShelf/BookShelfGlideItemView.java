/*
 * Shows one numbered, coloured page item: setPage stores a zero-based page, prints it one-based
 * and picks one of ten colour images by page modulo ten. setChecked slides the inner image
 * container up by half its own height when checked and back down when unchecked, using a pair of
 * 300 ms translate animations that hold their end position. Taps on the item are passed on as the
 * stored page number to a registered OnBookPageClickListener.
 */
package com.cyrevel.wisdom.structure.widget.bookShelf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;

public class BookShelfGlideItemView extends RelativeLayout implements View.OnClickListener {

    /**
     * Holds the last value given to setChecked, and that value picks which of the two animations
     * runs.
     */
    private boolean isChecked;
    private ImageView mIVColorImg;
    private ImageView mIVShadow;
    private TextView mTVPage;

    /**
     * Ten colour images used in turn. setPage indexes them with page % 10, so page 13 uses the
     * fourth entry; a negative page would give a negative index.
     */
    private int[] mColorImgRes = new int[]{R.mipmap.shelf_select_1, R.mipmap.shelf_select_2, R.mipmap.shelf_select_3
            , R.mipmap.shelf_select_4, R.mipmap.shelf_select_5, R.mipmap.shelf_select_6, R.mipmap.shelf_select_7,
            R.mipmap.shelf_select_8, R.mipmap.shelf_select_9, R.mipmap.shelf_select_10};

    private int mPage;
    private RelativeLayout mRLAnimView;
    private boolean canClick = true;
    private OnBookPageClickListener onPageClickListener;

    public BookShelfGlideItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated without a parent and added as this item's child, so findView
        // below can look up its views through this item.
        addView(LayoutInflater.from(context).inflate(R.layout.layout_book_shelf_book_glide_item, null));
        findView();
        initView();
        initAnim();
    }


    /**
     * Each instance owns its pair of animations. They are built on construction and rebuilt
     * after setAnimNull() clears them.
     */
    private TranslateAnimation mAnimDown;
    private TranslateAnimation mAnimUp;

    /**
     * Both animations are rebuilt if either is missing, so repeated setChecked calls reuse the
     * same two objects until setAnimNull clears them.
     */
    private void initAnim() {
        if (mAnimDown == null || mAnimUp == null) {
            // Moves from half the container's own height above its place (-0.5) down to its place;
            // the X position stays fixed at 0.
            mAnimDown = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f
                    , Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, 0f);
            // Fill-after keeps the container at the end position once the 300 ms run finishes, so
            // a checked item stays raised until it is unchecked.
            mAnimDown.setFillAfter(true);
            mAnimDown.setDuration(300);

            mAnimUp = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f
                    , Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.5f);

            mAnimUp.setFillAfter(true);
            mAnimUp.setDuration(300);
        }
    }

    /**
     * Clears this item's animations. The next call to setChecked rebuilds them.
     */
    public void setAnimNull() {
        mAnimDown = null;
        mAnimUp = null;
    }

    public BookShelfGlideItemView(Context context) {
        this(context, null);
    }

    private void findView() {
        mIVColorImg = (ImageView) findViewById(R.id.book_shelf_select_item_color_img);
        mIVShadow = (ImageView) findViewById(R.id.book_shelf_select_item_color_shadow);
        mTVPage = (TextView) findViewById(R.id.book_shelf_glide_item_page);
        mRLAnimView = (RelativeLayout) findViewById(R.id.book_shelf_select_item_color_img_rel);
    }

    private void initView() {
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap is dropped while canClick is false or while no listener is set.
        if (canClick && onPageClickListener != null) {
            onPageClickListener.onPageClick(mPage);
        }
    }

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        this.mPage = page;
        // The label is one-based, so page 0 shows "1".
        mTVPage.setText((page + 1) + "");
        mIVColorImg.setImageResource(mColorImgRes[page % 10]);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        // Rebuilds the animations if setAnimNull cleared them, so startAnimation is never handed
        // null.
        initAnim();
        if (isChecked) {
            mRLAnimView.startAnimation(mAnimUp);
        } else {
            mRLAnimView.startAnimation(mAnimDown);
        }
    }

    public void setOnPageClickListener(OnBookPageClickListener listener) {
        onPageClickListener = listener;
    }


    public interface OnBookPageClickListener {
        void onPageClick(int page);
    }
}
