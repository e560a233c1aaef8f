/*
 * Maps a layout whose root is a LinearLayout with two child layouts into PhotoSourceBinding. A
 * three-slot array from mapBindings holds the root at 0 and the children at 1 and 2. After that
 * the binding only tracks a dirty flag, because no variables exist to bind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elvalia.dialogslib.R;

public final class PhotoSourceBindingImpl extends PhotoSourceBinding {

    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutSelectPhoto, 1);
        sViewsWithIds.put(R.id.layoutTakePhoto, 2);
    }

    public PhotoSourceBindingImpl(@NonNull View view) {
        this(view, mapBindings(null, view, 3, null, sViewsWithIds));
    }

    private PhotoSourceBindingImpl(View view, Object[] objects) {
        // layoutSelectPhoto is slot 1 and layoutTakePhoto is slot 2, matching the parent's
        // parameter order.
        super(view, (LinearLayout) objects[1], (LinearLayout) objects[2]);
        // Overwritten with 1 under the lock below; hasPendingBindings treats any nonzero value as
        // pending.
        this.dirtyFlags = -1;
        ((LinearLayout) objects[0]).setTag(null);
        // setRootTag stores this binding on the root, so DataBindingUtil.getBinding returns it.
        setRootTag(view);
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Schedules the first binding pass, which only resets dirtyFlags to 0.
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
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
