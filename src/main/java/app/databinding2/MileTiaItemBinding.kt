/*
 * Binds one MileTia list item so that its label, label background, text colour and indicator
 * follow the item's selected flag, and rounds the image corners. setItemModel stores the model,
 * ORs bit 1 into mDirtyFlags, notifies the change and requests a rebind. executeBindings snapshots
 * and clears the flags, recomputes the label values when mask 3 is met, and sets the corner radius
 * only when bit 2 is set. The constructor and invalidateAll set bit 2, so the first pass does
 * both.
 */
package app.databinding2

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.main.MileTiaItemViewState
import com.google.android.material.imageview.ShapeableImageView
import shape.CornerRadiusBindingAdapter

class MileTiaItemBinding : MileTiaItemBaseBinding {

    /**
     * Bit 1 marks itemModel and bit 2 a full pass; the constructor replaces the start value with
     * 2.
     */
    var mDirtyFlags: Long = -1
    val frameContainer: FrameLayout
    val labelText: AppCompatTextView
    val indicatorView: View

    /**
     * No id map is passed, so mapBindings finds all 4 slots, 0 to 3, through their tags.
     */
    constructor(root: View) :
            this(root, mapBindings(null, root, 4, null, null)) {
    }

    private constructor(root: View, bindings: Array<Any?>) :
            super(
                root,
                bindings[1] as ShapeableImageView?
            ) {
        this.imageView.setTag(null)
        this.frameContainer = bindings[0] as FrameLayout
        this.frameContainer.setTag(null)
        this.labelText = bindings[2] as AppCompatTextView
        this.labelText.setTag(null)
        this.indicatorView = bindings[3] as View
        this.indicatorView.setTag(null)
        setRootTag(root)
        run {
            synchronized(this) { mDirtyFlags = 2 }
        }
        requestRebind()
    }

    /**
     * Example: with a null itemModel the snapshot still meets mask 3. The label then gets a null
     * background, null text and text colour 0, which is fully transparent, and the indicator gets
     * 0, which is View.VISIBLE.
     */
    override fun executeBindings() {
        var localMdirtyFlags = 0L

        synchronized(this) {
            localMdirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }

        val itemModel = mItemModel
        val longArraySatisfy = (localMdirtyFlags and 3) != 0L

        var androidxDatabindingViewDataBindingSafeUnboxint = 0
        var itemModelLabelAndroidDatabindingViewDataBindingSafeUnboxint6: String? = null
        var drawableFromEndDrawable: Drawable? = null
        var androidxDatabindingViewDataBindingSafeUnboxint3 = 0

        if (longArraySatisfy && itemModel != null) {
            val context = root.context
            // Selected items get the active background and the selected text colour, others the
            // passive ones; both are read through root.context.
            drawableFromEndDrawable =
                if (itemModel.selected)
                    androidx.core.content.ContextCompat.getDrawable(
                        context,
                        R.drawable.bg_style_text_active
                    )
                else androidx.core.content.ContextCompat.getDrawable(
                        context,
                        R.drawable.bg_style_text_passive
                    )

            androidxDatabindingViewDataBindingSafeUnboxint3 =
                if (itemModel.selected) View.VISIBLE else View.GONE

            val context3 = root.context
            androidxDatabindingViewDataBindingSafeUnboxint =
                if (itemModel.selected)
                    androidx.core.content.ContextCompat.getColor(
                        context3,
                        R.color.edit_item_selected_text_color
                    )
                else androidx.core.content.ContextCompat.getColor(
                        context3,
                        R.color.edit_item_unselected_text_color
                    )

            itemModelLabelAndroidDatabindingViewDataBindingSafeUnboxint6 =
                itemModel.label
        }

        val longArraySatisfy2 = (localMdirtyFlags and 2L) != 0L

        // Runs only on a full pass, so the radius from R.dimen.styleItemCornerRadius is not
        // reapplied when the model changes.
        if (longArraySatisfy2) {
            val imageView = this.imageView
            CornerRadiusBindingAdapter.setCornerRadius(
                imageView,
                imageView.resources.getDimension(R.dimen.styleItemCornerRadius)
            )
        }

        if (localMdirtyFlags and 3 != 0L) {
            this.labelText.setBackground(drawableFromEndDrawable)

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, itemModelLabelAndroidDatabindingViewDataBindingSafeUnboxint6)

            this.labelText.setTextColor(androidxDatabindingViewDataBindingSafeUnboxint)

            this.indicatorView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxint3)
        }
    }

    /**
     * Bit 2 alone meets mask 3, so this redoes both the corner radius and the label.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2
        }
        requestRebind()
    }

    /**
     * Always false; the model is set only through setItemModel.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun setItemModel(itemModel: MileTiaItemViewState?) {
        this.mItemModel = itemModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags.or(1L)
        }
        notifyPropertyChanged(8)
        requestRebind()
    }
}
