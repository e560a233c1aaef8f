/*
 * Same structure as the plain image binding for imgLanviTecSS, except that slot 1 is cast to
 * ShapeableImageView. A layout with a plain image view under that id therefore fails the cast.
 * Construction tags the root, sets the dirty flag and requests a rebind; executeBindings only
 * clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import com.elvalia.dialogslib.R;

public final class ShapeLanviTecBindingImpl extends ShapeLanviTecBinding {

    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Same imgLanviTecSS id as LanviTecBindingImpl; only the cast type at slot 1 differs.
        sViewsWithIds.put(R.id.imgLanviTecSS, 1);
    }

    public ShapeLanviTecBindingImpl(@NonNull View view) {
        // Two slots: the ConstraintLayout root at 0 and the image at 1.
        this(view, mapBindings(null, view, 2, null, sViewsWithIds));
    }

    private ShapeLanviTecBindingImpl(View view, Object[] objects) {
        super(view, (ShapeableImageView) objects[1]);
        // -1 is overwritten by 1 below; hasPendingBindings only cares whether the value is zero or
        // nonzero.
        this.dirtyFlags = -1;
        ((ConstraintLayout) objects[0]).setTag(null);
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
        // No variables are declared, so every id is refused with false.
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
