/*
 * Binds screenshot resource ids to rounded image items and loads each one with Picasso. The owner
 * fills ssDataList directly and calls notifyDataSetChanged itself. The click callback is handed to
 * each view holder when it is created, so it has to be set before the first holders are made.
 */
package com.elvalia.dialogslib.lanvitec.ui.main

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ShapeLanviTecBinding
import app.util.BindingInflater.inflate
import com.elvalia.dialogslib.R.dimen as ResourceDimens
import com.elvalia.dialogslib.R.layout as DialogsLibLayouts
import com.squareup.picasso.Picasso

class SSAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read only in onCreateViewHolder, so replacing it later doesn't change holders that already
     * exist.
     */
    var onItemClickListener: ((Int) -> Unit)? = null

    val ssDataList = ArrayList<SSData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SSViewHolder(onItemClickListener, inflate(parent, DialogsLibLayouts.dialogslib_item_cross_promo_ss))
    }

    override fun getItemCount() = ssDataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates SSViewHolder.
        holder as SSViewHolder
        ssDataList[position].let {
            Picasso.get()
                .load(it.drawableResId)
                .into(holder.binding.promoImage)
        }
    }

    class SSViewHolder(
        onItemClickListener: ((Int) -> Unit)?,
        val binding: ShapeLanviTecBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Corner rounding and the click listener are set up once per holder, not on every bind.
         * The listener keeps the holder so it can read the position at click time rather than at
         * bind time.
         */
        init {
            binding.promoImage.let {
                it.shapeAppearanceModel = it.shapeAppearanceModel
                    .toBuilder()
                    .setAllCornerSizes(
                        itemView.context.resources.getDimensionPixelSize(
                            ResourceDimens.dialogslibLanviTecAppIconCornerRadius
                        ).toFloat()
                    )
                    .build()
                it.setOnClickListener(SSItemClickListener(onItemClickListener, this))
            }
        }
    }
}
