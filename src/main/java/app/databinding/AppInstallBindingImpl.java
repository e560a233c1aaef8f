package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.k_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import kc.d_2;
import t0.a_2;

public final class AppInstallBindingImpl extends AppInstallBinding {

    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        // Twelve ids map to slots 1 through 12; slot 0 holds the outer ConstraintLayout cast
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(d_2.imgCancel, 1);
        sViewsWithIds.put(d_2.imgAppIcon, 2);
        sViewsWithIds.put(d_2.tvAppName, 3);
        sViewsWithIds.put(d_2.tvPublisherName, 4);
        sViewsWithIds.put(d_2.btnInstall, 5);
        sViewsWithIds.put(d_2.imgGooglePlayIcon, 6);
        sViewsWithIds.put(d_2.tvGooglePlay, 7);
        sViewsWithIds.put(d_2.tvEditorChoice, 8);
        sViewsWithIds.put(d_2.imgWheatStart, 9);
        sViewsWithIds.put(d_2.imgWheatEnd, 10);
        sViewsWithIds.put(d_2.tvDesc, 11);
        sViewsWithIds.put(d_2.recyclerViewSS, 12);
    }

    public AppInstallBindingImpl(@NonNull View view) {
        // Count 13 is one past slot 12; adding an id needs a new slot and a larger count.
        this(view, k_2.h(view, 13, sViewsWithIds));
    }

    private AppInstallBindingImpl(View view, Object[] objects) {
        // Only slots 5, 2, 1 and 12 become fields: btnInstall, imgAppIcon, imgCancel,
        // recyclerViewSS.
        super(view, (AppCompatButton) objects[5],
            (ShapeableImageView) objects[2],
            (AppCompatImageView) objects[1],
            (RecyclerView) objects[12]);
        // The remaining slots are still cast, so a view of another type at any of them fails
        // construction.
        AppCompatImageView googlePlayIcon = (AppCompatImageView) objects[6];
        AppCompatImageView wheatEndImage = (AppCompatImageView) objects[10];
        AppCompatImageView wheatStartImage = (AppCompatImageView) objects[9];
        AppCompatTextView appNameText = (AppCompatTextView) objects[3];
        AppCompatTextView descText = (AppCompatTextView) objects[11];
        AppCompatTextView editorChoiceText = (AppCompatTextView) objects[8];
        AppCompatTextView googlePlayText = (AppCompatTextView) objects[7];
        AppCompatTextView publisherNameText = (AppCompatTextView) objects[4];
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
