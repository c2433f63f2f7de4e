package com.cyrevel.wisdom.presenter;

import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.ui.autolayout.AutoFrameLayout;

/**
 * The views of one shelf book, filled by ShelfBookView_ViewBinding.
 */
public class ShelfBookView   {
    AutoFrameLayout bookCard;
    SimpleDraweeView bookImage;
    ImageView bookDel;
    View bookVip;
}
