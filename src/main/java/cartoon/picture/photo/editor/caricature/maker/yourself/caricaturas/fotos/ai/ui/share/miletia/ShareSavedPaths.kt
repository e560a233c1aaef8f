/*
 * Parcelable holder for one nullable saved-image path, written to and read from a Parcel as a
 * single string.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia

import android.os.Parcel
import android.os.Parcelable

data class ShareSavedPaths(val imageSavedPath: String?) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString())

    /**
     * A null path and an empty path both count as no path.
     */
    fun hasImagePath() = imageSavedPath.isNullOrEmpty().not()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageSavedPath)
    }

    override fun describeContents() = 0

    /**
     * Named CREATOR so that Android's Parcelable machinery can find it; reading mirrors the single
     * writeString.
     */
    companion object CREATOR : Parcelable.Creator<ShareSavedPaths> {
        override fun createFromParcel(parcel: Parcel) = ShareSavedPaths(parcel)

        override fun newArray(size: Int) = arrayOfNulls<ShareSavedPaths?>(size)
    }
}
