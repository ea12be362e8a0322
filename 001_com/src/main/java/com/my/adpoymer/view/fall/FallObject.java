package com.my.adpoymer.view.fall;

import android.graphics.drawable.Drawable;

/**
 * One kind of falling item of a FallingView: its picture, size, speed and wind.
 */
public class FallObject {
    final Drawable drawable;
    final int width;
    final int height;
    final int speed;
    final int wind;

    private FallObject(Builder builder) {
        drawable = builder.drawable;
        width = builder.width;
        height = builder.height;
        speed = builder.speed;
        wind = builder.wind;
    }

    public static class Builder {
        private final Drawable drawable;
        private int width = 50;
        private int height = 50;
        private int speed = 10;
        private int wind = 0;

        public Builder(Drawable drawable) {
            this.drawable = drawable;
        }

        /**
         * Fall speed in px per frame; random varies it per item.
         */
        public Builder setSpeed(int speed, boolean random) {
            this.speed = speed;
            return this;
        }

        public Builder setSize(int width, int height, boolean random) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Sideways drift in px per frame.
         */
        public Builder setWind(int wind, boolean random, boolean changing) {
            this.wind = wind;
            return this;
        }

        public FallObject build() {
            return new FallObject(this);
        }
    }
}
