package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.main.StyleItemViewState;

/**
 * Binding for a single style item. A subclass implements setMainOption, and mainOption stays null
 * until something assigns it.
 */
public abstract class ArtisanMainBinding extends androidx.databinding.k_2 {
  @NonNull
  public final ShapeableImageView imageView;

  public StyleItemViewState mainOption;

  public ArtisanMainBinding(View root_View, ShapeableImageView imageView) {
    super(root_View, 0, null);
    this.imageView = imageView;
  }

  public abstract void setMainOption(StyleItemViewState mainOption);
}
