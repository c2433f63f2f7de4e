package com.cyrevel.wisdom.structure.http;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

// Marks the request as cancelled once the lifecycle owner is destroyed.
class LifecycleCancelObserver implements androidx.lifecycle.f_2 {
    /**
     * Must be assigned before the owner is destroyed, or ON_DESTROY throws a NullPointerException.
     */
    CancelFlag state;
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event.equals(Lifecycle.Event.ON_DESTROY)) {
            state.cancelled = true;
        }
    }
}
