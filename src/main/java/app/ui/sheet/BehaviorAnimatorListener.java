/*
 * Forwards each animated float value to the o method of the behavior's i_2 target. The target is
 * read fresh on every frame and skipped while it is null.
 */
package app.ui.sheet;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import f7.i_2;

public final class BehaviorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final BottomSheetBehavior behavior;

    public BehaviorAnimatorListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
        // The animator must produce Float values; any other type makes this cast throw.
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        i_2 target = bottomSheetBehavior.i;
        if (target != null) {
            target.o(floatValue);
        }
    }
}
