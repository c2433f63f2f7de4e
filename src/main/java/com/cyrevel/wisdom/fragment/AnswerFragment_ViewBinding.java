/*
 * Looks up AnswerFragment's views in a source view, casts each one to its field's type and stores
 * it on the target. Taps on the close and reading_yu images go through ButterKnife's debouncing
 * listener to target.onClick. Those two views are also kept here, so that unbind can detach their
 * listeners after clearing the target's fields. A second unbind throws.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;
import com.lornevik.widget.NoScrollViewPager;

/**
 * Binds AnswerFragment's five view fields and sends clicks on two views to onClick. unbind undoes
 * both.
 */
public class AnswerFragment_ViewBinding<T extends AnswerFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to reject a second call.
   */
  protected T target;

  /**
   * Kept apart from target.answerClose so its listener can still be removed after unbind nulls
   * that field.
   */
  private View viewAnswerClose;

  private View viewReadingYu;

  @UiThread
  public AnswerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no answer_close, so a layout without it fails at bind
    // time rather than on first use.
    view = Utils.findRequiredView(source, R.id.answer_close, "field 'answerClose' and method 'onClick'");
    target.answerClose = Utils.castView(view, R.id.answer_close, "field 'answerClose'", ImageView.class);
    viewAnswerClose = view;
    // DebouncingOnClickListener ignores further taps until its re-enable has run on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one call and throws when the view is absent or of
    // another type.
    target.vp = Utils.findRequiredViewAsType(source, R.id.answer_vp, "field 'vp'", NoScrollViewPager.class);
    target.answerButton = Utils.findRequiredViewAsType(source, R.id.answer_button, "field 'answerButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.reading_yu, "field 'readingYu' and method 'onClick'");
    target.readingYu = Utils.castView(view, R.id.reading_yu, "field 'readingYu'", ImageView.class);
    viewReadingYu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.answerCount = Utils.findRequiredViewAsType(source, R.id.answer_count, "field 'answerCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.answerClose = null;
    target.vp = null;
    target.answerButton = null;
    target.readingYu = null;
    target.answerCount = null;

    // Removing the listeners stops these views from calling onClick on a fragment whose fields are
    // already null.
    viewAnswerClose.setOnClickListener(null);
    viewAnswerClose = null;
    viewReadingYu.setOnClickListener(null);
    viewReadingYu = null;

    this.target = null;
  }
}
