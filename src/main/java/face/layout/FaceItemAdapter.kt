/*
 * Feeds a RecyclerView with face thumbnails that repeat in a loop. setItems copies the list,
 * getItemCount reports 240 times its length, and onBindViewHolder maps each position back to a
 * real item by modulo. Each bind copies the holder's config and item size onto the state, turns
 * its ratios into pixel margins and a square image size, and has Picasso load either the cartoon
 * or the normal resource, depending on the config's display type.
 */
package face.layout

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import app.databinding.FaceItemBinding
import com.elvalia.cartoonlib.R.layout as LayoutRes
import com.elvalia.cartoonlib.R.id as ResourceIds

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ComponentUtils

import com.elvalia.cartoonlib.ui.process.view.faces.FaceDisplayType
import com.elvalia.cartoonlib.ui.util.HeightSquareLayout
import com.squareup.picasso.Picasso

import kotlin.math.roundToInt

/**
 * Per face item adapter.
 */
class FaceItemAdapter(val adapterConfig: FaceAdapterConfig, val itemSize: Float) :
    RecyclerView.Adapter<FaceItemAdapter.FaceItemViewHolder>() {

    /**
     * The holder keeps the adapter's config and size so that onBindViewHolder can read both from
     * the holder it is given.
     */
    class FaceItemViewHolder(
        val binding: FaceItemBinding,
        val adapterConfig: FaceAdapterConfig,
        val itemSize: Float
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * The backing list is replaced as a whole by setItems and is never edited one item at a time.
     */
    val items = ArrayList<FaceViewState>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(itemViewStateList: List<FaceViewState>) {
        items.clear()
        items.addAll(itemViewStateList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // With 5 items this reports 1200 positions. An empty list reports 0, so the modulo in
        // onBindViewHolder is never reached with a zero divisor.
        return items.size * 240
    }

    override fun onBindViewHolder(holder: FaceItemViewHolder, position: Int) {

        // With 5 items, position 7 maps to index 2, so the same FaceViewState object serves many
        // positions.
        val item = items[position % items.size]

        // These writes change the shared state object, so its adapterConfig and scale hold
        // whatever the most recent bind set.
        item.adapterConfig = holder.adapterConfig
        item.scale = holder.itemSize

        with(holder.binding) {
            with(rootFaceItem) {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                // With scale 200, startMarginRatio 0.07692308 gives about 15.38, which rounds to a
                // 15 px start margin; endMarginRatio 0 gives no end margin.
                params.marginStart = (item.scale * item.startMarginRatio).roundToInt()
                params.marginEnd = (item.scale * item.endMarginRatio).roundToInt()
                layoutParams = params
            }

            with(imgFace) {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                // Width and height use the same product, which keeps the image square; ratio 0.5
                // at scale 200 gives 100 px.
                params.width = (item.scale * item.ratio).roundToInt()
                params.height = (item.scale * item.ratio).roundToInt()
                params.marginStart = (item.scale * item.imgStartMarginRatio).roundToInt()
                params.topMargin = (item.scale * item.imgTopMarginRatio).roundToInt()
                layoutParams = params
            }

            Picasso
                .get()
                .load(
                    when (item.adapterConfig?.faceDisplayType) {
                        FaceDisplayType.CARTOON -> {
                            item.faceLayoutItem.cartoonRes
                        }

                        // The config is nullable on the state, so null is listed here to make the
                        // when exhaustive, and it falls back to the normal image.
                        null, FaceDisplayType.NORMAL -> {
                            item.faceLayoutItem.normalRes
                        }
                    }
                )
                .into(imgFace)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaceItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.cartoonlib_layout_faces_item, parent, false)

        // If the inflated layout lacks the image view, this throws a NullPointerException that
        // names the missing resource.
        val imgFace = ComponentUtils.findChildViewById(ResourceIds.imgFace, view) as AppCompatImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(ResourceIds.imgFace)
            )

        // The inflated root must be a HeightSquareLayout; any other root type fails this cast with
        // a ClassCastException.
        val layout = view as HeightSquareLayout

        return FaceItemViewHolder(
            FaceItemBinding(layout, imgFace, layout),
            adapterConfig,
            itemSize
        )
    }

}
