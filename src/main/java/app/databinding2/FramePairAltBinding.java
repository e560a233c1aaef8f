/*
 * Holds two FrameLayouts, left and right, as final fields assigned once from the constructor's
 * arguments in the same order.
 */
package app.databinding2;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class FramePairAltBinding {
    @NonNull
    public final FrameLayout leftFrame;
    @NonNull
    public final FrameLayout rightFrame;

    public FramePairAltBinding(@NonNull FrameLayout leftFrame, @NonNull FrameLayout rightFrame) {
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
    }
}
