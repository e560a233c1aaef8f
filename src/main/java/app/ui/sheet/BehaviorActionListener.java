package app.ui.sheet;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import m0.w_2;

/**
 * Each instance is bound to one fixed target state, passed to behavior.E whenever the action
 * fires.
 */
public final class BehaviorActionListener implements w_2 {

    public final BottomSheetBehavior behavior;
    public final int targetState;

    public BehaviorActionListener(BottomSheetBehavior behavior, int i) {
        this.behavior = behavior;
        this.targetState = i;
    }

    @Override
    public final boolean a(@NonNull View view) {
        this.behavior.E(this.targetState);
        // Always reports the action as handled.
        return true;
    }
}
