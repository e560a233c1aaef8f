package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R;

/**
 * Binding of view_seekbar_top_indicator: slot 0 is the root indicatorLayout, slot 1 the percent
 * text.
 */
public final class ViewSeekbarTopIndicatorBinding extends ViewDataBinding {
    public static final SparseIntArray VIEW_INDEXES = new SparseIntArray();

    static {
        VIEW_INDEXES.put(R.id.textViewProgress, 1);
    }

    @NonNull
    public final LinearLayout indicatorLayout;

    @NonNull
    public final AppCompatTextView textViewProgress;

    public ViewSeekbarTopIndicatorBinding(@NonNull View view) {
        this(view, mapBindings(null, view, 2, null, VIEW_INDEXES));
    }

    private ViewSeekbarTopIndicatorBinding(View view, Object[] objArr) {
        super(null, view, 0);
        indicatorLayout = (LinearLayout) objArr[0];
        indicatorLayout.setTag(null);
        textViewProgress = (AppCompatTextView) objArr[1];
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
