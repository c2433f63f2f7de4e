/*
 * Binds the title and content EditText fields of BianFragment by layout id when constructed, and
 * sets them back to null in unbind. A missing view or a view of a different type makes
 * findRequiredViewAsType throw, and calling unbind twice throws IllegalStateException because
 * target is cleared the first time.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;

public class BianFragment_ViewBinding<T extends BianFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BianFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.readingBianTitle = Utils.findRequiredViewAsType(source, R.id.reading_bian_title, "field 'readingBianTitle'", EditText.class);
    target.readingBianContent = Utils.findRequiredViewAsType(source, R.id.reading_bian_content, "field 'readingBianContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.readingBianTitle = null;
    target.readingBianContent = null;

    this.target = null;
  }
}
