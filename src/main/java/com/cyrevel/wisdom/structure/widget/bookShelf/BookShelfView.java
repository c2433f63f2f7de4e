/*
 * Shows one book cover on a shelf, with VIP and album badges and a delete mode. Only the
 * constructor that takes an AttributeSet inflates the item layout and looks up its views, so the
 * setters need an instance built that way. setDeleteState shows the delete overlay and starts an
 * endless small swinging rotation on it. setVip and setAlbumState show or hide the badges, and the
 * getters return the last stored flags.
 */
package com.cyrevel.wisdom.structure.widget.bookShelf;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class BookShelfView extends LinearLayout {


    private PercentRelativeLayout mRLDelete;
    private PercentRelativeLayout mRLVip;
    private int isAlbum;
    private boolean isPay;
    private boolean isVip;
    private boolean deleteState;
    private ScaleImageView mSIVAlbum;
    private ScaleImageView mSIVVip;
    private ImageView mIVBookIcon;
    private RelativeLayout mDeleteAnimView;
    private ImageView mIVDelete;

    public BookShelfView(Context context) {
        super(context);
    }

    public BookShelfView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With a null root, the root's own layout attributes are not applied, and addView gives
        // the inflated view this LinearLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_book_shelf_book_item, null);
        addView(view);

        mRLDelete = (PercentRelativeLayout) findViewById(R.id.book_shelf_book_delete_rel);
        mRLVip = (PercentRelativeLayout) findViewById(R.id.book_shelf_book_vip_rel);
        mIVBookIcon = (ImageView) findViewById(R.id.book_shelf_book_img);
        mSIVVip = (ScaleImageView) findViewById(R.id.book_shelf_book_vip);
        mSIVAlbum = (ScaleImageView) findViewById(R.id.book_shelf_book_album);
        mDeleteAnimView = (RelativeLayout) findViewById(R.id.book_shelf_delete_anim_view);
        mIVDelete = (ImageView) findViewById(R.id.delete_img);

        mSIVVip.setVisibility(VISIBLE);
        mSIVAlbum.setVisibility(GONE);
        mSIVVip.setVisibility(GONE);
        // Centres the inflated item horizontally inside this LinearLayout.
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setDeleteState(boolean deleteState, boolean isMyCreateBook) {
        this.deleteState = deleteState;
        // Any running swing is stopped before either branch, so leaving delete mode stops the
        // animation, and entering it again restarts the swing from the beginning.
        mDeleteAnimView.clearAnimation();
        if (deleteState) {
            mRLDelete.setVisibility(View.VISIBLE);
            // The icon depends on ownership: books the user created show a delete icon, and other
            // books show a cancel-collect icon.
            if (isMyCreateBook) {
                mIVDelete.setImageResource(R.mipmap.book_shelf_del);
            } else {
                mIVDelete.setImageResource(R.mipmap.cancel_collect);
            }
            mDeleteAnimView.startAnimation(getAnim());
        } else {
            mRLDelete.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a new animation on each call. It rotates between -2 and +2 degrees around the view's
     * centre, 200 ms per sweep, and reverses without end, so it runs until clearAnimation is
     * called.
     */
    private Animation getAnim() {
        RotateAnimation rotateAnimation = new RotateAnimation(-2, 2, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        return rotateAnimation;
    }

    /**
     * 设置是否VIP课程
     */
    public void setVip(boolean vip) {
        // The flag is stored and drives only the VIP badge's visibility.
        isVip = vip;
        if (isVip) {
            mSIVVip.setVisibility(VISIBLE);
        } else {
            mSIVVip.setVisibility(GONE);
        }
    }

    public boolean isVip() {
        return isVip;
    }

    public boolean getDeleteState() {
        return deleteState;
    }

    public ImageView getBookImgView() {
        return mIVBookIcon;
    }

    /**
     * 设置课程的专辑属性
     */
    public void setAlbumState(int isAlbum, boolean isPay) {
        this.isAlbum = isAlbum;
        this.isPay = isPay;
        // Any non-zero isAlbum counts as an album, and only 0 hides the badge. isPay is read only
        // in the album case, to choose between the paid icon and the not-free icon.
        if (isAlbum == 0) {
            mSIVAlbum.setVisibility(GONE);
        } else {
            mSIVAlbum.setVisibility(VISIBLE);
            if (isPay) {
                mSIVAlbum.setImageResource(R.mipmap.icon_album_has_pay);
            } else {
                mSIVAlbum.setImageResource(R.mipmap.icon_album_book_not_free);
            }
        }
    }
}
