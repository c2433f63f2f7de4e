/*
 * Binds the fragment's @BindView fields to views in the inflated layout and clears them on unbind.
 * The constructor looks up each id in source and casts it to the field's type. unbind sets the
 * same fields to null and can run only once.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;

/**
 * Holds the fragment as target from construction until unbind.
 */
public class HbCirclePostFragment_ViewBinding<T extends HbCirclePostFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HbCirclePostFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.commentInput = Utils.findRequiredViewAsType(source, R.id.dub_share_text, "field 'commentInput'", EditText.class);
    target.takeCamera = Utils.findRequiredViewAsType(source, R.id.lin_take_creame, "field 'takeCamera'", LinearLayout.class);
    target.getPhoto = Utils.findRequiredViewAsType(source, R.id.lin_add_photo, "field 'getPhoto'", LinearLayout.class);
    target.recordAudio = Utils.findRequiredViewAsType(source, R.id.lin_dub_recode, "field 'recordAudio'", LinearLayout.class);
    target.commentButton = Utils.findRequiredViewAsType(source, R.id.send, "field 'commentButton'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.content_root_view = Utils.findRequiredViewAsType(source, R.id.re_1, "field 'content_root_view'", RelativeLayout.class);
    target.attachViewList = Utils.findRequiredViewAsType(source, R.id.attachViewList, "field 'attachViewList'", RecyclerView.class);
    // This field is a plain View, so it is looked up without a type cast.
    target.audioBoardView = Utils.findRequiredView(source, R.id.playAudio_bottom_board, "field 'audioBoardView'");
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentInput = null;
    target.takeCamera = null;
    target.getPhoto = null;
    target.recordAudio = null;
    target.commentButton = null;
    target.rootView = null;
    target.content_root_view = null;
    target.attachViewList = null;
    target.audioBoardView = null;
    target.imgClose = null;

    // Clearing target makes this binding unusable afterwards.
    this.target = null;
  }
}
