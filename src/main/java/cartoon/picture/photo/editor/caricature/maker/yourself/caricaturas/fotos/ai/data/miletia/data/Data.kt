/*
 * Parcelable holder for one photo key, written as a single string and read back in the same order.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.data

import android.os.Parcel
import android.os.Parcelable

data class Data(
    val photo_key: String
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(photo_key)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            // The non-null assertion throws if the parcel holds a null string where the key should
            // be.
            return Data(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }
}
