/*
 * Base type whose only member is a protected Lifecycle field for subclasses.
 */
package com.zenvetix.model;

import android.arch.lifecycle.Lifecycle;

public class BaseModel {
    protected Lifecycle lifecycle;
}
