package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.k_2;

import kc.d_2;
import t0.a_2;

public final class PhotoSourceBindingImpl extends PhotoSourceBinding {

    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        // Maps layout ids to slots in the object array; slot 0 holds the view cast and untagged
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(d_2.layoutSelectPhoto, 1);
        sViewsWithIds.put(d_2.layoutTakePhoto, 2);
    }

    public PhotoSourceBindingImpl(@NonNull View view) {
        // Count 3 is one past the highest slot; a new id needs a new slot and a larger count.
        this(view, k_2.h(view, 3, sViewsWithIds));
    }

    private PhotoSourceBindingImpl(View view, Object[] objects) {
        super(view, (LinearLayout) objects[1], (LinearLayout) objects[2]);
        this.dirtyFlags = -1;
        ((LinearLayout) objects[0]).setTag(null);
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
