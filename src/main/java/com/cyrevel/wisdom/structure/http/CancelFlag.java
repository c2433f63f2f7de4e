package com.cyrevel.wisdom.structure.http;

/**
 * Set by LifecycleCancelObserver when the owner is destroyed; RequestUtil then drops the result.
 */
class CancelFlag {
    volatile boolean cancelled;
}
