/*
 * Abstract data binding base for a list item, holding one shaped image view and a nullable item
 * state. Subclasses implement setItemModel and store into mItemModel, which getItemModel returns
 * and which is null until set. The super call passes no binding component and zero observed
 * fields.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.main.MileTiaItemViewState;

public abstract class MileTiaItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final ShapeableImageView imageView;
    protected MileTiaItemViewState mItemModel;

    public MileTiaItemBaseBinding(View view, ShapeableImageView shapeableImageView) {
        super(null, view, 0);
        this.imageView = shapeableImageView;
    }

    @Nullable
    public MileTiaItemViewState getItemModel() {
        return mItemModel;
    }

    public abstract void setItemModel(@Nullable MileTiaItemViewState mileTiaItemViewState);
}
