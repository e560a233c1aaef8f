/*
 * Keeps a view where it was on screen when an IME insets animation begins, then eases it into its
 * new layout position. onPrepare saves the old screen y in lastState. onStart measures the new y
 * and translates the view back by the difference, and onProgress shrinks that offset to zero.
 */
package app.ui.sheet;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.animation.AnimationUtils;

import java.util.List;

public final class TranslationInsetsCallback extends WindowInsetsAnimationCompat.Callback {

    public final View view;
    public int offset;
    public int lastState;
    public final int[] location;

    public TranslationInsetsCallback(View view) {
        // DISPATCH_MODE_STOP keeps the animation from being passed on to this view's children.
        super(DISPATCH_MODE_STOP);
        this.view = view;
        this.location = new int[2];
    }

    @Override
    public void onPrepare(@NonNull WindowInsetsAnimationCompat animation) {
        this.view.getLocationOnScreen(this.location);
        this.lastState = this.location[1];
    }

    @NonNull
    @Override
    public WindowInsetsAnimationCompat.BoundsCompat onStart(@NonNull WindowInsetsAnimationCompat animation, @NonNull WindowInsetsAnimationCompat.BoundsCompat bounds) {
        this.view.getLocationOnScreen(this.location);
        // With an old y of 1500 and a new y of 900, offset is 600, so the view is drawn at its old
        // spot.
        this.offset = this.lastState - this.location[1];
        this.view.setTranslationY(this.offset);
        return bounds;
    }

    @NonNull
    @Override
    public final WindowInsetsCompat onProgress(@NonNull WindowInsetsCompat windowInsetsCompat, @NonNull List<WindowInsetsAnimationCompat> list) {
        // Only the first animation that covers the IME insets moves the view.
        for (WindowInsetsAnimationCompat animation : list) {
            if ((animation.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
                // Halfway through, with offset 600, translation is 300; at fraction 1 it reaches
                // 0.
                float translationY = AnimationUtils.lerp(offset, 0, animation.getInterpolatedFraction());
                this.view.setTranslationY(translationY);
                break;
            }
        }
        return windowInsetsCompat;
    }
}
