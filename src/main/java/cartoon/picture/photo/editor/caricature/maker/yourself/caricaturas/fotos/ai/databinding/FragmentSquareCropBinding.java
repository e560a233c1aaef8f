/*
 * Binds the square crop layout through data binding with no variables: the constructor maps the
 * root and three children into a four-slot array through VIEW_INDEXES and casts each slot to its
 * field. The dirty flag only records that a pass is pending; executeBindings clears it and touches
 * no view, so the binding serves for its view references.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.squarecrop.SquareCropView;

/**
 * Binding of fragment_square_crop, the square crop screen: slot 0 is the root, then the crop view,
 * the close button and the apply button.
 */
public final class FragmentSquareCropBinding extends ViewDataBinding {
    /**
     * Slot numbers here must match the casts in the private constructor; a view whose class
     * differs from its cast fails there with ClassCastException.
     */
    public static final SparseIntArray VIEW_INDEXES = new SparseIntArray();

    static {
        VIEW_INDEXES.put(R.id.squareCropView, 1);
        VIEW_INDEXES.put(R.id.imageViewClose, 2);
        VIEW_INDEXES.put(R.id.buttonApply, 3);
    }

    @NonNull
    public final SquareCropView squareCropView;

    @NonNull
    public final AppCompatImageView imageViewClose;

    @NonNull
    public final Button buttonApply;

    public FragmentSquareCropBinding(@NonNull View view) {
        // Four slots: the root in slot 0 plus the three mapped ids.
        this(view, mapBindings(null, view, 4, null, VIEW_INDEXES));
    }

    private FragmentSquareCropBinding(View view, Object[] objArr) {
        super(null, view, 0);
        squareCropView = (SquareCropView) objArr[1];
        imageViewClose = (AppCompatImageView) objArr[2];
        buttonApply = (Button) objArr[3];
        ((View) objArr[0]).setTag(null);
        // setRootTag stores this binding on the root view after the tag the layout gave the root
        // has been cleared.
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Java runs this initializer right after the super call and before the rest of the constructor
     * body, so invalidateAll's 0x1 replaces the -1.
     */
    public long dirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id; the layout declares no variable this class accepts.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag, which is enough to make hasPendingBindings false.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
