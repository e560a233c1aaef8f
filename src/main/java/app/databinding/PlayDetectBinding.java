/*
 * Binds a layout whose only mapped view is the close button. Flags work as in the other bindings:
 * the constructor and invalidateAll set dirtyFlags to 1, and executeBindings resets it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.dialogslib.R;

/**
 * Binding of dialogslib_play_detect: slot 0 is the root, slot 1 the close button.
 */
public final class PlayDetectBinding extends ViewDataBinding {

    /**
     * Only imgClose gets a slot here. The root sits in slot 0.
     */
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgClose, 1);
    }

    @NonNull
    public final AppCompatImageView closeButton;

    public PlayDetectBinding(@NonNull View view) {
        // Count 2 covers the root slot and the close button slot.
        this(view, mapBindings(null, view, 2, null, sViewsWithIds));
    }

    private PlayDetectBinding(View view, Object[] objects) {
        // The null argument means no binding component, and 0 means no observed fields.
        super(null, view, 0);
        // Throws ClassCastException if imgClose is not an AppCompatImageView.
        this.closeButton = (AppCompatImageView) objects[1];
        this.dirtyFlags = -1;
        ((View) objects[0]).setTag(null);
        setRootTag(view);
        // All reads and writes of dirtyFlags hold this lock.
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
        // No variables are declared, so this always returns false.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        // Has no view updates. It only marks the binding as clean.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }
}
