/*
 * A FrameLayout whose children, when inflated from XML, receive params carrying an AutoLayoutInfo
 * built from their own attributes. On each measure pass the helper, bound to this layout when the
 * field is initialized, runs first and the normal FrameLayout measure follows. Any change the
 * helper makes is therefore in place before children are measured.
 */
package com.cyrevel.ui.autolayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AutoFrameLayout extends FrameLayout {

  private final AutoLayoutHelper autoLayoutHelper = new AutoLayoutHelper(this);

  public AutoFrameLayout(Context context) {
    super(context);
  }

  public AutoFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AutoFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The helper is left out of editor previews, where isInEditMode returns true.
    if (!isInEditMode()) {
      autoLayoutHelper.adjustLayout();
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public AutoFrameLayoutParams generateLayoutParams(AttributeSet attrs) {
    return new AutoFrameLayoutParams(getContext(), attrs);
  }

  public static class AutoFrameLayoutParams extends LayoutParams
          implements AutoLayoutHelper.AutoLayoutTarget {

    private AutoLayoutInfo autoLayoutInfo;

    /**
     * Super reads the standard frame attributes, then the same attribute set goes to
     * createLayoutInfo. The field is assigned only here.
     */
    public AutoFrameLayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
      autoLayoutInfo = AutoLayoutHelper.createLayoutInfo(c, attrs);
    }

    @Override
    public AutoLayoutInfo getAutoLayoutInfo() {
      return autoLayoutInfo;
    }
  }
}
