/*
 * ButterKnife view binding for HaveAChatFragment. The constructor finds each required view by id,
 * stores it in the fragment's field, and gives the close and send views debouncing click listeners
 * that both call the fragment's onClick. unbind reverses this, clearing fields and listeners, and
 * may run only once.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.widget.chart.InputContentStyleSwitch;
import com.cyrevel.wisdom.structure.widget.chart.InputStyleSwitch;

public class HaveAChatFragment_ViewBinding<T extends HaveAChatFragment> implements Unbinder {
  protected T target;

  /**
   * Close and send views are kept so unbind can detach their click listeners.
   */
  private View view2131297256;

  private View view2131297258;

  @UiThread
  public HaveAChatFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.reading_chat_close, "field 'readingChatClose' and method 'onClick'");
    target.readingChatClose = Utils.castView(view, R.id.reading_chat_close, "field 'readingChatClose'", ImageView.class);
    view2131297256 = view;
    // The debouncing listener suppresses rapid repeated clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reading_chat_send, "field 'readingChatSend' and method 'onClick'");
    target.readingChatSend = Utils.castView(view, R.id.reading_chat_send, "field 'readingChatSend'", TextView.class);
    view2131297258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.readingChatPullrecyclerview = Utils.findRequiredViewAsType(source, R.id.reading_chat_pullrecyclerview, "field 'readingChatPullrecyclerview'", PullRefreshRecyclerView.class);
    target.inputStyleSwitch = Utils.findRequiredViewAsType(source, R.id.input_switch, "field 'inputStyleSwitch'", InputStyleSwitch.class);
    target.inputContentStyleSwitch = Utils.findRequiredViewAsType(source, R.id.input_content_switch, "field 'inputContentStyleSwitch'", InputContentStyleSwitch.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.readingChatClose = null;
    target.readingChatSend = null;
    target.readingChatPullrecyclerview = null;
    target.inputStyleSwitch = null;
    target.inputContentStyleSwitch = null;

    // Listeners are removed so the views no longer hold the fragment.
    view2131297256.setOnClickListener(null);
    view2131297256 = null;
    view2131297258.setOnClickListener(null);
    view2131297258 = null;

    this.target = null;
  }
}
