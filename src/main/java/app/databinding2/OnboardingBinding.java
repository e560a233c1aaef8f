/*
 * Concrete onboarding binding with no binding expressions. It only finds the views, passes them to
 * the base class and keeps the dirty-bit bookkeeping data binding needs. Construction and
 * invalidateAll set bit 0x1 and request a rebind, and executeBindings just clears the bits, so
 * hasPendingBindings turns false after the first pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R;

public final class OnboardingBinding extends OnboardingBaseBinding {

    /**
     * Maps four view IDs to slots 1 to 4 of the 5-entry array from mapBindings. Slot 0 has no
     * entry and holds the root, found by its tag.
     */
    public static final SparseIntArray VIEW_INDEXES;

    static {
        VIEW_INDEXES = new SparseIntArray();
        VIEW_INDEXES.put(R.id.recyclerViewOnboarding, 1);
        VIEW_INDEXES.put(R.id.viewRecyclerViewTouchPreventer, 2);
        VIEW_INDEXES.put(R.id.btnContinue, 3);
        VIEW_INDEXES.put(R.id.spaceBottom, 4);
    }

    private OnboardingBinding(View view, Object[] objArr) {
        super(view, (AppCompatButton) objArr[3], (RecyclerView) objArr[1], (ConstraintLayout) objArr[0], (Space) objArr[4], (View) objArr[2]);
        rootLayout.setTag(null);
        setRootTag(view);
        // The field initializer has already set -1 before this body runs, and 0x1 replaces it.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public OnboardingBinding(@NonNull View view) {
        this(view, mapBindings(null, view, 5, null, VIEW_INDEXES));
    }

    public long dirtyFlags = -1;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * This binding has no variables, so every id is rejected.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
