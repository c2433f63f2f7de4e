/*
 * Binds the seven view fields of DoAxisFillBlankFragment from an inflated layout and clears them
 * again on unbind. Every lookup uses findRequiredViewAsType, so a missing id or a view of the
 * wrong type fails when binding instead of leaving a null field. unbind may be called once: it
 * nulls each field and the target, and a second call throws.
 */
package com.cyrevel.wisdom.structure.practice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.wisdom.read.R;

public class DoAxisFillBlankFragment_ViewBinding<T extends DoAxisFillBlankFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which also marks the binding as spent.
   */
  protected T target;

  @UiThread
  public DoAxisFillBlankFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.topicImage = Utils.findRequiredViewAsType(source, R.id.topic_image, "field 'topicImage'", SimpleDraweeView.class);
    target.topicRecyclerView = Utils.findRequiredViewAsType(source, R.id.topic_recycler_view, "field 'topicRecyclerView'", RecyclerView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.edit_text_container, "field 'container'", AutoFrameLayout.class);
    target.correctAnswer = Utils.findRequiredViewAsType(source, R.id.correct_answer, "field 'correctAnswer'", TextView.class);
    target.correctAnswerView = Utils.findRequiredViewAsType(source, R.id.correct_answer_view, "field 'correctAnswerView'", AutoLinearLayout.class);
    target.answerResult = Utils.findRequiredViewAsType(source, R.id.answer_result, "field 'answerResult'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topicImage = null;
    target.topicRecyclerView = null;
    target.container = null;
    target.correctAnswer = null;
    target.correctAnswerView = null;
    target.answerResult = null;
    target.title = null;

    this.target = null;
  }
}
