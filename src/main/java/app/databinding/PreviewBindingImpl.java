package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.k_2;
import androidx.recyclerview.widget.RecyclerView;

import kc.d_2;
import t0.a_2;

public final class PreviewBindingImpl extends PreviewBinding {

    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(d_2.imgCancel, 1);
        sViewsWithIds.put(d_2.recyclerViewSSPreview, 2);
    }

    public PreviewBindingImpl(@NonNull View view) {
        // Count 3 is slot 0 plus imgCancel at 1 and recyclerViewSSPreview at 2.
        this(view, k_2.h(view, 3, sViewsWithIds));
    }

    private PreviewBindingImpl(View view, Object[] objects) {
        super(view, (AppCompatImageView) objects[1],
            (RecyclerView) objects[2]);
        // -1 holds only until the synchronized block below stores 1, just before i runs.
        this.dirtyFlags = -1;
        ((ConstraintLayout) objects[0]).setTag(null);
        view.setTag(a_2.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        this.i();
    }

    @Override
    public final void c() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean f() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
