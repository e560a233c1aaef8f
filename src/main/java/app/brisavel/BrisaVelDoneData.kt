/*
 * Holds face-analysis results; -1 marks an unknown count or size, and inSampleSize defaults to 1.
 */
package app.brisavel

import android.graphics.RectF

data class BrisaVelDoneData(
    val numOfFaces: Int = -1,
    val originalBitmapWidth: Int = -1,
    val originalBitmapHeight: Int = -1,
    val unionRect: RectF? = null,
    val inSampleSize: Int = 1
)
