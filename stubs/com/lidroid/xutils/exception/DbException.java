package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils' DbException: a failed DbUtils operation.
 */
public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }

    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
