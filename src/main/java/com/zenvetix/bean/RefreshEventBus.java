/*
 * Wraps one final message string; getInstance returns a new object on every call, never a shared
 * one.
 */
package com.zenvetix.bean;

public class RefreshEventBus {
    public final String message;

    private RefreshEventBus(String message){
        this.message = message;
    }

    public static RefreshEventBus getInstance(String message){
        return new RefreshEventBus(message);
    }
}
