/*
 * Carries three strings (a request key, an image path and an optional filter id) to the edit
 * screen as a Parcelable. writeToParcel and RequestCreator must read and write the fields in the
 * same order: key, path, then filter id. Equality and hashing use all three fields.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import android.os.Parcel
import android.os.Parcelable

class MelriVanEditFragmentRequest(
    val requestKey: String,
    val selectedImagePath: String,
    val selectedFilterId: String?
) : Parcelable {
    class RequestCreator : Parcelable.Creator<MelriVanEditFragmentRequest> {
        /**
         * Reads fields in the same order writeToParcel wrote them. The first two use !!, so a null
         * string in either slot throws NullPointerException instead of building a request.
         */
        override fun createFromParcel(parcel: Parcel): MelriVanEditFragmentRequest {
            return MelriVanEditFragmentRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(i: Int): Array<MelriVanEditFragmentRequest?> {
            return arrayOfNulls(i)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun hashCode(): Int {
        // Combines the three hashes with multiplier 31, and a null filter id adds 0. For example,
        // hashes 1 and 2 with a null filter give ((1*31)+2)*31+0 = 1023.
        return (((this.requestKey.hashCode() * 31) + this.selectedImagePath.hashCode()) * 31) + (this.selectedFilterId?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MelriVanEditFragmentRequest) {
            return false
        }
        val otherRequest: MelriVanEditFragmentRequest = other as MelriVanEditFragmentRequest
        if (this.requestKey != otherRequest.requestKey) {
            return false
        }
        if (this.selectedImagePath != otherRequest.selectedImagePath) {
            return false
        }
        return this.selectedFilterId == otherRequest.selectedFilterId
    }

    override fun toString(): String {
        return "MelriVanEditFragmentRequest(requestKey=" + this.requestKey + ", selectedImagePath=" + this.selectedImagePath + ", selectedFilterId=" + this.selectedFilterId + ")"
    }

    /**
     * The write order here defines the read order in createFromParcel, so both must change
     * together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.requestKey)
        parcel.writeString(this.selectedImagePath)
        parcel.writeString(this.selectedFilterId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MelriVanEditFragmentRequest> = RequestCreator()
    }
}
