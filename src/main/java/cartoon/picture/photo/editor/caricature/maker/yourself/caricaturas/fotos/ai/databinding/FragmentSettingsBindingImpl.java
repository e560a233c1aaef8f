/*
 * Implements the settings binding by mapping the layout's views through VIEW_INDEXES and tracking
 * pending work in mDirtyFlags, where 0x1 marks a new view state and 0x2 a full invalidation.
 * setViewState and invalidateAll set their bit and call requestRebind; executeBindings then takes
 * and clears the flags under the lock and, if either bit was set and a view state exists, gives
 * two containers one visibility from a network check.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.network.NetworkUtils;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.settings.SettingsUtils;

/**
 * Slot 0 is the root; the Get Pro row and the bottom row are hidden while the device is offline,
 * re-checked each time a view state is set.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding {
  /**
   * Maps each view id to its slot in the array mapBindings fills; slot 0, the root, is not listed.
   */
  private static final SparseIntArray VIEW_INDEXES = new SparseIntArray();

  static {
    VIEW_INDEXES.put(R.id.layoutGetPro, 1);
    VIEW_INDEXES.put(R.id.imageViewRate, 2);
    VIEW_INDEXES.put(R.id.layoutRestore, 3);
    VIEW_INDEXES.put(R.id.layoutShare, 4);
    VIEW_INDEXES.put(R.id.layoutBack, 5);
    VIEW_INDEXES.put(R.id.layoutPolicy, 6);
    VIEW_INDEXES.put(R.id.layoutTermsOfUse, 7);
    VIEW_INDEXES.put(R.id.loadingContainer, 8);
  }

  /**
   * Starts with every bit set, so hasPendingBindings is true until the constructor's invalidateAll
   * narrows it to 0x2.
   */
  private long mDirtyFlags = -1;

  public FragmentSettingsBindingImpl(@NonNull View root) {
    // Nine slots: the root plus the eight ids in VIEW_INDEXES.
    this(root, mapBindings(null, root, 9, null, VIEW_INDEXES));
  }

  private FragmentSettingsBindingImpl(View root, Object[] bindings) {
    // Fields take slots by position, not by id name: layoutGetPro becomes settingsContainer,
    // imageViewRate profileImage, layoutRestore rowTop, layoutShare rowMiddle, layoutBack
    // rowBottom, layoutPolicy rowExtra and layoutTermsOfUse rowFooter.
    super(root,
        (LinearLayout) bindings[1],
        (AppCompatImageView) bindings[2],
        (LinearLayout) bindings[3],
        (LinearLayout) bindings[4],
        (LinearLayout) bindings[5],
        (LinearLayout) bindings[6],
        (LinearLayout) bindings[7],
        (FrameLayout) bindings[8]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, dropping a pending 0x1; both bits lead to the same work in
      // executeBindings, so no update is lost.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id, so only setViewState can set the view state.
    return false;
  }

  @Override
  public void setViewState(@Nullable SettingsUtils viewState) {
    this.mViewState = viewState;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copying and clearing in one lock means a setViewState during the pass leaves a fresh flag
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: after construction the flags are 0x2 but mViewState is null, so nothing changes;
    // once setViewState runs, 0x1 & 0x3 is non-zero and the visibility is applied.
    if ((dirtyFlags & 0x3L) != 0 && mViewState != null) {
      // Connectivity is read only during a binding pass, so a later change shows only after the
      // next set or invalidation.
      int visibility = NetworkUtils.isOffline(getRoot().getContext()) ? View.GONE : View.VISIBLE;
      settingsContainer.setVisibility(visibility);
      rowBottom.setVisibility(visibility);
    }
  }
}
