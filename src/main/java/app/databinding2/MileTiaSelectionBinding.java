/*
 * Data-binding class for a layout of a FrameLayout container and a RecyclerView: the public
 * constructor maps the views, the private one stores them, and it ends by requesting a rebind.
 * executeBindings writes no view and only clears dirtyFlags, so a rebind just settles the pending
 * state that hasPendingBindings reads and invalidateAll sets again.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R;

public final class MileTiaSelectionBinding extends RecyclerBaseBinding {

  public static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    // Value 1 is the slot in the mapped array; the constructor casts bindings[1] to RecyclerView,
    // so the two must stay in step.
    viewsWithIds.put(R.id.recyclerViewMileTiaItems, 1);
  }

  @NonNull
  public final FrameLayout recyclerContainer;

  /**
   * -1 sets every bit. The constructor replaces it with 1 before the first requestRebind() call.
   */
  public long dirtyFlags = -1;

  public MileTiaSelectionBinding(@NonNull View root) {
    this(root, mapBindings(null, root, 2, null, viewsWithIds));
  }

  // Takes the views already mapped from the root layout.
  private MileTiaSelectionBinding(@NonNull View root, Object[] bindings) {
    super(root, (RecyclerView) bindings[1]);
    this.recyclerContainer = (FrameLayout) bindings[0];
    this.recyclerContainer.setTag(null);
    setRootTag(root);
    synchronized(this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected final void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for any id, so this binding accepts no variable.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
