/*
 * Binds DubCommentActivity's annotated fields to views found by id in the given source view, and
 * routes clicks on the send button to onViewClicked. unbind reverses every assignment and detaches
 * the listener; it may be called only once.
 */
package com.zenvetix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.wisdom.read.R;

public class DubCommentActivity_ViewBinding<T extends DubCommentActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View readingChatSendClickView;

  @UiThread
  public DubCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class; the quoted text names the field in that error.
    target.readingChatPullrecyclerview = Utils.findRequiredViewAsType(source, R.id.reading_chat_pullrecyclerview, "field 'readingChatPullrecyclerview'", PullRefreshRecyclerView.class);
    target.inputContentSwitch = Utils.findRequiredViewAsType(source, R.id.input_content_switch, "field 'inputContentSwitch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reading_chat_send, "field 'readingChatSend' and method 'onViewClicked'");
    target.readingChatSend = Utils.castView(view, R.id.reading_chat_send, "field 'readingChatSend'", ImageView.class);
    readingChatSendClickView = view;
    // The debouncing listener drops a click that arrives right after another one, so a double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.rel1 = Utils.findRequiredViewAsType(source, R.id.rel1, "field 'rel1'", RelativeLayout.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentText'", RelativeLayout.class);
    target.reComment = Utils.findRequiredViewAsType(source, R.id.re_comment, "field 'reComment'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.readingChatPullrecyclerview = null;
    target.inputContentSwitch = null;
    target.readingChatSend = null;
    target.imgClose = null;
    target.rel1 = null;
    target.commentText = null;
    target.reComment = null;

    readingChatSendClickView.setOnClickListener(null);
    readingChatSendClickView = null;

    this.target = null;
  }
}
