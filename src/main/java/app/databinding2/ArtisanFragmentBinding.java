/*
 * Collects the views of a layout (a FrameLayout container, an ArtisanView, three image views, an
 * ArtisanSelectionView, a seek bar and a SeekBarTopIndicatorView) together with two state objects
 * in one data-binding holder. The constructor hands the root view to ViewDataBinding and stores
 * each view once in a final field. Storing state is left to subclasses through setOption and
 * setTool, and the getters return whatever a subclass last placed in mOption and mTool, which is
 * null until then.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.ArtisanEditViewState;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.ArtisanFragmentSaveViewState;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.ArtisanView;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.main.ArtisanSelectionView;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.main.indicator.SeekBarTopIndicatorView;

public abstract class ArtisanFragmentBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ArtisanView editView;

  @NonNull
  public final AppCompatImageView imageViewLeft;

  @NonNull
  public final AppCompatImageView imageViewCenter;

  @NonNull
  public final AppCompatImageView imageViewRight;

  @NonNull
  public final ArtisanSelectionView artisanSelectionView;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final SeekBarTopIndicatorView seekBarTopIndicatorView;

  /**
   * Null until a subclass's setOption stores a value; getOption returns this field as is.
   */
  protected ArtisanFragmentSaveViewState mOption;

  protected ArtisanEditViewState mTool;

  public ArtisanFragmentBinding(View root_View, FrameLayout container,
      ArtisanView artisanView, AppCompatImageView imageViewLeft, AppCompatImageView imageViewCenter,
      AppCompatImageView imageViewRight, ArtisanSelectionView artisanSelectionView,
      AppCompatSeekBar seekBar, SeekBarTopIndicatorView seekBarTopIndicatorView) {
    // The null and 0 are the binding component and the local field count that ViewDataBinding
    // takes, so this class observes no fields itself.
    super(null, root_View, 0);
    this.container = container;
    // The artisanView argument is exposed under the name editView.
    this.editView = artisanView;
    this.imageViewLeft = imageViewLeft;
    this.imageViewCenter = imageViewCenter;
    this.imageViewRight = imageViewRight;
    this.artisanSelectionView = artisanSelectionView;
    this.seekBar = seekBar;
    this.seekBarTopIndicatorView = seekBarTopIndicatorView;
  }

  public ArtisanFragmentSaveViewState getOption() {
    return mOption;
  }

  public ArtisanEditViewState getTool() {
    return mTool;
  }

  /**
   * Subclasses decide how a new option reaches the views; getOption only reflects it if the
   * subclass writes mOption.
   */
  public abstract void setOption(ArtisanFragmentSaveViewState option);

  public abstract void setTool(ArtisanEditViewState tool);
}
