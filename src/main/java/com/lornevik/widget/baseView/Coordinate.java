package com.lornevik.widget.baseView;

/**
 * A point on a view; the setters chain.
 */
public class Coordinate {
    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public Coordinate setX(float x) {
        this.x = x;
        return this;
    }

    public float getY() {
        return y;
    }

    public Coordinate setY(float y) {
        this.y = y;
        return this;
    }
}
