/*
 * Connects CommentFragment's six @BindView fields to the inflated layout. Three of those views
 * also get debounced click listeners, and each listener calls the fragment's onClick, which
 * switches on the view id. Each clickable view is kept in a field so that unbind can remove its
 * listener and drop the reference. unbind also sets every bound field of the fragment to null, and
 * the fragment's network callbacks check for that null.
 */
package com.cyrevel.wisdom.fragment;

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

public class CommentFragment_ViewBinding<T extends CommentFragment> implements Unbinder {
  protected T target;

  private View view2131297258;

  private View view2131296579;

  private View view2131297220;

  @UiThread
  public CommentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.readingChatPullrecyclerview = Utils.findRequiredViewAsType(source, R.id.reading_chat_pullrecyclerview, "field 'readingChatPullrecyclerview'", PullRefreshRecyclerView.class);
    target.inputContentSwitch = Utils.findRequiredViewAsType(source, R.id.input_content_switch, "field 'inputContentSwitch'", EditText.class);
    // One lookup serves both the field and the click handler: findRequiredView finds the view and
    // castView checks that it is an ImageView.
    view2131297258 = Utils.findRequiredView(source, R.id.reading_chat_send, "field 'readingChatSend' and method 'onClick'");
    target.readingChatSend = Utils.castView(view2131297258, R.id.reading_chat_send, "field 'readingChatSend'", ImageView.class);
    // The debounced listener drops rapid repeat taps, so a quick double tap does not send the same
    // comment twice.
    view2131297258.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rel1 is only bound as a field and gets no click listener.
    target.rel1 = Utils.findRequiredViewAsType(source, R.id.rel1, "field 'rel1'", RelativeLayout.class);
    // The comment_text view gets a listener, but the fragment's onClick does nothing for that id.
    view2131296579 = Utils.findRequiredView(source, R.id.comment_text, "field 'commentText' and method 'onClick'");
    target.commentText = Utils.castView(view2131296579, R.id.comment_text, "field 'commentText'", RelativeLayout.class);
    view2131296579.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A tap on re_comment makes the fragment's onClick finish the hosting activity.
    view2131297220 = Utils.findRequiredView(source, R.id.re_comment, "field 'reComment' and method 'onClick'");
    target.reComment = Utils.castView(view2131297220, R.id.re_comment, "field 'reComment'", RelativeLayout.class);
    view2131297220.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these fields are null, showPictureBookChatList and the request callbacks return early
    // or skip their view updates.
    target.readingChatPullrecyclerview = null;
    target.inputContentSwitch = null;
    target.readingChatSend = null;
    target.rel1 = null;
    target.commentText = null;
    target.reComment = null;

    // Each listener is removed before its reference is dropped, so a late click can no longer
    // reach the unbound fragment.
    view2131297258.setOnClickListener(null);
    view2131297258 = null;
    view2131296579.setOnClickListener(null);
    view2131296579 = null;
    view2131297220.setOnClickListener(null);
    view2131297220 = null;

    this.target = null;
  }
}
