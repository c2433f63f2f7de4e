/*
 * Binds the view fields of a DoClassifyFragment to views found by id in its inflated layout, and
 * later clears them. The constructor writes each looked-up view into the matching field of the
 * target. unbind nulls those same fields and then drops the target, so a second call throws.
 */
package com.cyrevel.wisdom.structure.practice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.practice.completion.DraweeTextView;

public class DoClassifyFragment_ViewBinding<T extends DoClassifyFragment> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  @UiThread
  public DoClassifyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, with the quoted field name
    // in the message.
    target.topicRecyclerView = Utils.findRequiredViewAsType(source, R.id.topic_recycler_view, "field 'topicRecyclerView'", RecyclerView.class);
    // classifyView is declared as a plain View, so this lookup only checks that the id exists and
    // does not check a type.
    target.classifyView = Utils.findRequiredView(source, R.id.classify_view, "field 'classifyView'");
    target.parentScrollView = Utils.findRequiredViewAsType(source, R.id.parent_scrollview, "field 'parentScrollView'", ScrollView.class);
    // correct_answer must be a DraweeTextView here, so the image spans built in showCorrectAnswer
    // can be displayed.
    target.correctAnswer = Utils.findRequiredViewAsType(source, R.id.correct_answer, "field 'correctAnswer'", DraweeTextView.class);
    target.correctAnswerView = Utils.findRequiredViewAsType(source, R.id.correct_answer_view, "field 'correctAnswerView'", AutoLinearLayout.class);
    target.answerResult = Utils.findRequiredViewAsType(source, R.id.answer_result, "field 'answerResult'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topicRecyclerView = null;
    target.classifyView = null;
    target.parentScrollView = null;
    target.correctAnswer = null;
    target.correctAnswerView = null;
    target.answerResult = null;
    target.title = null;

    // Cleared after the fields so that the null check above can detect repeated calls.
    this.target = null;
  }
}
