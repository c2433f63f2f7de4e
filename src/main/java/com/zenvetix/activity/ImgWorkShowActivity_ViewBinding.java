/*
 * Connects ImgWorkShowActivity's view fields to views found under the given source view, and
 * routes clicks on four of them to onViewClicked. Each lookup fails with an exception if the
 * layout lacks that id or has the wrong view type. The four clickable views are kept in fields so
 * that unbind can remove their listeners later. unbind clears every field it set and may run only
 * once.
 */
package com.zenvetix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.R;

public class ImgWorkShowActivity_ViewBinding implements Unbinder {
  private ImgWorkShowActivity target;

  /**
   * The clickable views are held separately from the activity's fields, so their listeners can be
   * removed even after those fields are nulled.
   */
  private View viewImgSetStar;

  private View viewImgDinzhen;

  private View viewBack;

  private View viewImgNeed;

  public ImgWorkShowActivity_ViewBinding(final ImgWorkShowActivity target, View source) {
    this.target = target;

    View view;
    target.imgShow = Utils.findRequiredViewAsType(source, R.id.img_show, "field 'imgShow'", ImageView.class);
    target.editTextContainer = Utils.findRequiredViewAsType(source, R.id.editTextContainer, "field 'editTextContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_setStar, "field 'imgSetStar' and method 'onViewClicked'");
    target.imgSetStar = Utils.castView(view, R.id.img_setStar, "field 'imgSetStar'", ImageView.class);
    viewImgSetStar = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicking after the previous one. This also stops a quick double tap from opening two
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_dinzhen, "field 'imgDinzhen' and method 'onViewClicked'");
    target.imgDinzhen = Utils.castView(view, R.id.img_dinzhen, "field 'imgDinzhen'", ImageView.class);
    viewImgDinzhen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linTeacherShow = Utils.findRequiredViewAsType(source, R.id.lin_teacherShow, "field 'linTeacherShow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_need, "field 'imgNeed' and method 'onViewClicked'");
    target.imgNeed = Utils.castView(view, R.id.img_need, "field 'imgNeed'", ImageView.class);
    viewImgNeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ImgWorkShowActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the activity is dropped first, so this binding no longer keeps it alive.
    this.target = null;

    target.imgShow = null;
    target.editTextContainer = null;
    target.imgSetStar = null;
    target.imgDinzhen = null;
    target.linTeacherShow = null;
    target.back = null;
    target.imgNeed = null;

    // Removing each listener releases the anonymous listener, which holds the activity through
    // target.
    viewImgSetStar.setOnClickListener(null);
    viewImgSetStar = null;
    viewImgDinzhen.setOnClickListener(null);
    viewImgDinzhen = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewImgNeed.setOnClickListener(null);
    viewImgNeed = null;
  }
}
