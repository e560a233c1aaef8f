package com.elvalia.dialogslib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.elvalia.dialogslib.R;

/**
 * Binding of dialog_promote_feature_full: slot 0 is the root, then the pager, the close button,
 * the action button and its text.
 */
public final class DialogPromoteFeatureFullBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    @NonNull
    public final ViewPager viewPagerPromotion;
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final LinearLayout layoutActionButton;
    @NonNull
    public final AppCompatTextView textViewAction;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPagerPromotion, 1);
        sViewsWithIds.put(R.id.closeButton, 2);
        sViewsWithIds.put(R.id.layoutActionButton, 3);
        sViewsWithIds.put(R.id.textViewAction, 4);
    }

    public DialogPromoteFeatureFullBinding(@NonNull View view) {
        this(view, mapBindings(null, view, 5, null, sViewsWithIds));
    }

    private DialogPromoteFeatureFullBinding(View view, Object[] objects) {
        super(null, view, 0);
        this.viewPagerPromotion = (ViewPager) objects[1];
        this.closeButton = (AppCompatImageView) objects[2];
        this.layoutActionButton = (LinearLayout) objects[3];
        this.textViewAction = (AppCompatTextView) objects[4];
        this.dirtyFlags = -1;
        ((View) objects[0]).setTag(null);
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
            return this.dirtyFlags != 0;
        }
    }
}
