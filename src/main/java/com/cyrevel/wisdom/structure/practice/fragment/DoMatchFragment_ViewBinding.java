/*
 * Binds seven views of the matching practice screen into fields of `DoMatchFragment` by layout ID,
 * and nulls them again in `unbind`. The constructor must run on the UI thread against the inflated
 * root. The stored target is both the guard against a second `unbind` and the reference used to
 * clear each field.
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

/**
 * Typed on any subclass of `DoMatchFragment`, and it writes only the fields that fragment
 * declares.
 */
public class DoMatchFragment_ViewBinding<T extends DoMatchFragment> implements Unbinder {

    protected T target;

    @UiThread
    public DoMatchFragment_ViewBinding(T target, View view) {
        this.target = target;
        target.scrollView = Utils.findRequiredViewAsType(view, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.topicRecyclerView = Utils.findRequiredViewAsType(view, R.id.topic_recycler_view, "field 'topicRecyclerView'", RecyclerView.class);
        // The match area is bound as a plain `View` with no type check, because the fragment only
        // hands it to the presenter and reads its tree observer.
        target.matchView = Utils.findRequiredView(view, R.id.match_view, "field 'matchView'");
        target.correctAnswer = Utils.findRequiredViewAsType(view, R.id.correct_answer, "field 'correctAnswer'", TextView.class);
        target.answerResult = Utils.findRequiredViewAsType(view, R.id.answer_result, "field 'answerResult'", TextView.class);
        target.correctAnswerView = Utils.findRequiredViewAsType(view, R.id.correct_answer_view, "field 'correctAnswerView'", AutoLinearLayout.class);
        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;

        // A null target means the bindings are already gone, so a repeated `unbind` throws.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.scrollView = null;
            target.topicRecyclerView = null;
            target.matchView = null;
            target.correctAnswer = null;
            target.answerResult = null;
            target.correctAnswerView = null;
            target.title = null;
            // Cleared after the fields, so the next call hits the guard.
            this.target = null;
        }
    }
}
