/*
 * Declares an empty interface; implementing it needs no methods.
 */
package com.cyrevel.wisdom.structure.user.presenter;

public interface FeedbackPresenterListener {
}
