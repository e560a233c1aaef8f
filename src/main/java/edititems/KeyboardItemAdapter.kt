/*
 * Shows a grid of item states, each as one of three cells: an icon loaded with Picasso, a static
 * color swatch, or an animated motion color. submitItems diffs the new list against the held copy
 * through ItemDiffCallback, swaps the list in, then sends the changes to RecyclerView.
 * getItemViewType picks 0, 1 or 2 from the state class and its color data. onCreateViewHolder
 * inflates and checks the matching layout, and onBindViewHolder fills that holder from the state
 * at its position. The onItemClick handler is handed to each holder when it is created.
 */
package edititems

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ComponentUtils
import cartoonlib.R
import app.colorstyle.model.GradientColor
import app.colorstyle.model.MotionColor
import app.colorstyle.model.NoColorData
import app.colorstyle.model.SingleColor
import com.google.android.material.imageview.ShapeableImageView
import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData
import com.elvalia.cartoonlib.ui.edit.view.MotionColorView
import com.elvalia.cartoonlib.ui.util.WidthSquareLayout
import com.squareup.picasso.Picasso
import databinding.ColorItemBinding
import databinding.IconItemBinding
import databinding.MotionItemBinding
import androidx.core.content.ContextCompat

internal class KeyboardItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own copy of the states; submitItems replaces its contents and every
     * position-based method reads it.
     */
    private val items = ArrayList<ItemViewState<BaseDrawData>>()

    init {
        // Stable ids let RecyclerView keep views matched to items across updates. RecyclerView
        // throws if this flag changes while an observer is attached, so it is set in the
        // constructor.
        setHasStableIds(true)
    }

    /**
     * Read only in onCreateViewHolder and passed to each new holder, so it must be set before
     * holders are created; later changes do not reach holders that already exist.
     */
    var onItemClick: ((ItemViewState<BaseDrawData>) -> Unit)? = null

    fun submitItems(items: List<ItemViewState<BaseDrawData>>) {
        // The diff must run against the old contents before they are cleared. Computed after the
        // clear, it would compare against an empty list and report every item as inserted. The
        // calculation runs on the calling thread.
        val result = DiffUtil.calculateDiff(ItemDiffCallback(this.items, items))

        this.items.clear()
        this.items.addAll(items)

        // Dispatched after the swap, so when RecyclerView acts on the notify calls and rebinds, it
        // reads the new data.
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        val item = items[position]
        // Combines categoryId and itemId with + and hashes the result, so the id follows the same
        // pair that ItemDiffCallback uses to match items.
        return (item.categoryId + item.itemId).hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // 0 is an icon cell, 1 a static color swatch and 2 an animated color. A ColorItemViewState
        // goes to 2 only when its color data is MotionColor, and any other state class throws.
        return when (val item = items[position]) {
            is IconItemViewState -> 0
            is ColorItemViewState -> {
                when (item.drawData.colorData) {
                    is MotionColor -> 2
                    else -> 1
                }
            }
            else -> throw IllegalStateException("Item type not found $item")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IconItemViewHolder) {
            // The cast holds because an IconItemViewHolder is only created for view type 0, which
            // is given only to IconItemViewState.
            val item = items[position] as IconItemViewState
            holder.item = item
            holder.binding.apply {
                // Each flag maps to VISIBLE or GONE, so hidden overlays take no layout space.
                viewSelectedItemOutsideBorder.visibility = if (item.isSelected) View.VISIBLE else View.GONE
                viewSelectedItemInnerBorder.visibility = if (item.isSelected) View.VISIBLE else View.GONE
                itemProgressBarHolder.visibility = if (item.isLoading) View.VISIBLE else View.GONE
                itemErrorIcon.visibility = if (item.isError) View.VISIBLE else View.GONE
                imgItemProIcon.visibility = if (item.isPro) View.VISIBLE else View.GONE

                val iconUrl = item.iconUrl
                if (iconUrl.startsWith("http")) {
                    Picasso.get()
                        .load(iconUrl)
                        .placeholder(R.drawable.cartoonlib_icon_item_placeholder)
                        .into(imgItemIcon)
                } else {
                    Picasso.get()
                        .load("${"file:///android_asset/"}$iconUrl")
                        .placeholder(R.drawable.cartoonlib_icon_item_placeholder)
                        .into(imgItemIcon)
                }
            }
        } else if (holder is ColorItemViewHolder) {
            val item = items[position] as ColorItemViewState
            holder.item = item
            holder.binding.apply {
                val colorData = item.drawData.colorData
                val context = root.context

                val background = when (colorData) {
                    is GradientColor -> {
                        // Angles map in 45-degree steps: 0 draws top to bottom, 90 right to left
                        // and 270 left to right. Any other value, such as 30 or 360, falls back to
                        // top-left to bottom-right, the same as 315.
                        val orientation = when (colorData.angle) {
                            0 -> GradientDrawable.Orientation.TOP_BOTTOM
                            45 -> GradientDrawable.Orientation.TR_BL
                            90 -> GradientDrawable.Orientation.RIGHT_LEFT
                            135 -> GradientDrawable.Orientation.BR_TL
                            180 -> GradientDrawable.Orientation.BOTTOM_TOP
                            225 -> GradientDrawable.Orientation.BL_TR
                            270 -> GradientDrawable.Orientation.LEFT_RIGHT
                            315 -> GradientDrawable.Orientation.TL_BR
                            else -> GradientDrawable.Orientation.TL_BR
                        }

                        // Each color string goes through Color.parseColor, which throws
                        // IllegalArgumentException on a string it cannot parse.
                        val colors = IntArray(colorData.colors.size)
                        colorData.colors.forEachIndexed { index, color ->
                            colors[index] = Color.parseColor(color)
                        }

                        GradientDrawable(orientation, colors).apply {
                            shape = GradientDrawable.RECTANGLE

                            // getDimensionPixelSize rounds the dimension to whole pixels before it
                            // becomes the float radius.
                            cornerRadius =
                                context.resources.getDimensionPixelSize(R.dimen.cartoonlib_color_item_corner_radius)
                                    .toFloat()
                        }
                    }

                    is SingleColor -> {
                        // The single color is repeated, so the two-stop gradient draws a flat fill
                        // with the same rounded corners as the gradient case.
                        GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            intArrayOf(Color.parseColor(colorData.color), Color.parseColor(colorData.color))
                        ).apply {
                            shape = GradientDrawable.RECTANGLE

                            cornerRadius =
                                context.resources.getDimensionPixelSize(R.dimen.cartoonlib_color_item_corner_radius)
                                    .toFloat()
                        }
                    }

                    is NoColorData -> {
                        ContextCompat.getDrawable(context, R.drawable.cartoonlib_ic_no_drop)
                    }

                    else -> {
                        // Other color types give null, which clears any background left on this
                        // reused view from an earlier binding.
                        null
                    }
                }

                viewColor.background = background
                viewSelectedItemOutsideBorder.visibility = if (item.isSelected) View.VISIBLE else View.GONE
                viewSelectedItemInnerBorder.visibility = if (item.isSelected) View.VISIBLE else View.GONE
            }
        } else if (holder is MotionItemViewHolder) {
            // Motion holders are only created for view type 2. The state here is therefore a
            // ColorItemViewState whose color data is MotionColor, so both casts hold.
            val state = items[position] as ColorItemViewState
            holder.state = state
            holder.binding.apply {
                viewMotion.setMotionColorData(state.drawData.colorData as MotionColor)

                viewSelectedItemOutsideBorder.visibility = if (state.isSelected) View.VISIBLE else View.GONE
                viewSelectedItemInnerBorder.visibility = if (state.isSelected) View.VISIBLE else View.GONE
            }
        } else {
            throw IllegalStateException("View holder type not found $holder")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Each branch inflates its layout without attaching it to the parent, because RecyclerView
        // attaches item views itself. It then looks up every required child before it builds the
        // binding.
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cartoonlib_icon_item, parent, false)

                // Holds the id being looked up, so a failed lookup reports the missing view
                var missingId = R.id.imgItemIcon
                val imgItemIcon = ComponentUtils.findChildViewById(missingId, view) as ShapeableImageView?
                if (imgItemIcon != null) {
                    missingId = R.id.imgItemProIcon
                    val imgItemProIcon = ComponentUtils.findChildViewById(missingId, view) as AppCompatImageView?
                    if (imgItemProIcon != null) {
                        missingId = R.id.itemErrorIcon
                        val itemErrorIcon = ComponentUtils.findChildViewById(missingId, view) as AppCompatImageView?
                        if (itemErrorIcon != null) {
                            missingId = R.id.itemProgressBar
                            // The progress bar is only checked for presence; the binding keeps its
                            // holder frame instead.
                            if ((ComponentUtils.findChildViewById(missingId, view) as ProgressBar?) != null) {
                                missingId = R.id.itemProgressBarHolder
                                val itemProgressBarHolder =
                                    ComponentUtils.findChildViewById(missingId, view) as FrameLayout?
                                if (itemProgressBarHolder != null) {
                                    missingId = R.id.viewSelectedItemInnerBorder
                                    val viewSelectedItemInnerBorder: View? =
                                        ComponentUtils.findChildViewById(missingId, view)
                                    if (viewSelectedItemInnerBorder != null) {
                                        missingId = R.id.viewSelectedItemOutsideBorder
                                        val viewSelectedItemOutsideBorder: View? =
                                            ComponentUtils.findChildViewById(missingId, view)
                                        if (viewSelectedItemOutsideBorder != null) {
                                            // The cast requires the root of the inflated layout to
                                            // be a WidthSquareLayout.
                                            val binding = IconItemBinding(
                                                view as WidthSquareLayout,
                                                imgItemIcon,
                                                imgItemProIcon,
                                                itemErrorIcon,
                                                itemProgressBarHolder,
                                                viewSelectedItemInnerBorder,
                                                viewSelectedItemOutsideBorder
                                            )

                                            return IconItemViewHolder(binding, onItemClick)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Reached only when a lookup returned null; getResourceName turns the failed id
                // into its resource name for the message.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cartoonlib_color_item, parent, false)

                // Holds the id being looked up, so a failed lookup reports the missing view
                var missingId = R.id.viewColor
                val viewColor: View? = ComponentUtils.findChildViewById(missingId, view)
                if (viewColor != null) {
                    missingId = R.id.viewSelectedItemInnerBorder
                    val viewSelectedItemInnerBorder: View? = ComponentUtils.findChildViewById(missingId, view)
                    if (viewSelectedItemInnerBorder != null) {
                        missingId = R.id.viewSelectedItemOutsideBorder
                        val viewSelectedItemOutsideBorder: View? = ComponentUtils.findChildViewById(missingId, view)
                        if (viewSelectedItemOutsideBorder != null) {
                            // Same checks as the icon branch, over three children: the swatch view
                            // and the two selection borders.
                            val binding = ColorItemBinding(
                                view as WidthSquareLayout,
                                viewColor,
                                viewSelectedItemInnerBorder,
                                viewSelectedItemOutsideBorder
                            )

                            return ColorItemViewHolder(binding, onItemClick)
                        }
                    }
                }

                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cartoonlib_motion_item, parent, false)

                // Holds the id being looked up, so a failed lookup reports the missing view
                var missingId = R.id.viewMotion
                // The nullable cast lets a missing view fall through to the exception below
                // instead of failing the cast.
                val viewMotion = ComponentUtils.findChildViewById(missingId, view) as MotionColorView?
                if (viewMotion != null) {
                    missingId = R.id.viewSelectedItemInnerBorder
                    val viewSelectedItemInnerBorder: View? = ComponentUtils.findChildViewById(missingId, view)
                    if (viewSelectedItemInnerBorder != null) {
                        missingId = R.id.viewSelectedItemOutsideBorder
                        val viewSelectedItemOutsideBorder: View? = ComponentUtils.findChildViewById(missingId, view)
                        if (viewSelectedItemOutsideBorder != null) {
                            val binding = MotionItemBinding(
                                view as WidthSquareLayout,
                                viewMotion,
                                viewSelectedItemInnerBorder,
                                viewSelectedItemOutsideBorder
                            )

                            return MotionItemViewHolder(binding, onItemClick)
                        }
                    }
                }

                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> {
                // getItemViewType only returns 0, 1 or 2, so any other value throws.
                throw  IllegalStateException("View type not found $viewType")
            }
        }
    }
}
