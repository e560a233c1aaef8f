/*
 * Concrete binding that finds the install layout's views by id, stores four of them in the
 * parent's fields and tracks a single dirty flag. Construction maps the view tree into a 13-slot
 * array, casts slots to their view types, marks the binding dirty and requests a rebind. Because
 * no variables exist, executeBindings only clears the flag that hasPendingBindings reports.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import com.elvalia.dialogslib.R;

public final class AppInstallBindingImpl extends AppInstallBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for the
     * root, so the ids take slots 1 to 12.
     */
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgCancel, 1);
        sViewsWithIds.put(R.id.imgAppIcon, 2);
        sViewsWithIds.put(R.id.tvAppName, 3);
        sViewsWithIds.put(R.id.tvPublisherName, 4);
        sViewsWithIds.put(R.id.btnInstall, 5);
        sViewsWithIds.put(R.id.imgGooglePlayIcon, 6);
        sViewsWithIds.put(R.id.tvGooglePlay, 7);
        sViewsWithIds.put(R.id.tvEditorChoice, 8);
        sViewsWithIds.put(R.id.imgWheatStart, 9);
        sViewsWithIds.put(R.id.imgWheatEnd, 10);
        sViewsWithIds.put(R.id.tvDesc, 11);
        sViewsWithIds.put(R.id.recyclerViewSS, 12);
    }

    public AppInstallBindingImpl(@NonNull View view) {
        // Thirteen slots cover the root at 0 plus the twelve ids above, up to index 12.
        this(view, mapBindings(null, view, 13, null, sViewsWithIds));
    }

    private AppInstallBindingImpl(View view, Object[] objects) {
        // Slot numbers follow sViewsWithIds. For example, btnInstall is 5, so objects[5] becomes
        // installButton. A view of another type under one of these ids fails the cast.
        super(view, (AppCompatButton) objects[5],
            (ShapeableImageView) objects[2],
            (AppCompatImageView) objects[1],
            (RecyclerView) objects[12]);
        AppCompatImageView googlePlayIcon = (AppCompatImageView) objects[6];
        AppCompatImageView wheatEndImage = (AppCompatImageView) objects[10];
        AppCompatImageView wheatStartImage = (AppCompatImageView) objects[9];
        AppCompatTextView appNameText = (AppCompatTextView) objects[3];
        AppCompatTextView descText = (AppCompatTextView) objects[11];
        AppCompatTextView editorChoiceText = (AppCompatTextView) objects[8];
        AppCompatTextView googlePlayText = (AppCompatTextView) objects[7];
        AppCompatTextView publisherNameText = (AppCompatTextView) objects[4];
        // -1 sets every bit; it is replaced by 1 below before any rebind is requested.
        this.dirtyFlags = -1;
        ((ConstraintLayout) objects[0]).setTag(null);
        // setRootTag stores this binding on the root, so DataBindingUtil.getBinding returns it.
        setRootTag(view);
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Schedules executeBindings, which clears dirtyFlags so that hasPendingBindings turns
        // false.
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
