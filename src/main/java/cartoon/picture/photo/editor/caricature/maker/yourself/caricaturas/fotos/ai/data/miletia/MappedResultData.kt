/*
 * Pairs a filtered bitmap with the item and filter ids it belongs to so it can travel through a
 * Parcel. writeToParcel writes itemId, filterId, then bitmap, and CREATOR.createFromParcel reads
 * them back in that same order, so a change to one side must be mirrored on the other. Equality
 * stays the data-class default over all three properties.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class MappedResultData(
    val bitmap: Bitmap?,
    val itemId: String,
    val filterId: String
) : Parcelable {

    // Hashed and printed in itemId, filterId, bitmap order
    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + filterId.hashCode()
        result = 31 * result + (bitmap?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MappedResultData(itemId=" + itemId + ", filterId=" + filterId + ", bitmap=" + bitmap + ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(itemId)
            writeString(filterId)
            writeParcelable(bitmap, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<MappedResultData> {
        override fun createFromParcel(parcel: Parcel): MappedResultData {
            with(parcel) {
                // The !! throws if the parcel holds a null string in either id slot, while a null
                // bitmap is read back as null and passed through.
                val itemId = readString()!!
                val filterId = readString()!!
                // This class's own class loader is used to find the Bitmap creator when reading
                // the parcel.
                val bitmap = readParcelable<Bitmap>(MappedResultData::class.java.classLoader)
                return MappedResultData(
                    bitmap,
                    itemId,
                    filterId
                )
            }
        }

        override fun newArray(size: Int): Array<MappedResultData?> {
            return arrayOfNulls(size)
        }
    }
}
