/*
 * Carries an edited picture's file paths, pixel size and mini-image flag between components as a
 * Parcelable, and turns the size and flag into share-event data. The parcel writer and CREATOR
 * handle the five fields in one fixed order, so the two must change together.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia

import android.os.Parcel
import android.os.Parcelable
import app.share.event.ShareEventsData

data class MileTiaShareFragmentData(
    val hasMiniImage: Boolean,
    val editedBitmapWidth: Int,
    val originalBitmapPath: String,
    val editedBitmapHeight: Int,
    val editedBitmapFilePath: String
) : Parcelable {

    /**
     * Copies only the size and mini-image flag; applyAmount and isPhotoCropped are left null and
     * neither path is passed on.
     */
    fun toSaveData(): ShareEventsData {
        return ShareEventsData(
            applyAmount = null,
            isPhotoCropped = null,
            hasMiniImage = hasMiniImage,
            width = editedBitmapWidth,
            height = editedBitmapHeight
        )
    }

    // Hashes and prints the fields in parcel order, not constructor order
    override fun hashCode(): Int {
        // Each step multiplies by 31 before adding the next field's hash, so swapping two fields
        // changes the result.
        var result = originalBitmapPath.hashCode()
        result = result * 31 + editedBitmapFilePath.hashCode()
        result = result * 31 + editedBitmapWidth.hashCode()
        result = result * 31 + editedBitmapHeight.hashCode()
        result = result * 31 + hasMiniImage.hashCode()
        return result
    }

    override fun toString(): String {
        return "MileTiaShareFragmentData(originalBitmapPath=" + originalBitmapPath +
            ", editedBitmapFilePath=" + editedBitmapFilePath +
            ", editedBitmapWidth=" + editedBitmapWidth +
            ", editedBitmapHeight=" + editedBitmapHeight +
            ", hasMiniImage=" + hasMiniImage + ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(originalBitmapPath)
            writeString(editedBitmapFilePath)
            writeInt(editedBitmapWidth)
            writeInt(editedBitmapHeight)
            // The flag travels as an int; the reader treats any nonzero value as true.
            writeInt(if (hasMiniImage) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MileTiaShareFragmentData> =
            object : Parcelable.Creator<MileTiaShareFragmentData> {

                // Reads in exactly the order writeToParcel writes; the !! throws if a path slot
                // holds null.
                override fun createFromParcel(parcel: Parcel): MileTiaShareFragmentData {
                    return MileTiaShareFragmentData(
                        originalBitmapPath = parcel.readString()!!,
                        editedBitmapFilePath = parcel.readString()!!,
                        editedBitmapWidth = parcel.readInt(),
                        editedBitmapHeight = parcel.readInt(),
                        hasMiniImage = parcel.readInt() != 0,
                    )
                }

                override fun newArray(size: Int): Array<MileTiaShareFragmentData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
