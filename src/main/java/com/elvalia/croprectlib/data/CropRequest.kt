/*
 * Parcelable crop options. CropRectClamper reads shouldCropBitmap from them. writeToParcel and
 * CREATOR share one field order: two booleans stored as ints, the ratio count, each ratio name,
 * the back-press flag, and then the optional rect.
 */
package com.elvalia.croprectlib.data

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio

data class CropRequest(
    val shouldCropBitmap: Boolean = true,
    val showDiscardDialog: Boolean = false,
    val includedAspectRatios: List<AspectRatio> = AspectRatio.values().toList(),
    val overrideBackPressed: Boolean = false,
    val bitmapCropRect: RectF? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (shouldCropBitmap) 1 else 0)
        parcel.writeInt(if (showDiscardDialog) 1 else 0)
        // Writing the count first tells the reader how many names follow and lets it presize the
        // list. An empty list writes just 0.
        parcel.writeInt(includedAspectRatios.size)
        includedAspectRatios.forEach { parcel.writeString(it.name) }
        parcel.writeInt(if (overrideBackPressed) 1 else 0)
        // A null rect is written as a null marker and read back as null.
        parcel.writeParcelable(bitmapCropRect, flags)
    }

    companion object CREATOR : Parcelable.Creator<CropRequest> {
        override fun createFromParcel(parcel: Parcel): CropRequest {
            // The first int holds shouldCropBitmap. Any nonzero value reads as true.
            val showSaveButton = parcel.readInt() != 0
            val showDiscardDialog = parcel.readInt() != 0
            val aspectRatioSize = parcel.readInt()
            val aspectRatios = ArrayList<AspectRatio>(aspectRatioSize)
            for (i in 0 until aspectRatioSize) {
                val aspectRatioName = parcel.readString()
                // A null name or an unrecognised one throws, so the writer and the reader must
                // share the same AspectRatio constants.
                aspectRatios.add(AspectRatio.valueOf(aspectRatioName!!))
            }

            // The unnamed aspectRatios argument is accepted only because it sits in its declared
            // third position.
            return CropRequest(
                shouldCropBitmap = showSaveButton,
                showDiscardDialog = showDiscardDialog,
                aspectRatios,
                overrideBackPressed = parcel.readInt() != 0,
                bitmapCropRect = parcel.readParcelable(
                    CropRequest::class.java.classLoader
                )
            )
        }

        override fun newArray(size: Int): Array<CropRequest?> {
            return arrayOfNulls(size)
        }
    }
}
