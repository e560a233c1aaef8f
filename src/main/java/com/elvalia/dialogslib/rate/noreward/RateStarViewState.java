/*
 * Immutable value holding the index of a clicked rating star, with equality, hash and string form
 * all derived from that single int.
 */
package com.elvalia.dialogslib.rate.noreward;


import org.jetbrains.annotations.NotNull;

public final class RateStarViewState {
    public final int clickIndex;

    /**
     * Delegates with -1, so any two instances made by this constructor compare equal.
     */
    public RateStarViewState() {
        this(-1);
    }

    @Override
    @NotNull
    public final String toString() {
        return "RateStarViewState(clickIndex=" + clickIndex + ")";
    }

    public RateStarViewState(int clickIndex) {
        this.clickIndex = clickIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RateStarViewState)) {
            return false;
        }
        return this.clickIndex == ((RateStarViewState) obj).clickIndex;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.clickIndex);
    }
}
