package com.lornevik.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class InputMethodUtils {

    /**
     * Hides the keyboard of the activity's focused view; true when it was shown and is now hidden.
     */
    public static boolean hideInputMethod(Context context, Activity activity) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (manager == null || view == null) {
            return false;
        }
        return manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
