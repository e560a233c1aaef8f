/*
 * Pairs the selected aspect ratio with optional crop size input for display.
 */
package crop

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio

import cropsize.CropSizeInput

data class CropFragmentViewState(val aspectRatio: AspectRatio, val sizeInputData: CropSizeInput?)
