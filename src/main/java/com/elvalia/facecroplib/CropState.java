package com.elvalia.facecroplib;

import org.jetbrains.annotations.NotNull;

/**
 * A closed set of crop states. All except Loading are singletons, so they can be compared by
 * identity; Loading must be compared with equals.
 */
public abstract class CropState {

    public static final class Done extends CropState {
        @NotNull
        public static final Done INSTANCE = new Done();
    }

    public static final class Cancelled extends CropState {
        @NotNull
        public static final Cancelled INSTANCE = new Cancelled();
    }

    public static final class Loading extends CropState {
        public final float percentage;

        /**
         * The percentage is stored as given, with no range check.
         */
        public Loading(float percentage) {
            this.percentage = percentage;
        }

        @Override
        @NotNull
        public final String toString() {
            return "Loading(percentage=" + this.percentage + ')';
        }

        @Override
        public final int hashCode() {
            return Float.hashCode(this.percentage);
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof Loading)) {
                return false;
            } else {
                Loading loading = (Loading)other;
                // Float.compare treats NaN as equal to NaN and keeps 0.0 apart from -0.0. This
                // matches Float.hashCode, so equal objects always hash the same.
                return Float.compare(this.percentage, loading.percentage) == 0;
            }
        }
    }

    public static final class Failed extends CropState {
        @NotNull
        public static final Failed INSTANCE = new Failed();
    }

    public static final class Idle extends CropState {
        @NotNull
        public static final Idle INSTANCE = new Idle();
    }

    public static final class Empty extends CropState {
        @NotNull
        public static final Empty INSTANCE = new Empty();
    }
}
