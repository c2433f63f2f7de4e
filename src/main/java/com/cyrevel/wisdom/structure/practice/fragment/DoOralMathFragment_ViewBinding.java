/*
 * Connects a DoOralMathFragment's view fields to the views found under one root view, and later
 * clears them. The constructor fills every field by id in a single pass once the layout exists.
 * unbind sets the same fields back to null and then drops the target, so the fragment stops
 * holding views after its view is gone. Construction comes first, and unbind can succeed only
 * once.
 */
package com.cyrevel.wisdom.structure.practice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.practice.completion.CEditViewGroup;
import com.cyrevel.wisdom.structure.practice.completion.DraweeTextView;

public class DoOralMathFragment_ViewBinding<T extends DoOralMathFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws when the id is missing under source or the view has another class, so a
   * layout without one of these ids fails here rather than on first use.
   */
  @UiThread
  public DoOralMathFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.topicRecyclerView = Utils.findRequiredViewAsType(source, R.id.topic_recycler_view, "field 'topicRecyclerView'", RecyclerView.class);
    // spaceView and keyboardView are taken as plain View, so their class is not checked.
    target.spaceView = Utils.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    target.hideKeyboard = Utils.findRequiredViewAsType(source, R.id.hide_keyboard, "field 'hideKeyboard'", ImageView.class);
    target.mathsKeyboardView = Utils.findRequiredViewAsType(source, R.id.maths_keyboard_view, "field 'mathsKeyboardView'", AutoFrameLayout.class);
    target.correctAnswer = Utils.findRequiredViewAsType(source, R.id.correct_answer, "field 'correctAnswer'", TextView.class);
    target.correctAnswerView = Utils.findRequiredViewAsType(source, R.id.correct_answer_view, "field 'correctAnswerView'", AutoLinearLayout.class);
    target.answerResult = Utils.findRequiredViewAsType(source, R.id.answer_result, "field 'answerResult'", TextView.class);
    target.completionBlank = Utils.findRequiredViewAsType(source, R.id.completionBlank, "field 'completionBlank'", DraweeTextView.class);
    target.completionEditViewGroup = Utils.findRequiredViewAsType(source, R.id.editBlankArray, "field 'completionEditViewGroup'", CEditViewGroup.class);
    target.keyboardView = Utils.findRequiredView(source, R.id.arithmetic_keyboard_view, "field 'keyboardView'");
    target.title = Utils.findRequiredViewAsType(source, com.airbnb.lottie.R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the null check and the clearing below act on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topicRecyclerView = null;
    target.spaceView = null;
    target.hideKeyboard = null;
    target.mathsKeyboardView = null;
    target.correctAnswer = null;
    target.correctAnswerView = null;
    target.answerResult = null;
    target.completionBlank = null;
    target.completionEditViewGroup = null;
    target.keyboardView = null;
    target.title = null;

    // Dropping the target last makes the guard above reject any later unbind call instead of
    // clearing twice.
    this.target = null;
  }
}
