/*
 * Lays items out in a horizontal row and shrinks each child by how far its middle is from the
 * list's centre, recomputing the scales after every layout pass and every horizontal scroll.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

class ScalableLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {
    private val shrinkFactor = 0.1f
    private val scaleRadiusFactor = 2.0f

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        updateChildScales()
    }

    private fun updateChildScales() {
        val centerX = width / 2f
        // This is the distance beyond which children shrink no further; with a factor of 2 it
        // equals the full width.
        val limitingRadius = centerX * scaleRadiusFactor

        for (i in 0 until childCount) {
            val child = getChildAt(i)!!
            // Middle of the child including its item decorations
            val childMiddle = (child.right.plus(getRightDecorationWidth(child))
                .plus(child.left - getLeftDecorationWidth(child))) / 2.0f

            val distFromCenterX = abs(centerX - childMiddle)
            val clippedDistFromCenterX = min(limitingRadius, distFromCenterX)

            val shrinkRatio = clippedDistFromCenterX / limitingRadius / 1f
            // The scale falls linearly from 1 at the centre to 0.9 at the radius; for example,
            // width 1000 gives a radius of 1000, so a child 250 px off-centre gets 1 - 0.1 * 0.25
            // = 0.975.
            val scaleFactor = 1f - shrinkFactor * shrinkRatio

            child.scaleX = scaleFactor
            child.scaleY = scaleFactor
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        if (orientation == HORIZONTAL) {
            updateChildScales()
        }
        return scrolled
    }
}
