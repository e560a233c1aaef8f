package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R;

/**
 * Binding of activity_main, the splash screen: slot 0 is the root, slot 1 the animation.
 */
public final class ActivityMainBinding extends ViewDataBinding {
    public static final SparseIntArray VIEW_INDEXES = new SparseIntArray();

    static {
        VIEW_INDEXES.put(R.id.animationView, 1);
    }

    @NonNull
    public final LottieAnimationView animationView;

    public ActivityMainBinding(@NonNull View view) {
        this(view, mapBindings(null, view, 2, null, VIEW_INDEXES));
    }

    private ActivityMainBinding(View view, Object[] objArr) {
        super(null, view, 0);
        animationView = (LottieAnimationView) objArr[1];
        ((View) objArr[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public long dirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
