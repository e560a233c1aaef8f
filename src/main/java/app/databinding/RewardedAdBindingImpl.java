/*
 * Builds the rewarded-ad binding from a six-slot array: the ConstraintLayout root at 0 and five
 * id-mapped views at 1 to 5, all handed to the parent. It has no variables or observed fields, so
 * its binding state is one dirtyFlags value. That value is set at construction and by
 * invalidateAll, and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.elvalia.dialogslib.R;

public final class RewardedAdBindingImpl extends RewardedAdBinding {

    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rewardedBg, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.imgCancel, 3);
        sViewsWithIds.put(R.id.imgIcon, 4);
        sViewsWithIds.put(R.id.tvInfo, 5);
    }

    public RewardedAdBindingImpl(@NonNull View view) {
        this(view, mapBindings(null, view, 6, null, sViewsWithIds));
    }

    private RewardedAdBindingImpl(View view, Object[] objects) {
        // Casts follow the table. imgCancel is slot 3, so objects[3] is the close image, and
        // rewardedBg at slot 1 stays a plain View.
        super(view, (AppCompatImageView) objects[3],
            (AppCompatImageView) objects[4],
            (View) objects[1],
            (AppCompatTextView) objects[5],
            (AppCompatTextView) objects[2]);
        // Placeholder value, replaced by 1 under the lock before the rebind is requested.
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
