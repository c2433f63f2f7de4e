/*
 * A CardView that runs its AutoLayoutHelper before each measure pass and gives children inflated
 * from XML the params of AutoFrameLayout, which fit here because CardView is itself a FrameLayout.
 */
package com.cyrevel.ui.autolayout;

import android.content.Context;
import android.util.AttributeSet;

import android.support.v7.widget.CardView;

public class AutoCardView extends CardView {

  private final AutoLayoutHelper autoLayoutHelper = new AutoLayoutHelper(this);

  public AutoCardView(Context context) {
    super(context);
  }

  public AutoCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AutoCardView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Skipped in the layout editor preview, where isInEditMode is true, so the helper runs only on
    // a real device or emulator.
    if (!isInEditMode()) {
      autoLayoutHelper.adjustLayout();
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public AutoFrameLayout.AutoFrameLayoutParams generateLayoutParams(AttributeSet attrs) {
    return new AutoFrameLayout.AutoFrameLayoutParams(getContext(), attrs);
  }
}
