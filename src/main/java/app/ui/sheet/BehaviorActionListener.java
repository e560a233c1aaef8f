package app.ui.sheet;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * Each instance is bound to one fixed target state, passed to behavior.setState whenever the
 * action fires.
 */
public final class BehaviorActionListener implements AccessibilityViewCommand {

    public final BottomSheetBehavior behavior;
    public final int targetState;

    public BehaviorActionListener(BottomSheetBehavior behavior, int i) {
        this.behavior = behavior;
        this.targetState = i;
    }

    @Override
    public final boolean perform(@NonNull View view, CommandArguments arguments) {
        this.behavior.setState(this.targetState);
        // Always reports the action as handled.
        return true;
    }
}
