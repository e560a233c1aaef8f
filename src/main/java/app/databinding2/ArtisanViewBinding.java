/*
 * Shows either the artisan edit content or the loading views, driven by a tool state and a save
 * state. setTool and setOption store their value, set a dirty bit (0x1 for tool, 0x2 for option)
 * and request a rebind. executeBindings then reads and clears the bits under the lock and sets
 * visibility from both states. Bit 0x4 means a full refresh: it is set at construction and by
 * invalidateAll, and it also applies the progress colors.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic.MagicResult;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.ArtisanEditViewState;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.ArtisanFragmentSaveViewState;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.ArtisanView;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.main.ArtisanSelectionView;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.main.indicator.SeekBarTopIndicatorView;

import progress.ProgressBarBindingAdapter;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.EditFragmentSaveStatus;

public final class ArtisanViewBinding extends ArtisanFragmentBinding {

    /**
     * Maps view IDs to slots 6 to 13 of the 14-entry array built by mapBindings. Slots 0 to 5 have
     * no entry here, so they are located by their binding tags, with slot 0 holding the root.
     */
    public static final SparseIntArray VIEW_INDEXES;

    static {
        VIEW_INDEXES = new SparseIntArray();
        VIEW_INDEXES.put(R.id.appBarLayout, 6);
        VIEW_INDEXES.put(R.id.imageViewBack, 7);
        VIEW_INDEXES.put(R.id.tvApply, 8);
        VIEW_INDEXES.put(R.id.editView, 9);
        VIEW_INDEXES.put(R.id.seekBarFilterIndicator, 10);
        VIEW_INDEXES.put(R.id.opacitySeekbar, 11);
        VIEW_INDEXES.put(R.id.imgCrop, 12);
        VIEW_INDEXES.put(R.id.itemSelectionView, 13);
    }

    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final FrameLayout loadingContainer;
    @NonNull
    public final ProgressBar progressBarSecondary;

    private ArtisanViewBinding(View view, Object[] objArr) {
        // Each cast must match the view in its slot: slot 9, mapped from editView, must hold an
        // ArtisanView, or this line throws ClassCastException.
        super(view, (FrameLayout) objArr[2], (ArtisanView) objArr[9], (AppCompatImageView) objArr[7], (AppCompatImageView) objArr[1], (AppCompatImageView) objArr[12], (ArtisanSelectionView) objArr[13], (AppCompatSeekBar) objArr[11], (SeekBarTopIndicatorView) objArr[10]);

        container.setTag(null);
        imageViewCenter.setTag(null);

        ((ConstraintLayout) objArr[0]).setTag(null);
        progressBar = (ProgressBar) objArr[3];
        progressBar.setTag(null);
        loadingContainer = (FrameLayout) objArr[4];
        loadingContainer.setTag(null);
        progressBarSecondary = (ProgressBar) objArr[5];
        progressBarSecondary.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Field initializers run before this body, so the declared -1 is replaced by 0x4, and
            // the first executeBindings applies both visibility and colors.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public ArtisanViewBinding(@NonNull View view) {
        this(view, mapBindings(null, view, 14, null, VIEW_INDEXES));
    }

    public long dirtyFlags = -1;

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a setter that runs during binding sets a
            // fresh bit for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ArtisanEditViewState tool = this.mTool;
        ArtisanFragmentSaveViewState option = this.mOption;

        boolean saveStatusPendingJava = false;

        if ((dirtyFlags & 0x7L) != 0) {
            if (option != null) {
                saveStatusPendingJava = option.getEditFragmentSaveStatus() instanceof EditFragmentSaveStatus.Saving;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (saveStatusPendingJava) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        }

        boolean toolPending = false;
        boolean pendingView = false;
        boolean applyPendingView = false;

        // The magic result is read only when not saving, since saving alone already shows the
        // loading views. For example, a Saving state with a Pending tool sets 0x100, skips the
        // tool check, and pendingView is still true.
        if ((dirtyFlags & 0x80L) != 0L && tool != null) {
            toolPending = tool.getMagicBitmapResponse() instanceof MagicResult.Pending;
        }

        // These zeros are never applied as they stand: the same 0x7 test that guards the
        // setVisibility calls below also recomputes both values.
        int loadingVisible = 0;
        int contentVisible = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            // The loading views show while saving or while the magic result is pending.
            pendingView = toolPending || saveStatusPendingJava;
            applyPendingView = !pendingView;

            if ((dirtyFlags & 0x7L) != 0) {
                if (pendingView) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }

            // For example, a Pending tool while not saving gives loading VISIBLE and content GONE,
            // and neither state pending gives the reverse. progressBarSecondary is not toggled
            // here.
            loadingVisible = pendingView ? View.VISIBLE : View.GONE;
            contentVisible = applyPendingView ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x7L) != 0) {
            container.setVisibility(contentVisible);
            imageViewCenter.setVisibility(contentVisible);
            progressBar.setVisibility(loadingVisible);
            loadingContainer.setVisibility(loadingVisible);
        }

        // The white tint never changes, so it is set only on a full refresh, not when just the
        // tool or the option changes.
        if ((dirtyFlags & 0x4L) != 0) {
            ProgressBarBindingAdapter.setProgressColor(progressBar, getColorFromResource(progressBar, R.color.white));
            ProgressBarBindingAdapter.setProgressColor(progressBarSecondary, getColorFromResource(progressBarSecondary, R.color.white));
        }
    }

    /**
     * Returns true while any bit is set, until executeBindings clears them.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x1 falls inside the 0x7 mask, so any tool change recomputes all four visibilities.
     */
    @Override
    public final void setTool(@Nullable ArtisanEditViewState tool) {
        this.mTool = tool;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public final void setOption(@Nullable ArtisanFragmentSaveViewState option) {
        this.mOption = option;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    /**
     * Assigns 0x4 rather than OR-ing it. The value still passes the 0x7 tests, so one rebind
     * redoes both visibility and colors.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * No variable is accepted by id, so the two states arrive only through setTool and setOption.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
