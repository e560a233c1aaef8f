package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.k_2;

import kc.d_2;
import t0.a_2;

public final class RewardedAdBindingImpl extends RewardedAdBinding {

    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(d_2.rewardedBg, 1);
        sViewsWithIds.put(d_2.tvTitle, 2);
        sViewsWithIds.put(d_2.imgCancel, 3);
        sViewsWithIds.put(d_2.imgIcon, 4);
        sViewsWithIds.put(d_2.tvInfo, 5);
    }

    public RewardedAdBindingImpl(@NonNull View view) {
        // Count 6 covers slot 0 plus the five ids mapped to 1 through 5; adding an id means
        // raising it.
        this(view, k_2.h(view, 6, sViewsWithIds));
    }

    private RewardedAdBindingImpl(View view, Object[] objects) {
        // Slots follow sViewsWithIds: imgCancel 3 is the close button, then imgIcon 4, rewardedBg
        // 1, tvInfo 5, tvTitle 2.
        super(view, (AppCompatImageView) objects[3],
            (AppCompatImageView) objects[4],
            (View) objects[1],
            (AppCompatTextView) objects[5],
            (AppCompatTextView) objects[2]);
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
