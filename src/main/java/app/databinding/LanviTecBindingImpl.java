package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.k_2;

import kc.d_2;
import t0.a_2;

public final class LanviTecBindingImpl extends LanviTecBinding {

    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(d_2.imgLanviTecSS, 1);
    }

    public LanviTecBindingImpl(@NonNull View view) {
        // Count 2 covers slot 0, the ConstraintLayout cast below, and imgLanviTecSS at slot 1.
        this(view, k_2.h(view, 2, sViewsWithIds));
    }

    private LanviTecBindingImpl(View view, Object[] objects) {
        super(view, (AppCompatImageView) objects[1]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) objects[0]).setTag(null);
        // Stored under a_2.dataBinding, so getTag with that key returns this binding.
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
