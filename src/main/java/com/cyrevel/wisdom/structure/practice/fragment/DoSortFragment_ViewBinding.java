/*
 * Looks up each of the fragment's seven bound views by id in the inflated layout, casts it, and
 * assigns it to the matching field. unbind clears those fields and the target reference, so the
 * fragment no longer holds the views.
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
import com.cyrevel.wisdom.structure.practice.DragGridView;
import com.cyrevel.wisdom.structure.practice.completion.DraweeTextView;

public class DoSortFragment_ViewBinding<T extends DoSortFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DoSortFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.topicRecyclerView = Utils.findRequiredViewAsType(source, R.id.topic_recycler_view, "field 'topicRecyclerView'", RecyclerView.class);
    target.dragGridView = Utils.findRequiredViewAsType(source, R.id.do_sort_grid_view, "field 'dragGridView'", DragGridView.class);
    target.correctAnswer = Utils.findRequiredViewAsType(source, R.id.correct_answer, "field 'correctAnswer'", DraweeTextView.class);
    target.correctAnswerView = Utils.findRequiredViewAsType(source, R.id.correct_answer_view, "field 'correctAnswerView'", AutoLinearLayout.class);
    target.answerResult = Utils.findRequiredViewAsType(source, R.id.answer_result, "field 'answerResult'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because this.target is set to null at the end, a second call to unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.topicRecyclerView = null;
    target.dragGridView = null;
    target.correctAnswer = null;
    target.correctAnswerView = null;
    target.answerResult = null;
    target.title = null;

    this.target = null;
  }
}
