/*
 * ButterKnife binding class: it looks up the reply input and send button in the source view and
 * writes them into the presenter's package-visible fields, and unbind clears them. unbind may run
 * only once, because it sets target to null and a second call throws IllegalStateException.
 */
package com.cyrevel.wisdom.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;

public class CircleReplayPresenter_ViewBinding<T extends CircleReplayPresenter> implements Unbinder {
  protected T target;

  @UiThread
  public CircleReplayPresenter_ViewBinding(T target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.replay_content, "field 'editText'", EditText.class);
    target.replayButton = Utils.findRequiredViewAsType(source, R.id.replay, "field 'replayButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editText = null;
    target.replayButton = null;

    this.target = null;
  }
}
