/*
 * Connects AudioActivity's view fields to the views under a given root and routes clicks on six of
 * them to onViewClicked, which switches on the view id. The constructor looks each view up by id,
 * casts it to the field's type and assigns it on the target. Clickable views are also kept here so
 * that unbind can remove their listeners after the target's fields have been nulled. unbind
 * reverses everything and can succeed only once.
 */
package com.zenvetix.activity.yuanchuang;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvetix.widght.FontTextView;
import com.cyrevel.wisdom.read.R;

public class AudioActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means the bindings were already released.
   */
  private AudioActivity target;

  /**
   * The six clickable views are stored here, apart from the target's fields, because unbind clears
   * those fields first and still needs the views to detach listeners.
   */
  private View viewBack;

  private View viewImgSave;

  private View viewImgAudio;

  private View viewImgPlay;

  private View viewImgDelete;

  private View viewImgShare;

  /**
   * A required lookup throws, naming the field in the message, if the id is missing from source or
   * the view has a different type, so a layout mismatch fails when the screen is bound.
   */
  public AudioActivity_ViewBinding(final AudioActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_save, "field 'imgSave' and method 'onViewClicked'");
    target.imgSave = Utils.castView(view, R.id.img_save, "field 'imgSave'", ImageView.class);
    viewImgSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_audio, "field 'imgAudio' and method 'onViewClicked'");
    target.imgAudio = Utils.castView(view, R.id.img_audio, "field 'imgAudio'", ImageView.class);
    viewImgAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler need only the typed lookup; nothing is kept for them here.
    target.linAudio = Utils.findRequiredViewAsType(source, R.id.lin_audio, "field 'linAudio'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'onViewClicked'");
    target.imgPlay = Utils.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
    viewImgPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linPlay = Utils.findRequiredViewAsType(source, R.id.lin_play, "field 'linPlay'", LinearLayout.class);
    target.imgAudioAnim = Utils.findRequiredViewAsType(source, R.id.img_audio_anim, "field 'imgAudioAnim'", LottieAnimationView.class);
    target.textAudio = Utils.findRequiredViewAsType(source, R.id.text_audio, "field 'textAudio'", FontTextView.class);
    target.textPlay = Utils.findRequiredViewAsType(source, R.id.text_play, "field 'textPlay'", FontTextView.class);
    target.playTime = Utils.findRequiredViewAsType(source, R.id.playTime, "field 'playTime'", TextView.class);
    target.skbProgress = Utils.findRequiredViewAsType(source, R.id.skb_progress, "field 'skbProgress'", SeekBar.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.totalTime, "field 'totalTime'", TextView.class);
    target.linPro = Utils.findRequiredViewAsType(source, R.id.lin_pro, "field 'linPro'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onViewClicked'");
    target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    viewImgDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linShow = Utils.findRequiredViewAsType(source, R.id.lin_show, "field 'linShow'", LinearLayout.class);
  }

  /**
   * A second call throws because target is already null. Otherwise it nulls every bound field on
   * the activity, then removes each stored view's listener and drops the reference.
   */
  @Override
  public void unbind() {
    AudioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.imgSave = null;
    target.imgAudio = null;
    target.linAudio = null;
    target.imgPlay = null;
    target.linPlay = null;
    target.imgAudioAnim = null;
    target.textAudio = null;
    target.textPlay = null;
    target.playTime = null;
    target.skbProgress = null;
    target.totalTime = null;
    target.linPro = null;
    target.imgDelete = null;
    target.imgShare = null;
    target.linShow = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewImgSave.setOnClickListener(null);
    viewImgSave = null;
    viewImgAudio.setOnClickListener(null);
    viewImgAudio = null;
    viewImgPlay.setOnClickListener(null);
    viewImgPlay = null;
    viewImgDelete.setOnClickListener(null);
    viewImgDelete = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
  }
}
