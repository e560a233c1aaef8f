/*
 * Relays a chip's checked-state change, first to the object held in the chip's field l if there is
 * one, then to the listener in its field k.
 */
package chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.h_2;

public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;

    public ChipCheckedListener(Chip chip) {
        this.chip = chip;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        h_2.a_2<Chip> listener;
        Chip chip = this.chip;
        if ((listener = chip.l) != null) {
            com.google.android.material.internal.b_2 group = ((com.google.android.material.internal.a_2) listener).a;
            // Checking calls a(chip), and unchecking calls e with the chip and the group's own e
            // field; d runs only when that call returns true.
            if (isChecked ? group.a(chip) : group.e(chip, group.e)) {
                group.d();
            }
        }
        // This runs even when l is null, so the plain listener hears every change.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.k;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
        }
    }
}
