package com.cyrevel.wisdom.im;

/**
 * Told when a view's click animation starts and ends.
 */
public interface ViewAnimatorListener {

    void onViewAnimatorStart();

    void onViewAnimatorEnd();
}
