/*
 * Pairs one ShapeableImageView with a StyleItemViewState in a data-binding holder: the constructor
 * passes the root to ViewDataBinding with no binding component and zero local fields, and
 * subclasses implement setMainOption, which is the only route by which mMainOption gets filled for
 * getMainOption.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.main.StyleItemViewState;

public abstract class ArtisanMainBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ShapeableImageView imageView;

  protected StyleItemViewState mMainOption;

  public ArtisanMainBinding(View root_View, ShapeableImageView imageView) {
    super(null, root_View, 0);
    this.imageView = imageView;
  }

  public StyleItemViewState getMainOption() {
    return mMainOption;
  }

  public abstract void setMainOption(StyleItemViewState mainOption);
}
