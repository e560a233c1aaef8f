/*
 * Draws a row of page-indicator dots along the bottom of a RecyclerView whose layout manager must
 * be a LinearLayoutManager, with one white dot marking the current page. The init block reads
 * sizes and colours from resources once. The drawing override works out the row geometry, paints
 * one inactive dot per adapter item, then turns the active child's scroll offset into an eased
 * progress and passes it to drawActiveDot, which slides the white dot between slots. The layout
 * direction decides whether slots are counted from the left end of the row or the right end.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View.LAYOUT_DIRECTION_LTR
import android.view.View.LAYOUT_DIRECTION_RTL
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import kotlin.math.max

class IndicatorItemDecoration(resources: Resources) : RecyclerView.ItemDecoration() {

    val indicatorHeight: Float
    val indicatorItemLength: Float
    val indicatorPadding: Float
    val interpolator: AccelerateDecelerateInterpolator
    val dotPaint: Paint
    val activeDotPaint: Paint

    init {
        val strokeWidth: Float
        // Dimensions are read as whole pixel sizes and stored as floats for Canvas drawing.
        indicatorHeight =
            resources.getDimensionPixelSize(R.dimen.indicatorHeight).toFloat()
        strokeWidth =
            resources.getDimensionPixelSize(R.dimen.indicatorStrokeWidth).toFloat()
        indicatorItemLength =
            resources.getDimensionPixelSize(R.dimen.indicatorItemLength).toFloat()
        indicatorPadding =
            resources.getDimensionPixelSize(R.dimen.indicatorPadding).toFloat()
        interpolator = AccelerateDecelerateInterpolator()
        dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.strokeWidth = strokeWidth
            color = resources.getColor(R.color.funny_shoot_on_bg_medium_color)
        }
        activeDotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.strokeWidth = strokeWidth
            color = Color.parseColor("#FFFFFF")
        }
    }

    /**
     * Runs on each redraw of the list. A missing adapter makes requireNotNull throw, and any
     * layout manager other than LinearLayoutManager fails the cast below.
     */
    override fun f(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {

        // Number of items
        val adapter = requireNotNull(parent.adapter)
        val itemCount = adapter.itemCount

        // Center the dots horizontally within the parent
        val totalLength = indicatorItemLength * itemCount
        // Gaps sit only between dots, so n dots need n-1 gaps; max keeps zero items from giving a
        // negative gap.
        val padding = indicatorPadding * max(0, (itemCount - 1)).toFloat()
        val indicatorTotalWidth = totalLength + padding
        // Example: parent width 100, 3 items, item length 10 and padding 6 give a total of 42, a
        // start of 29 and dot centres at 34, 50 and 66.
        val indicatorStartX = (parent.width - indicatorTotalWidth) / 2f
        // The dots' centre line lies indicatorHeight above the parent's bottom edge.
        val indicatorStartY = parent.height - indicatorHeight
        val rLeftStart = indicatorStartX + indicatorItemLength / 2f
        // This is the RTL anchor, one slot step past the last centre. With the example numbers it
        // is 71 + 5 + 6 = 82, so one step of 16 back lands on 66.
        val rLeftEnd = (parent.width + indicatorTotalWidth) / 2f + indicatorItemLength /
                2f + indicatorPadding

        // Draw all the dots
        var left = rLeftStart
        for (i in 0 until itemCount) {
            c.drawCircle(
                /* cx = */ left,
                /* cy = */ indicatorStartY,
                /* radius = */ indicatorItemLength / 2f,
                /* paint = */ dotPaint
            )
            left += indicatorItemLength + indicatorPadding
        }

        // We only draw an active dot if there is an active position
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val activePosition = layoutManager.P0()
        // With NO_POSITION, only the inactive dots are drawn.
        if (activePosition == RecyclerView.NO_POSITION) {
            return
        }

        // View of the active item
        val activeChild = layoutManager.r(activePosition) ?: return

        // Draw the active dot.
        val left2 = activeChild.left
        val width = activeChild.width
        // Progress is how far the active child has moved out to the left, as a fraction of its
        // width, eased by the interpolator. For example, left -50 and width 100 give 0.5, which
        // the interpolator maps to 0.5.
        val progress = interpolator.getInterpolation(left2 * -1 / width.toFloat())


        // Any layout direction value other than these two draws no active dot.
        when (parent.layoutDirection) {
            LAYOUT_DIRECTION_LTR -> {
                drawActiveDot(
                    c,
                    rLeftStart,
                    indicatorStartY,
                    activePosition,
                    progress,
                    LAYOUT_DIRECTION_LTR
                )
            }

            LAYOUT_DIRECTION_RTL -> {
                drawActiveDot(
                    c,
                    rLeftEnd,
                    indicatorStartY,
                    activePosition,
                    progress,
                    LAYOUT_DIRECTION_RTL
                )
            }
        }
    }

    /**
     * rLeftStart is the anchor: the first centre in LTR, or the RTL anchor past the last centre in
     * RTL.
     */
    fun drawActiveDot(
        canvas: Canvas,
        rLeftStart: Float,
        indicatorStartY: Float,
        activePosition: Int,
        progress: Float,
        layoutDir: Int,
    ) {
        // Draw the active dot
        val joinAmount = indicatorPadding * progress

        val paint = activeDotPaint

        val rLeft = when (layoutDir) {
            // In LTR, position p lies p slot steps right of the anchor. In RTL it lies p+1 steps
            // left of the end anchor, so position 0 falls on the rightmost dot (82 - 16 = 66 in
            // the example).
            LAYOUT_DIRECTION_LTR -> (indicatorItemLength + indicatorPadding) * activePosition
            else -> -(indicatorItemLength + indicatorPadding) * (activePosition + 1)
        }

        // With zero progress the dot sits exactly on its slot centre.
        when (progress) {
            0f -> {
                // Draw snapped active dot (no joining)
                canvas.drawCircle(
                    /* cx = */ rLeftStart + rLeft,
                    /* cy = */ indicatorStartY,
                    /* radius = */ indicatorItemLength / 2f,
                    /* paint = */ paint
                )
            }

            else -> {
                // Shift the active dot by the scroll progress, against the layout direction in RTL
                val rRight = (joinAmount + indicatorItemLength * progress) *
                        (if (layoutDir == LAYOUT_DIRECTION_LTR) 1 else -1) + (rLeftStart + rLeft)
                // The shift is progress times one full slot step (length plus padding). In the
                // example, progress 0.5 moves the dot 8 px, halfway to the neighbouring slot.
                canvas.drawCircle(
                    /* cx = */ rRight,
                    /* cy = */ indicatorStartY,
                    /* radius = */ indicatorItemLength / 2f,
                    /* paint = */ paint
                )
            }
        }
    }
}
