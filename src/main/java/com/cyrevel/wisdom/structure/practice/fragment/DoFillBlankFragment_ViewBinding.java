/*
 * Binds the fill-blank fragment's views: the constructor looks up each view by id in the inflated
 * root and writes it into the matching package-level field, checking its type on the way. A lookup
 * fails at once when an id is missing from the layout, so the layout and field list must stay in
 * step. unbind nulls every field and then the target, so the fragment no longer holds the views;
 * calling unbind a second time throws IllegalStateException.
 */
package com.cyrevel.wisdom.structure.practice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.practice.completion.CEditViewGroup;
import com.cyrevel.wisdom.structure.practice.completion.DraweeTextView;

public class DoFillBlankFragment_ViewBinding<T extends DoFillBlankFragment> implements Unbinder {
    protected T target;

    @UiThread
    public DoFillBlankFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The text arguments only name the field in the error raised when the id is absent or the
        // view has another type.
        target.topicRecyclerView = Utils.findRequiredViewAsType(source, R.id.topic_recycler_view, "field 'topicRecyclerView'", RecyclerView.class);
        target.completionBlank = Utils.findRequiredViewAsType(source, R.id.completionBlank, "field 'completionBlank'", DraweeTextView.class);
        target.completionEditViewGroup = Utils.findRequiredViewAsType(source, R.id.editBlankArray, "field 'completionEditViewGroup'", CEditViewGroup.class);
        target.correctAnswer = Utils.findRequiredViewAsType(source, R.id.correct_answer, "field 'correctAnswer'", TextView.class);
        target.correctAnswerView = Utils.findRequiredViewAsType(source, R.id.correct_answer_view, "field 'correctAnswerView'", AutoLinearLayout.class);
        target.answerResult = Utils.findRequiredViewAsType(source, R.id.answer_result, "field 'answerResult'", TextView.class);
        target.hideKeyboard = Utils.findRequiredViewAsType(source, R.id.hide_keyboard, "field 'hideKeyboard'", ImageView.class);
        target.mathsKeyboardView = Utils.findRequiredViewAsType(source, R.id.maths_keyboard_view, "field 'mathsKeyboardView'", AutoFrameLayout.class);
        // spaceView is declared as a plain View, so no type check is needed here.
        target.spaceView = Utils.findRequiredView(source, R.id.space_view, "field 'spaceView'");
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.topicRecyclerView = null;
        target.completionBlank = null;
        target.completionEditViewGroup = null;
        target.correctAnswer = null;
        target.correctAnswerView = null;
        target.answerResult = null;
        target.hideKeyboard = null;
        target.mathsKeyboardView = null;
        target.spaceView = null;
        target.title = null;
        target.scrollView = null;

        // Clearing target is what makes a second unbind throw instead of running again.
        this.target = null;
    }
}
