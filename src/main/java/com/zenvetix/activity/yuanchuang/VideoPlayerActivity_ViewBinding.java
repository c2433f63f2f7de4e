/*
 * Binds VideoPlayerActivity's player, three image buttons and linShow container, and routes clicks
 * on back, delete and share to onViewClicked through debouncing listeners. The three clickable
 * views are kept privately so unbind can remove their listeners after nulling the activity's
 * fields. A second unbind throws IllegalStateException.
 */
package com.zenvetix.activity.yuanchuang;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  private View viewBack;

  private View viewImgDelete;

  private View viewImgShare;

  public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
    this.target = target;

    View view;
    // The player is only looked up and cast to JCVideoPlayerStandard; it gets no listener here.
    target.jcVideoPlayer = Utils.findRequiredViewAsType(source, 2131297194, "field 'jcVideoPlayer'", JCVideoPlayerStandard.class);
    // back here uses a different id from the back buttons in the other screens' bindings, matching
    // VideoPlayerActivity's @OnClick ids.
    view = Utils.findRequiredView(source, 2131297040, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, 2131297040, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297061, "field 'imgDelete' and method 'onViewClicked'");
    target.imgDelete = Utils.castView(view, 2131297061, "field 'imgDelete'", ImageView.class);
    viewImgDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297113, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = Utils.castView(view, 2131297113, "field 'imgShare'", ImageView.class);
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linShow = Utils.findRequiredViewAsType(source, 2131297287, "field 'linShow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // The first unbind nulls target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jcVideoPlayer = null;
    target.back = null;
    target.imgDelete = null;
    target.imgShare = null;
    target.linShow = null;

    // Listeners are removed through the private copies, because the activity's fields were cleared
    // above.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewImgDelete.setOnClickListener(null);
    viewImgDelete = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
  }
}
