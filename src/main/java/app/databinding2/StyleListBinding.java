/*
 * Concrete binding with no binding expressions. It finds the list, hands it to the base class and
 * keeps the dirty bits data binding expects. Construction and invalidateAll set 0x1 and request a
 * rebind, and executeBindings only clears the bits.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R;

public final class StyleListBinding extends StyleListBaseBinding {

    /**
     * Maps the list's ID to slot 1 of the 2-entry array from mapBindings. Slot 0 is the
     * LinearLayout root, found by its tag.
     */
    public static final SparseIntArray VIEW_INDEXES;

    static {
        VIEW_INDEXES = new SparseIntArray();
        VIEW_INDEXES.put(R.id.styleRecyclerView, 1);
    }

    private StyleListBinding(View view, Object[] objArr) {
        super(view, (RecyclerView) objArr[1]);
        ((LinearLayout) objArr[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public StyleListBinding(@NonNull View view) {
        this(view, mapBindings(null, view, 2, null, VIEW_INDEXES));
    }

    /**
     * Starts at -1 from the initializer, but the constructor body sets it to 0x1, so
     * hasPendingBindings is true until the first pass.
     */
    public long dirtyFlags = -1;

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
