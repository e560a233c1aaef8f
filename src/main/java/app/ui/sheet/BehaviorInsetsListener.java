/*
 * Applies window insets to a view as padding and margins, following flags on a
 * BottomSheetBehavior, and records inset values on that behavior. Padding is rebuilt from
 * initialPadding plus the inset, and margins copy the insets directly. M runs on the behavior at
 * the end when the bottom or reset branch applied.
 */
package app.ui.sheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.v1_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.y_2;

public final class BehaviorInsetsListener implements y_2.b_2 {

    public final BottomSheetBehavior behavior;
    /**
     * When true, each pass copies gestureInsets.d into the behavior's m field and forces the M
     * call.
     */
    public final boolean resetState;

    public BehaviorInsetsListener(
        BottomSheetBehavior behavior, boolean resetState) {
        this.behavior = behavior;
        this.resetState = resetState;
    }

    @Override
    public final v1_2 b(View view, v1_2 windowInsets, y_2.c_2 initialPadding) {

        g0.b_2 insets = windowInsets.a(7);
        g0.b_2 gestureInsets = windowInsets.a(32);

        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        bottomSheetBehavior.w = insets.b;

        boolean isRtl = y_2.f(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();

        boolean bottomEnabled = bottomSheetBehavior.o;
        if (bottomEnabled) {
            bottomSheetBehavior.v = windowInsets.b();
            // Bottom padding is rebuilt from the captured base rather than the current padding, so
            // repeated passes don't stack. With d at 8 and an inset of 48, it is 56 every time.
            paddingBottom = initialPadding.d + bottomSheetBehavior.v;
        }

        boolean leftEnabled = bottomSheetBehavior.p;
        if (leftEnabled) {
            // When isRtl is true the captured a and c values swap sides. Left to right, with a at
            // 16 and an inset of 24, left padding becomes 40.
            paddingLeft = (isRtl ? initialPadding.c : initialPadding.a) + insets.a;
        }

        boolean rightEnabled = bottomSheetBehavior.q;
        if (rightEnabled) {
            paddingRight = (isRtl ? initialPadding.a : initialPadding.c) + insets.c;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean changed = false;

        boolean leftMarginEnabled = bottomSheetBehavior.s;
        if (leftMarginEnabled && layoutParams.leftMargin != insets.a) {
            layoutParams.leftMargin = insets.a;
            changed = true;
        }
        if (bottomSheetBehavior.t && layoutParams.rightMargin != insets.c) {
            layoutParams.rightMargin = insets.c;
            changed = true;
        }
        if (bottomSheetBehavior.u && layoutParams.topMargin != insets.b) {
            layoutParams.topMargin = insets.b;
            changed = true;
        }

        // setLayoutParams runs only when a margin actually changed, so equal values don't trigger
        // another layout request.
        if (changed) {
            view.setLayoutParams(layoutParams);
        }

        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);

        boolean shouldReset = resetState;
        if (shouldReset) {
            bottomSheetBehavior.m = gestureInsets.d;
        }

        if (bottomEnabled || shouldReset) {
            bottomSheetBehavior.M();
        }

        return windowInsets;
    }
}
