package com.elvalia.gallerylib.data.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Turns on the gallery's face filter; minFacePortion bounds the face count a listed photo may have.
 */
@Parcelize
data class FaceDetectionConfig(val minFacePortion: Int) : Parcelable
