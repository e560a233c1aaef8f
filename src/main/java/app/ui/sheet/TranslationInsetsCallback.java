package app.ui.sheet;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.i1_2;
import androidx.core.view.v1_2;

import java.util.List;

/**
 * Moves the view vertically while inset animations run; the insets themselves pass through
 * untouched.
 */
public final class TranslationInsetsCallback extends i1_2.b_2 {

    public final View view;
    public int offset;
    public int lastState;
    public final int[] location;

    public TranslationInsetsCallback(View view) {
        this.view = view;
        this.location = new int[2];
    }

    @NonNull
    @Override
    public final v1_2 a(@NonNull v1_2 windowInsetsCompat, @NonNull List<i1_2> list) {
        // Only the first animation that covers inset type 8 moves the view.
        for (i1_2 animation : list) {
            if ((animation.a.c() & 8) != 0) {
                float translationY = l6.b_2.b(animation.a.b(), offset, 0);
                this.view.setTranslationY(translationY);
                break;
            }
        }
        // Returned as received; this callback consumes no insets.
        return windowInsetsCompat;
    }
}
