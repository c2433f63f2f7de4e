package com.cyrevel.wisdom.structure.http;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

// Marks the request as cancelled once the lifecycle owner is destroyed.
class LifecycleCancelObserver implements android.arch.lifecycle.GenericLifecycleObserver {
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
