/*
 * ButterKnife binding for the keypad presenter. The constructor looks up each of the twenty
 * TextViews by id under the source view and stores them in the target's fields, and unbind nulls
 * them again. ButterKnife.bind in the presenter creates this object, found by its class-name
 * suffix.
 */
package com.cyrevel.wisdom.structure.practice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;

public class ArithMeticKeyboardPresenter_ViewBinding<T extends ArithMeticKeyboardPresenter> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to detect a second call.
   */
  protected T target;

  @UiThread
  public ArithMeticKeyboardPresenter_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view is not a TextView. The quoted field name goes into that message, so a layout
    // missing any key fails at bind time instead of with a later NullPointerException.
    target.keyboardButton1 = Utils.findRequiredViewAsType(source, R.id.keyboard_button1, "field 'keyboardButton1'", TextView.class);
    target.keyboardButton2 = Utils.findRequiredViewAsType(source, R.id.keyboard_button2, "field 'keyboardButton2'", TextView.class);
    target.keyboardButton3 = Utils.findRequiredViewAsType(source, R.id.keyboard_button3, "field 'keyboardButton3'", TextView.class);
    target.keyboardButton4 = Utils.findRequiredViewAsType(source, R.id.keyboard_button4, "field 'keyboardButton4'", TextView.class);
    target.keyboardButton5 = Utils.findRequiredViewAsType(source, R.id.keyboard_button5, "field 'keyboardButton5'", TextView.class);
    target.keyboardButton6 = Utils.findRequiredViewAsType(source, R.id.keyboard_button6, "field 'keyboardButton6'", TextView.class);
    target.keyboardButton7 = Utils.findRequiredViewAsType(source, R.id.keyboard_button7, "field 'keyboardButton7'", TextView.class);
    target.keyboardButton8 = Utils.findRequiredViewAsType(source, R.id.keyboard_button8, "field 'keyboardButton8'", TextView.class);
    target.keyboardButton9 = Utils.findRequiredViewAsType(source, R.id.keyboard_button9, "field 'keyboardButton9'", TextView.class);
    target.keyboardButton10 = Utils.findRequiredViewAsType(source, R.id.keyboard_button10, "field 'keyboardButton10'", TextView.class);
    target.keyboardButton11 = Utils.findRequiredViewAsType(source, R.id.keyboard_button11, "field 'keyboardButton11'", TextView.class);
    target.keyboardButton12 = Utils.findRequiredViewAsType(source, R.id.keyboard_button12, "field 'keyboardButton12'", TextView.class);
    target.keyboardButton13 = Utils.findRequiredViewAsType(source, R.id.keyboard_button13, "field 'keyboardButton13'", TextView.class);
    target.keyboardButton14 = Utils.findRequiredViewAsType(source, R.id.keyboard_button14, "field 'keyboardButton14'", TextView.class);
    target.keyboardButton15 = Utils.findRequiredViewAsType(source, R.id.keyboard_button15, "field 'keyboardButton15'", TextView.class);
    target.keyboardButton16 = Utils.findRequiredViewAsType(source, R.id.keyboard_button16, "field 'keyboardButton16'", TextView.class);
    target.keyboardButton17 = Utils.findRequiredViewAsType(source, R.id.keyboard_button17, "field 'keyboardButton17'", TextView.class);
    target.keyboardButton18 = Utils.findRequiredViewAsType(source, R.id.keyboard_button18, "field 'keyboardButton18'", TextView.class);
    target.keyboardButton19 = Utils.findRequiredViewAsType(source, R.id.keyboard_button19, "field 'keyboardButton19'", TextView.class);
    target.keyboardButton20 = Utils.findRequiredViewAsType(source, R.id.keyboard_button20, "field 'keyboardButton20'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call super so that these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws rather than doing nothing, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the references lets the views be collected while the presenter lives on. Afterwards
    // the presenter's button fields are null, so touching them again would fail.
    target.keyboardButton1 = null;
    target.keyboardButton2 = null;
    target.keyboardButton3 = null;
    target.keyboardButton4 = null;
    target.keyboardButton5 = null;
    target.keyboardButton6 = null;
    target.keyboardButton7 = null;
    target.keyboardButton8 = null;
    target.keyboardButton9 = null;
    target.keyboardButton10 = null;
    target.keyboardButton11 = null;
    target.keyboardButton12 = null;
    target.keyboardButton13 = null;
    target.keyboardButton14 = null;
    target.keyboardButton15 = null;
    target.keyboardButton16 = null;
    target.keyboardButton17 = null;
    target.keyboardButton18 = null;
    target.keyboardButton19 = null;
    target.keyboardButton20 = null;

    this.target = null;
  }
}
