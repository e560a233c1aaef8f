/*
 * Binds one style list item so that its label, label background, text colour and indicator follow
 * the option's selected flag. A pro badge follows the style's availability type, and the image
 * corners are rounded. setMainOption stores the option, ORs bit 1 into mDirtyFlags, notifies the
 * change and requests a rebind. executeBindings snapshots and clears the flags, recomputes all
 * label and badge values when mask 3 is met, and sets the corner radius only on bit 2. The
 * constructor and invalidateAll set bit 2, so the first pass does both.
 */
package app.databinding2

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.main.StyleItemViewState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.japper.model.AvailableType
import com.google.android.material.imageview.ShapeableImageView
import shape.CornerRadiusBindingAdapter

class StyleItemBinding : ArtisanMainBinding {

    /**
     * Bit 1 marks mainOption and bit 2 a full pass; the constructor replaces the start value with
     * 2.
     */
    var mDirtyFlags: Long = -1
    val frameContainer: FrameLayout
    val labelText: AppCompatTextView
    val indicatorView: View
    val proBadge: AppCompatImageView

    /**
     * No id map is passed, so mapBindings finds all 5 slots through their tags.
     */
    constructor(root: View) :
            this(root, mapBindings(null, root, 5, null, null)) {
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
        this.proBadge = bindings[4] as AppCompatImageView
        this.proBadge.setTag(null)
        setRootTag(root)
        run {
            synchronized(this) { mDirtyFlags = 2 }
        }
        requestRebind()
    }

    /**
     * Example: a selected option whose style has AvailableType.PRO gets the active background and
     * the selected text colour, with indicator and proBadge both View.VISIBLE. A null option
     * leaves the text null and the colour 0, which is transparent, and leaves both of those views
     * at 0, which is View.VISIBLE.
     */
    override fun executeBindings() {
        var localMdirtyFlags = 0L

        synchronized(this) {
            localMdirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }

        val mainOption = mMainOption
        val longArraySatisfy = (localMdirtyFlags and 3) != 0L

        var androidxDatabindingViewDataBindingSafeUnboxint5 = 0
        var internalCallMainOptionGetSelectedAndroidDatabindingViewDataBindingSafeUnboxint6 = 0
        var mainOptionEditStyleLabelAndroidDatabindingViewDataBindingSafeUnboxint8: String? = null
        var drawableFromEndDrawable: Drawable? = null
        var colorFromIntColor = 0

        if (longArraySatisfy && mainOption != null) {
            val context = root.context
            drawableFromEndDrawable =
                if (mainOption.selected)
                    androidx.core.content.ContextCompat.getDrawable(
                        context,
                        R.drawable.bg_style_text_active
                    )
                else androidx.core.content.ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_style_text_passive
                )

            internalCallMainOptionGetSelectedAndroidDatabindingViewDataBindingSafeUnboxint6 =
                if (mainOption.selected) View.VISIBLE
                else View.GONE

            val context3 = root.context
            colorFromIntColor =
                if (mainOption.selected)
                    androidx.core.content.ContextCompat.getColor(
                        context3,
                        R.color.edit_item_selected_text_color
                    )
                else androidx.core.content.ContextCompat.getColor(
                    context3,
                    R.color.edit_item_unselected_text_color
                )

            // Any type other than AvailableType.PRO hides the badge, whatever the selected flag
            // is.
            androidxDatabindingViewDataBindingSafeUnboxint5 =
                if (mainOption.editStyle.availableType == AvailableType.PRO)
                    View.VISIBLE
                else View.GONE

            mainOptionEditStyleLabelAndroidDatabindingViewDataBindingSafeUnboxint8 =
                mainOption.editStyle.label
        }

        val longArraySatisfy2 = (localMdirtyFlags and 2L) != 0L

        // Runs only on a full pass, so a new mainOption never reapplies the corner radius.
        if (longArraySatisfy2) {
            val imageView = this.imageView
            CornerRadiusBindingAdapter.setCornerRadius(
                imageView,
                imageView.resources.getDimension(R.dimen.styleItemCornerRadius)
            )
        }

        // Also runs for a null mainOption, writing the defaults set above.
        if (localMdirtyFlags and 3 != 0L) {
            this.labelText.setBackground(drawableFromEndDrawable)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, mainOptionEditStyleLabelAndroidDatabindingViewDataBindingSafeUnboxint8)

            this.labelText.setTextColor(colorFromIntColor)

            this.indicatorView.setVisibility(internalCallMainOptionGetSelectedAndroidDatabindingViewDataBindingSafeUnboxint6)
            this.proBadge.setVisibility(androidxDatabindingViewDataBindingSafeUnboxint5)
        }
    }

    /**
     * Bit 2 alone meets mask 3, so this redoes both the corner radius and the item values.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2
        }
        requestRebind()
    }

    /**
     * Always false; the option is set only through setMainOption.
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

    override fun setMainOption(mainOption: StyleItemViewState?) {
        this.mMainOption = mainOption
        synchronized(this) {
            mDirtyFlags = mDirtyFlags.or(1L)
        }
        notifyPropertyChanged(8)
        requestRebind()
    }
}
