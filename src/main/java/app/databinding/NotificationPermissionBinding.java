/*
 * Binds a layout with no variables. The icon, label and action button are mapped into slots and
 * handed to ActionBinding. The only state is dirtyFlags: the constructor and invalidateAll set it
 * to 1, executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.elvalia.dialogslib.R;

/**
 * Binding of dialogslib_notification_permission: slot 0 is the root, then the icon, the label and
 * the action button.
 */
public final class NotificationPermissionBinding extends ActionBinding {

    /**
     * Maps view ids to array slots, and mapBindings fills each slot from the inflated tree.
     */
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgIcon, 1);
        sViewsWithIds.put(R.id.tvLabel, 2);
        sViewsWithIds.put(R.id.btnAction, 3);
    }

    public NotificationPermissionBinding(@NonNull View view) {
        // A size of 4 covers slots 0 through 3.
        this(view, mapBindings(null, view, 4, null, sViewsWithIds));
    }

    private NotificationPermissionBinding(View view, Object[] objects) {
        // The casts throw ClassCastException if the layout's views have different types.
        super(view, (AppCompatButton) objects[3],
            (AppCompatTextView) objects[2],
            (AppCompatImageView) objects[1]);
        this.dirtyFlags = -1;
        ((View) objects[0]).setTag(null);
        setRootTag(view);
        // Setting the flag before requestRebind makes the first pass report pending work.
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
        // There are no layout variables, so every id is rejected.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        // Nothing is written to the views. The method only clears the flag so that
        // hasPendingBindings returns false.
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
