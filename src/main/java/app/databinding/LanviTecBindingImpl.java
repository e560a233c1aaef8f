/*
 * Binds a layout whose ConstraintLayout root holds one image, imgLanviTecSS, and passes that image
 * up as promoImage. The binding has no variables, so its whole state is one dirty flag. The flag
 * is set at construction and by invalidateAll, cleared by executeBindings and read by
 * hasPendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.elvalia.dialogslib.R;

public final class LanviTecBindingImpl extends LanviTecBinding {

    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgLanviTecSS, 1);
    }

    public LanviTecBindingImpl(@NonNull View view) {
        // Count 2 covers slot 0, the ConstraintLayout cast below, and imgLanviTecSS at slot 1.
        this(view, mapBindings(null, view, 2, null, sViewsWithIds));
    }

    private LanviTecBindingImpl(View view, Object[] objects) {
        super(view, (AppCompatImageView) objects[1]);
        // -1 is a placeholder, overwritten with 1 under the lock before the rebind request.
        this.dirtyFlags = -1;
        ((ConstraintLayout) objects[0]).setTag(null);
        // setRootTag stores this binding on the root, so DataBindingUtil.getBinding returns it.
        setRootTag(view);
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Queues the first executeBindings pass, which clears the flag set just above.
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
