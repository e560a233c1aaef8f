/*
 * Draws a centred row of page-indicator dots near the bottom of a RecyclerView, plus a white dot
 * that slides between them as the list scrolls. All sizes are read once from dimension resources
 * at construction. onDrawOver draws the grey dots, finds the first visible item through the
 * LinearLayoutManager and turns how far that item has scrolled off into an eased progress value.
 * drawActiveDot then places the white dot from a start point that depends on layout direction,
 * shifting it by that fraction of one dot-plus-gap step.
 */
package app.gallery.indicator

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.dialogslib.R.dimen as Dimens

internal class IndicatorDecoration(resources: Resources) :
    RecyclerView.ItemDecoration() {

    /**
     * Distance of the dots' centre line above the bottom edge of the list, in pixels.
     */
    private val indicatorHeight: Float =
        resources
            .getDimensionPixelSize(
                Dimens.dialogslibLanviTecSsPreviewIndicatorHeight
            ).toFloat()

    /**
     * Diameter of each dot; the radius drawn is half of this.
     */
    private val indicatorItemLength: Float =
        resources
            .getDimensionPixelSize(
                Dimens.dialogslibLanviTecSsPreviewIndicatorItemLength
            ).toFloat()

    /**
     * Gap between neighbouring dots; one step from centre to centre is this plus the item length.
     */
    private val indicatorPadding: Float =
        resources
            .getDimensionPixelSize(
                Dimens.dialogslibLanviTecSsPreviewIndicatorPadding
            ).toFloat()

    /**
     * Eases the raw scroll fraction so the active dot starts and ends its move slowly.
     */
    private val interpolator = AccelerateDecelerateInterpolator()

    private val inactivePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = resources.getDimensionPixelSize(
            Dimens.dialogslibLanviTecSsPreviewIndicatorStrokeWidth
        ).toFloat()
        color = Color.LTGRAY
    }

    private val activePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = resources.getDimensionPixelSize(
            Dimens.dialogslibLanviTecSsPreviewIndicatorStrokeWidth
        ).toFloat()
        color = Color.WHITE
    }

    override fun onDrawOver(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Requires an attached adapter; with zero items no dots are drawn, and the first visible
        // position below comes back as -1.
        val itemCount: Int = parent.adapter!!.itemCount

        // Row width is n dots plus n-1 gaps: 3 dots of 10 px with 5 px gaps give 30 + 10 = 40. The
        // coercion keeps zero items at 0 rather than minus one gap.
        val totalLength: Float =
            indicatorItemLength * itemCount + indicatorPadding *
                    (itemCount - 1).coerceAtLeast(0)

        // Centres the row: with a 200 px parent and the 40 px row this gives 80, so the dot
        // centres fall at 85, 100 and 115.
        val indicatorStartX: Float = (parent.width - totalLength) / 2f
        val indicatorPosY: Float = parent.height - indicatorHeight
        // RTL start point lies one step past the rightmost centre: (200 + 40) / 2 + 5 + 5 = 130,
        // and drawActiveDot subtracts 15 for position 0 to land on 115.
        val activeIndicatorStartX: Float =
            (parent.width + totalLength) / 2f + indicatorItemLength / 2f + indicatorPadding
        val cx: Float = indicatorItemLength / 2f

        var currentX: Float = indicatorStartX + cx

        // Every item gets a grey dot first, so the active dot is drawn over one of them.
        for (i in 0 until itemCount) {
            canvas.drawCircle(currentX, indicatorPosY, cx, inactivePaint)
            currentX += indicatorItemLength + indicatorPadding
        }

        // The cast throws unless the list uses a LinearLayoutManager or a subclass.
        val layoutManager: LinearLayoutManager =
            parent.layoutManager as LinearLayoutManager
        val activePosition: Int = layoutManager.findFirstVisibleItemPosition()
        if (activePosition == -1) {
            return
        }

        // The position can be valid while its view is not laid out yet; in that case no active dot
        // is drawn this frame.
        val activeChild: View = layoutManager.findViewByPosition(activePosition) ?: return
        val left: Int = activeChild.left
        val width: Int = activeChild.width

        // Scroll progress of the first visible item, used to slide the active dot.
        val progress: Float =
            interpolator.getInterpolation((left * -1 / width.toFloat()).toFloat())

        // The raw fraction is how far the first item has scrolled past the left edge: left -100 on
        // a 200 px item gives 0.5, which the interpolator keeps at 0.5. An active dot is drawn
        // only for LTR and RTL.
        when (parent.layoutDirection) {
            View.LAYOUT_DIRECTION_LTR -> {
                drawActiveDot(
                    canvas,
                    indicatorStartX + cx,
                    indicatorPosY,
                    activePosition,
                    progress, View.LAYOUT_DIRECTION_LTR
                )
            }

            View.LAYOUT_DIRECTION_RTL -> {
                drawActiveDot(
                    canvas,
                    activeIndicatorStartX,
                    indicatorPosY,
                    activePosition,
                    progress, View.LAYOUT_DIRECTION_RTL
                )
            }
        }
    }

    /**
     * In LTR the centre steps right from the first dot's centre. In RTL it steps left from a point
     * one step beyond the rightmost dot, so position p subtracts p + 1 steps.
     */
    private fun drawActiveDot(
        canvas: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        highlightPosition: Int,
        progress: Float,
        layoutDirection: Int
    ) {
        val itemWidth: Float = indicatorItemLength + indicatorPadding

        // At rest the white dot sits exactly on the grey dot of its position.
        if (progress == 0f) {
            val cx = if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                indicatorStartX + itemWidth * highlightPosition
            } else {
                indicatorStartX - itemWidth * (highlightPosition + 1)
            }
            canvas.drawCircle(
                cx,
                indicatorPosY,
                indicatorItemLength / 2f,
                activePaint
            )
        } else {
            // Moves toward the next item's dot: rightward in LTR and leftward in RTL.
            val direction: Int =
                if (layoutDirection == View.LAYOUT_DIRECTION_LTR) 1 else -1

            val cx = if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                indicatorStartX + itemWidth * highlightPosition
            } else {
                indicatorStartX - itemWidth * (highlightPosition + 1)
            }

            // A fraction of one step: progress 0.5 with a 15 px step shifts the dot by 7.5 px.
            val width: Float =
                indicatorPadding * progress + indicatorItemLength * progress

            canvas.drawCircle(
                cx + width * direction,
                indicatorPosY,
                indicatorItemLength / 2f,
                activePaint
            )
        }
    }
}
