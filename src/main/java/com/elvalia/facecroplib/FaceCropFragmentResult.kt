/*
 * Two parcelable outcomes: ApplyClicked with a nullable file path, or CancelClicked with no data.
 */
package com.elvalia.facecroplib

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class FaceCropFragmentResult : Parcelable {

    @Parcelize
    data class ApplyClicked(val filePath: String?) : FaceCropFragmentResult()

    @Parcelize
    class CancelClicked : FaceCropFragmentResult()
}
