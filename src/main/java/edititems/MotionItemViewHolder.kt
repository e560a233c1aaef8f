package edititems

import androidx.recyclerview.widget.RecyclerView
import databinding.MotionItemBinding

class MotionItemViewHolder(
    val binding: MotionItemBinding,
    private val onClick: ((ColorItemViewState) -> Unit)?
) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // Clicks before the first bind are ignored because state is still null.
            state?.let { onClick?.invoke(it) }
        }
    }

    companion object {
        const val viewType = 0
    }

    var state: ColorItemViewState? = null
}
