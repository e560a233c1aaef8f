package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.k_2;

import kc.d_2;
import t0.a_2;

public final class NativeAdBindingImpl extends NativeAdBinding {

    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(d_2.viewIndicator, 1);
        sViewsWithIds.put(d_2.tvTitle, 2);
        sViewsWithIds.put(d_2.tvSubTitle, 3);
        sViewsWithIds.put(d_2.btnPrimary, 4);
        sViewsWithIds.put(d_2.btnSecondary, 5);
        sViewsWithIds.put(d_2.spaceBetween, 6);
        sViewsWithIds.put(d_2.nativeAdContainer, 7);
        sViewsWithIds.put(d_2.spaceBottom, 8);
    }

    public NativeAdBindingImpl(@NonNull View view) {
        // Count 9 is slot 0 plus the ids mapped to 1 through 8, including the two spacers.
        this(view, k_2.h(view, 9, sViewsWithIds));
    }

    private NativeAdBindingImpl(View view, Object[] objects) {
        super(view, (ConstraintLayout) objects[0],
            (AppCompatTextView) objects[4],
            (AppCompatTextView) objects[5],
            (LinearLayout) objects[7],
            (AppCompatTextView) objects[3],
            (AppCompatTextView) objects[2],
            (View) objects[1]);
        // The spacers are cast though not kept, so a non-Space view at slot 6 or 8 fails
        // construction with ClassCastException.
        Space spaceBetween = (Space) objects[6];
        Space spaceBottom = (Space) objects[8];
        this.dirtyFlags = -1;
        // The root is reached through the field set by the super call, so this must come after it.
        this.rootLayout.setTag(null);
        view.setTag(a_2.dataBinding, this);
        // The lock guards dirtyFlags, which f reads under the same monitor.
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
