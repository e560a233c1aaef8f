/*
 * Represents the stages a face-crop step can report as nested subclasses of one abstract type, so
 * callers branch on the subclass with instanceof. Stages that carry no data are singletons reached
 * through INSTANCE and compare by identity. Loading carries a percentage value and compares by
 * that value.
 */
package com.elvalia.facecroplib;

import org.jetbrains.annotations.NotNull;

public abstract class CropState {

    public static final class NoFaces extends CropState {
        @NotNull
        public static final NoFaces INSTANCE = new NoFaces();
    }

    public static final class Failed extends CropState {
        @NotNull
        public static final Failed INSTANCE = new Failed();
    }

    public static final class Loading extends CropState {
        public final float percentage;

        public Loading(float percentage) {
            // The value is stored as given, with no range check.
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
                // Float.compare makes NaN equal to NaN and keeps 0.0 and -0.0 apart, which agrees
                // with Float.hashCode, so equal Loading objects hash alike.
                return Float.compare(this.percentage, loading.percentage) == 0;
            }
        }
    }

    public static final class Started extends CropState {
        @NotNull
        public static final Started INSTANCE = new Started();
    }

    public static final class FaceTooSmall extends CropState {
        @NotNull
        public static final FaceTooSmall INSTANCE = new FaceTooSmall();
    }

    public static final class FacesFound extends CropState {
        @NotNull
        public static final FacesFound INSTANCE = new FacesFound();
    }
}
