/*
 * A CompoundButton that acts like a radio button: it reports RadioButton to accessibility services
 * and, through toggle, the user can check it but not uncheck it.
 */
package com.zenvetix.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RadioButton;

public class AnimRadioButton extends CompoundButton {

    @Override
    public CharSequence getAccessibilityClassName() {
        return RadioButton.class.getName();
    }

    /**
     * The resource-id setter does nothing, so no button drawable is set from a resource id.
     */
    @Override
    public void setButtonDrawable(int resid) {
    }

    @Override
    public void toggle() {
        if (!isChecked()) {
            super.toggle();
        }
    }

    public AnimRadioButton(Context context) {
        super(context);
    }

    public AnimRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
