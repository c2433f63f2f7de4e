package com.zenvetix.ownview;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.Random;

/**
 * One falling thing of a FallingView: a drawable that drops at its speed, drifts with the wind,
 * and starts again at the top when it has left the view. Built by the Builder, which gives the
 * size, speed and wind (each fixed or varied a little per object).
 */
public class FallObject {

    private static final Random RANDOM = new Random();

    private final Builder builder;
    private float x, y;
    private int width, height;
    private float speed;
    private float wind;

    private FallObject(Builder builder) {
        this.builder = builder;
    }

    /**
     * A new object like this one, placed at random in a view of the given size.
     */
    FallObject copy(int viewWidth, int viewHeight) {
        FallObject object = new FallObject(builder);
        object.reset(viewWidth, viewHeight, true);
        return object;
    }

    private void reset(int viewWidth, int viewHeight, boolean anywhere) {
        float sizeFactor = builder.randomSize ? 0.5f + RANDOM.nextFloat() * 0.5f : 1f;
        width = Math.max(1, (int) (builder.width * sizeFactor));
        height = Math.max(1, (int) (builder.height * sizeFactor));
        speed = builder.randomSpeed ? builder.speed * (0.5f + RANDOM.nextFloat()) : builder.speed;
        float windLevel = builder.randomWind ? builder.wind * RANDOM.nextFloat() : builder.wind;
        wind = builder.windChange && RANDOM.nextBoolean() ? -windLevel / 10f : windLevel / 10f;
        x = RANDOM.nextInt(Math.max(1, viewWidth));
        y = anywhere ? -height - RANDOM.nextInt(Math.max(1, viewHeight)) : -height;
    }

    void move(int viewWidth, int viewHeight) {
        y += speed;
        x += wind;
        if (y > viewHeight || x < -width || x > viewWidth + width) {
            reset(viewWidth, viewHeight, false);
        }
    }

    void draw(Canvas canvas) {
        Drawable drawable = builder.drawable;
        drawable.setBounds((int) x, (int) y, (int) x + width, (int) y + height);
        drawable.draw(canvas);
    }

    public static class Builder {
        private final Drawable drawable;
        private int speed = 10;
        private boolean randomSpeed;
        private int width;
        private int height;
        private boolean randomSize;
        private int wind;
        private boolean randomWind;
        private boolean windChange;

        public Builder(Drawable drawable) {
            this.drawable = drawable;
            this.width = Math.max(1, drawable.getIntrinsicWidth());
            this.height = Math.max(1, drawable.getIntrinsicHeight());
        }

        public Builder setSpeed(int speed, boolean randomSpeed) {
            this.speed = speed;
            this.randomSpeed = randomSpeed;
            return this;
        }

        public Builder setSize(int width, int height, boolean randomSize) {
            this.width = width;
            this.height = height;
            this.randomSize = randomSize;
            return this;
        }

        /**
         * Sideways drift: the level, whether it varies per object, and whether it may blow either
         * way.
         */
        public Builder setWind(int level, boolean randomWind, boolean windChange) {
            this.wind = level;
            this.randomWind = randomWind;
            this.windChange = windChange;
            return this;
        }

        public FallObject build() {
            return new FallObject(this);
        }
    }
}
