/*
 * Carries the result key and the saved image path into the share screen through its arguments,
 * with the parcel code written by hand.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share

import android.os.Parcel
import android.os.Parcelable

data class MelriVanShareFragmentRequest(
    val requestKey: String,
    val savedFilePath: String
) : Parcelable {

    /**
     * Write order must match the read order in createFromParcel, or the two fields come back
     * swapped.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(requestKey)
            writeString(savedFilePath)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the platform finds it as the static creator field Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<MelriVanShareFragmentRequest> {
        override fun createFromParcel(parcel: Parcel): MelriVanShareFragmentRequest {
            // Both reads throw on null; writeToParcel always writes two non-null strings.
            return MelriVanShareFragmentRequest(
                requestKey = parcel.readString()!!,
                savedFilePath = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MelriVanShareFragmentRequest?> {
            return arrayOfNulls(size)
        }
    }
}
