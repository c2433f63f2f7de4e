/*
 * A LinearLayout that calls its AutoLayoutHelper at the start of every measure pass outside edit
 * mode, then measures as usual. Children inflated from XML get AutoLinearLayoutParams, which keep
 * the weight, gravity and size attributes of LinearLayout.LayoutParams and add an AutoLayoutInfo
 * built from the same attributes.
 */
package com.cyrevel.ui.autolayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public  class AutoLinearLayout extends LinearLayout {

  /**
   * Initialized with the field, so it is bound to this view once super returns, before any
   * constructor body and before the first measure.
   */
  private AutoLayoutHelper  autoLayoutHelper = new AutoLayoutHelper(this);

  public AutoLinearLayout(Context context) {
    super(context);
  }

  public AutoLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public AutoLinearLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    if (!isInEditMode()) {
      autoLayoutHelper.adjustLayout();
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public AutoLinearLayoutParams generateLayoutParams(AttributeSet attrs) {
    return new AutoLinearLayoutParams(getContext(), attrs);
  }

  public static class AutoLinearLayoutParams extends LinearLayout.LayoutParams
          implements AutoLayoutHelper.AutoLayoutTarget {

    private AutoLayoutInfo autoLayoutInfo;

    public AutoLinearLayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
      autoLayoutInfo = AutoLayoutHelper.createLayoutInfo(c, attrs);
    }

    @Override
    public AutoLayoutInfo getAutoLayoutInfo() {
      return autoLayoutInfo;
    }
  }
}
