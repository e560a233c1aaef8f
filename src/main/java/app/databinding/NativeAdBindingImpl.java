/*
 * Builds the native ad binding from one view tree: nine slots are mapped by id, and seven of them
 * go to the parent's fields. A single dirtyFlags value is set at construction and by
 * invalidateAll, and cleared by executeBindings, because the layout declares no variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.elvalia.dialogslib.R;

public final class NativeAdBindingImpl extends NativeAdBinding {

    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 8 and slot 0 is the root, so the array needs 9 entries.
        sViewsWithIds.put(R.id.viewIndicator, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvSubTitle, 3);
        sViewsWithIds.put(R.id.btnPrimary, 4);
        sViewsWithIds.put(R.id.btnSecondary, 5);
        sViewsWithIds.put(R.id.spaceBetween, 6);
        sViewsWithIds.put(R.id.nativeAdContainer, 7);
        sViewsWithIds.put(R.id.spaceBottom, 8);
    }

    public NativeAdBindingImpl(@NonNull View view) {
        this(view, mapBindings(null, view, 9, null, sViewsWithIds));
    }

    private NativeAdBindingImpl(View view, Object[] objects) {
        // Each cast follows the table. For example, tvTitle is slot 2, so objects[2] becomes
        // titleText; it is passed sixth because the parent lists subtitle before title.
        super(view, (ConstraintLayout) objects[0],
            (AppCompatTextView) objects[4],
            (AppCompatTextView) objects[5],
            (LinearLayout) objects[7],
            (AppCompatTextView) objects[3],
            (AppCompatTextView) objects[2],
            (View) objects[1]);
        Space spaceBetween = (Space) objects[6];
        Space spaceBottom = (Space) objects[8];
        this.dirtyFlags = -1;
        // rootLayout is objects[0], assigned by the super call, so the root's tag is cleared
        // through the field.
        this.rootLayout.setTag(null);
        // Records this binding on the root so it can be found from that view later.
        setRootTag(view);
        // The lock guards dirtyFlags, which hasPendingBindings reads under the same monitor.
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
        // Requests a rebind that runs executeBindings and clears the flag.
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
