/*
 * Shows one full-size page per SSData in items. Each bind asks Picasso to load that entry's
 * drawableResId into the promoImage view of the inflated preview layout.
 */
package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LanviTecBinding
import app.util.BindingInflater
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.lanvitec.ui.main.SSData
import com.squareup.picasso.Picasso

/**
 * Full-size pages of the cross-promo screenshots.
 */
class SSPreviewAdapter : RecyclerView.Adapter<SSPreviewAdapter.SSPreviewViewHolder>() {

    /**
     * Callers fill this list directly, and the adapter never calls a notify method. A caller that
     * changes the list after it is attached must notify the adapter itself.
     */
    val items = ArrayList<SSData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SSPreviewViewHolder =
        SSPreviewViewHolder(BindingInflater.inflate(parent, R.layout.dialogslib_item_cross_promo_preview_ss))

    /**
     * The page count is the list size, so an empty list shows no pages.
     */
    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: SSPreviewViewHolder, position: Int) {
        // Picasso loads the image asynchronously. Rebinding a recycled holder starts a new request
        // into the same ImageView.
        Picasso.get()
            .load(items[position].drawableResId)
            .into(holder.binding.promoImage)
    }

    class SSPreviewViewHolder(val binding: LanviTecBinding) : RecyclerView.ViewHolder(binding.root)
}
