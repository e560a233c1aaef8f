/*
 * Final type with no fields; its single constructor accepts a left and a right ConstraintLayout.
 */
package app.databinding2;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintPairBinding {
  public ConstraintPairBinding(@NonNull ConstraintLayout leftLayout, @NonNull ConstraintLayout rightLayout) {
  }
}
