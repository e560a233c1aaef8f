/*
 * View state with nullable width and height, sample size 1 and Conditions.NONE by default.
 */
package app.cropstate

import com.elvalia.facecroplib.Conditions

data class FaceCropFragmentViewState(
    val widthValue: Float? = null,
    val heightValue: Float? = null,
    val inSampleSize: Int = 1,
    val conditions: Conditions = Conditions.NONE
)
