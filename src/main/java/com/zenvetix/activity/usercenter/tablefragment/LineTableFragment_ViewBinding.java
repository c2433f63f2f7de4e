/*
 * Binds LineTableFragment's four annotated views. The constructor looks up each id in the inflated
 * source with ButterKnife's findRequiredViewAsType, which throws if a view is missing or has the
 * wrong type, and stores it in the fragment's field. unbind nulls those fields and drops the
 * target, so each binding can be released only once.
 */
package com.zenvetix.activity.usercenter.tablefragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevik.widget.Histogram2View;
import com.lornevik.widget.SelfMenuImgView;

public class LineTableFragment_ViewBinding implements Unbinder {
  private LineTableFragment target;

  public LineTableFragment_ViewBinding(LineTableFragment target, View source) {
    this.target = target;

    target.myReadType = Utils.findRequiredViewAsType(source, 2131297422, "field 'myReadType'", TextView.class);
    target.histogram = Utils.findRequiredViewAsType(source, 2131296979, "field 'histogram'", Histogram2View.class);
    target.menuReadType = Utils.findRequiredViewAsType(source, 2131297371, "field 'menuReadType'", SelfMenuImgView.class);
    target.backReadType = Utils.findRequiredViewAsType(source, 2131296432, "field 'backReadType'", ImageView.class);
  }

  @Override
  public void unbind() {
    LineTableFragment target = this.target;
    // A second call finds target already null and fails at once instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myReadType = null;
    target.histogram = null;
    target.menuReadType = null;
    target.backReadType = null;
  }
}
