/*
 * Binds the nine views of AnswerCompleteFragment by layout id onto its fields when constructed,
 * and clears them again in unbind. findRequiredViewAsType throws if an id is missing from the
 * layout or has a different view type, so the layout and these ids must stay in step. The binding
 * keeps the target only until unbind.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;

public class AnswerCompleteFragment_ViewBinding<T extends AnswerCompleteFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AnswerCompleteFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The field names in the strings appear only in error messages when a view is missing; the
    // assignments are what actually set the fields.
    target.answerImage = Utils.findRequiredViewAsType(source, R.id.answer_image, "field 'answerImage'", ImageView.class);
    target.answerStarLayout = Utils.findRequiredViewAsType(source, R.id.answer_star_layout, "field 'answerStarLayout'", LinearLayout.class);
    target.answerListLayout = Utils.findRequiredViewAsType(source, R.id.answer_list_layout, "field 'answerListLayout'", LinearLayout.class);
    target.answerCompleteText = Utils.findRequiredViewAsType(source, R.id.answer_complete_text, "field 'answerCompleteText'", TextView.class);
    target.answerStar1 = Utils.findRequiredViewAsType(source, R.id.answer_star_1, "field 'answerStar1'", ImageView.class);
    target.answerStar2 = Utils.findRequiredViewAsType(source, R.id.answer_star_2, "field 'answerStar2'", ImageView.class);
    target.answerStar3 = Utils.findRequiredViewAsType(source, R.id.answer_star_3, "field 'answerStar3'", ImageView.class);
    target.answerStar4 = Utils.findRequiredViewAsType(source, R.id.answer_star_4, "field 'answerStar4'", ImageView.class);
    target.answerStar5 = Utils.findRequiredViewAsType(source, R.id.answer_star_5, "field 'answerStar5'", ImageView.class);
  }

  /**
   * Nulls every bound field so the fragment holds no views after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.answerImage = null;
    target.answerStarLayout = null;
    target.answerListLayout = null;
    target.answerCompleteText = null;
    target.answerStar1 = null;
    target.answerStar2 = null;
    target.answerStar3 = null;
    target.answerStar4 = null;
    target.answerStar5 = null;

    this.target = null;
  }
}
