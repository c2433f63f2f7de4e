/*
 * Connects DaYiDaActivity's five view fields to views found by id under the given root, and clears
 * them on unbind. Binding fails with an exception if any id is missing or has another class. A
 * second unbind throws because the target is dropped after the first.
 */
package com.cyrevel.wisdom.structure.practice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevik.widget.NoScrollViewPager;
import com.cyrevel.wisdom.read.R;

public class DaYiDaActivity_ViewBinding<T extends DaYiDaActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DaYiDaActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.doPracticeViewPager = Utils.findRequiredViewAsType(source, R.id.answer_vp, "field 'doPracticeViewPager'", NoScrollViewPager.class);
    target.answerButton = Utils.findRequiredViewAsType(source, R.id.answer_button, "field 'answerButton'", Button.class);
    target.answerClose = Utils.findRequiredViewAsType(source, R.id.answer_close, "field 'answerClose'", ImageView.class);
    target.answerCount = Utils.findRequiredViewAsType(source, R.id.answer_count, "field 'answerCount'", TextView.class);
    // The untyped lookup is used because audioBoardView is a plain View and only serves as the
    // container for the audio board.
    target.audioBoardView = Utils.findRequiredView(source, R.id.playAudio_bottom_board, "field 'audioBoardView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The local copy lets the null check and the clearing use one reference; a cleared binder
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.doPracticeViewPager = null;
    target.answerButton = null;
    target.answerClose = null;
    target.answerCount = null;
    target.audioBoardView = null;

    this.target = null;
  }
}
