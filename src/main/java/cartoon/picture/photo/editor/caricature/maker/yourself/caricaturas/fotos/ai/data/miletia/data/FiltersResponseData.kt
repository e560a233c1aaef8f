/*
 * Parcelable wrapper for an optional Data, where an int flag of 0 or 1 comes first and the reader
 * uses it to decide whether Data follows.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.data

import android.os.Parcel
import android.os.Parcelable

data class FiltersResponseData(
    val data: Data?
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag marks whether data follows
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Data's key is written directly after the flag, which is the order createFromParcel
            // reads it.
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FiltersResponseData> {
        override fun createFromParcel(parcel: Parcel): FiltersResponseData {
            return FiltersResponseData(
                if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<FiltersResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
