/*
 * Stores a left and a right FrameLayout in final fields, each set once by the constructor and
 * never reassigned.
 */
package app.databinding2;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class FramePairBinding {

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  public FramePairBinding(@NonNull FrameLayout leftFrame, @NonNull FrameLayout rightFrame) {
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
  }
}
