/*
 * Connects the fields of a ShelfBookView to views found under a source view and clears them again.
 * The constructor fills bookCard, bookImage, bookDel and bookVip by resource id and fails with an
 * exception if a required view is missing or has another class. unbind nulls the same fields and
 * may run only once per binding.
 */
package com.cyrevel.wisdom.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.wisdom.read.R;

public class ShelfBookView_ViewBinding<T extends ShelfBookView> implements Unbinder {
  protected T target;

  @UiThread
  public ShelfBookView_ViewBinding(T target, View source) {
    this.target = target;

    target.bookCard = Utils.findRequiredViewAsType(source, R.id.book_card, "field 'bookCard'", AutoFrameLayout.class);
    target.bookImage = Utils.findRequiredViewAsType(source, R.id.book_image, "field 'bookImage'", SimpleDraweeView.class);
    target.bookDel = Utils.findRequiredViewAsType(source, R.id.book_del, "field 'bookDel'", ImageView.class);
    target.bookVip = Utils.findRequiredView(source, R.id.book_vip_icon, "field 'bookVip'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookCard = null;
    target.bookImage = null;
    target.bookDel = null;
    target.bookVip = null;
  }
}
