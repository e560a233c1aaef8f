package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.k_2;

import com.google.android.material.imageview.ShapeableImageView;

import kc.d_2;
import t0.a_2;

public final class ShapeLanviTecBindingImpl extends ShapeLanviTecBinding {

    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Same imgLanviTecSS id as LanviTecBindingImpl; only the cast type at slot 1 differs.
        sViewsWithIds.put(d_2.imgLanviTecSS, 1);
    }

    public ShapeLanviTecBindingImpl(@NonNull View view) {
        // Count 2 covers slot 0 plus slot 1.
        this(view, k_2.h(view, 2, sViewsWithIds));
    }

    private ShapeLanviTecBindingImpl(View view, Object[] objects) {
        super(view, (ShapeableImageView) objects[1]);
        // -1 holds only until the synchronized block stores 1, before i is called.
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
