/*
 * Bundles an edit mode, an image path, watermark settings, an optional deeplink, eraser result and
 * edit-view data, and several flags into one Parcelable. writeToParcel and createFromParcel must
 * stay in lockstep. Enums travel as their names, booleans as 0/1 ints, and nested objects are
 * written inline through their own CREATOR. Each optional nested value is preceded by a 0/1
 * presence marker. Adding or reordering a field means changing both sides in exactly the same way,
 * or every later field is misread.
 */
package com.elvalia.cartoonlib.core.data

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.cartoonlib.ui.edit.view.editview.EditViewData
import com.elvalia.cartoonlib.ui.eraser.EraserResultData

data class ToonAppData(
    val editType: EditType,
    val imagePath: String,
    val watermarkData: WatermarkData,
    val deeplinkData: DeeplinkData?,
    val eraserResultData: EraserResultData?,
    val editViewData: EditViewData?,
    val interAdEnabled: Boolean,
    val saveDirectory: SaveDirectory,
    val applyWatermarkToResult: Boolean,
    val openShare: Boolean

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToonAppData> = object : Parcelable.Creator<ToonAppData> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                ToonAppData(
                    editType = EditType.valueOf(readString()!!),
                    imagePath = readString()!!,
                    watermarkData = WatermarkData.CREATOR.createFromParcel(this),
                    deeplinkData = run {
                        // A 0 marker means writeToParcel saw null and wrote nothing more for this
                        // field. Any other value means the nested object's fields follow.
                        if (readInt() == 0) null
                        else DeeplinkData.CREATOR.createFromParcel(this)
                    },
                    eraserResultData = run {
                        if (readInt() == 0) null
                        else EraserResultData.CREATOR.createFromParcel(this)
                    },
                    editViewData = readParcelable(ToonAppData::class.java.classLoader),
                    interAdEnabled = readInt() != 0,
                    saveDirectory = SaveDirectory.valueOf(readString()!!),
                    applyWatermarkToResult = readInt() != 0,
                    openShare = readInt() != 0
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ToonAppData?>(size)

        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            editType.name.let { writeString(it) }
            imagePath.let { writeString(it) }
            watermarkData.writeToParcel(this, flags)
            deeplinkData.run {
                if (this == null) writeInt(0) else {
                    writeInt(1)
                    writeToParcel(dest, flags)
                }
            }
            eraserResultData.run {
                if (this == null) writeInt(0) else {
                    writeInt(1)
                    writeToParcel(dest, flags)
                }
            }

            editViewData.let { writeParcelable(it, flags) }

            // True is written as 1 and false as 0. Reading treats any nonzero int as true.
            if (interAdEnabled) writeInt(1)
            else writeInt(0)


            saveDirectory.name.let { writeString(it) }


            if (applyWatermarkToResult) writeInt(1)
            else writeInt(0)

            if (openShare) writeInt(1)
            else writeInt(0)
        }
    }


}
