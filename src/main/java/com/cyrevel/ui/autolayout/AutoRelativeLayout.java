/*
 * A RelativeLayout that, outside the layout editor, runs its AutoLayoutHelper before
 * RelativeLayout's own measure pass. Its children inflated from XML carry
 * AutoRelativeLayoutParams, which hold both the relative rules and an AutoLayoutInfo.
 */
package com.cyrevel.ui.autolayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {

  private final AutoLayoutHelper autoLayoutHelper = new AutoLayoutHelper(this);

  public AutoRelativeLayout(Context context) {
    super(context);
  }

  public AutoRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }


  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The helper must run before super.onMeasure so the measure pass sees its effect.
    if (!isInEditMode()) {
      autoLayoutHelper.adjustLayout();
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public AutoRelativeLayoutParams generateLayoutParams(AttributeSet attrs) {
    return new AutoRelativeLayoutParams(getContext(), attrs);
  }

  public static class AutoRelativeLayoutParams extends RelativeLayout.LayoutParams
          implements AutoLayoutHelper.AutoLayoutTarget {

    /**
     * Super parses the relative rules from attrs, and createLayoutInfo then reads the same set.
     * Declaring the field below the constructor is legal Java: the field exists with a null
     * default before the constructor body assigns it.
     */
    public AutoRelativeLayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
      autoLayoutInfo = AutoLayoutHelper.createLayoutInfo(c, attrs);
    }
    private AutoLayoutInfo autoLayoutInfo;

    @Override
    public AutoLayoutInfo getAutoLayoutInfo() {
      return autoLayoutInfo;
    }
  }
}
