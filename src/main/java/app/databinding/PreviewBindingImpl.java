/*
 * Concrete preview binding. mapBindings fills three slots: the ConstraintLayout root at 0,
 * imgCancel at 1 and recyclerViewSSPreview at 2, and slots 1 and 2 become the parent's fields.
 * After tagging the root it marks itself dirty and requests a rebind; executeBindings just clears
 * the flag, since nothing is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.dialogslib.R;

public final class PreviewBindingImpl extends PreviewBinding {

    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // The install and rewarded bindings map this same imgCancel id to their own slots, 1 and
        // 3.
        sViewsWithIds.put(R.id.imgCancel, 1);
        sViewsWithIds.put(R.id.recyclerViewSSPreview, 2);
    }

    public PreviewBindingImpl(@NonNull View view) {
        this(view, mapBindings(null, view, 3, null, sViewsWithIds));
    }

    private PreviewBindingImpl(View view, Object[] objects) {
        super(view, (AppCompatImageView) objects[1],
            (RecyclerView) objects[2]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) objects[0]).setTag(null);
        // Puts this binding on the root view so the view can be mapped back to it.
        setRootTag(view);
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reads under the lock so it sees the value written by the constructor, invalidateAll or
        // executeBindings.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
