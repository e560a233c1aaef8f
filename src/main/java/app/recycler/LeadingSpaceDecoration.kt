/*
 * Item decoration that gives only the item at adapter position 0 a negative left offset; items
 * without a position and all other items keep their offsets unchanged.
 */
package app.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

internal class LeadingSpaceDecoration(
    private val spacing: Float
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val pos = parent.getChildAdapterPosition(view)

        if (pos != RecyclerView.NO_POSITION) {
            if (pos == 0) {
                // The negative left offset pulls the first item leftward; a spacing of 12.6 rounds
                // to a left offset of -13.
                outRect.set(
                    -spacing.roundToInt(),
                    0,
                    0,
                    0
                )
            }
        }
    }
}
