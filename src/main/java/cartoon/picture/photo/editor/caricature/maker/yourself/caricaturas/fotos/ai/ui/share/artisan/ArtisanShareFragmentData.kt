/*
 * Carries the edited image's path, size, opacity level and crop flag into the share screen. It
 * writes them to a Parcel field by field, and the CREATOR companion rebuilds them with the
 * secondary constructor. It also turns them into the analytics payload the share screen logs.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan

import android.os.Parcel
import android.os.Parcelable
import app.share.event.ShareEventsData

data class ArtisanShareFragmentData(
    val editedServerBitmapFilePath: String?,
    val editedBitmapWidth: Int,
    val editedBitmapHeight: Int,
    val opacityLevel: Int,
    val isPhotoCropped: Boolean
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(editedServerBitmapFilePath)
        parcel.writeInt(editedBitmapWidth)
        parcel.writeInt(editedBitmapHeight)
        parcel.writeInt(opacityLevel)
        // The Boolean is written as the int 1 or 0, and the constructor reads any nonzero int as
        // true. The five writes must stay in the same order as the constructor's reads.
        parcel.writeInt(if (isPhotoCropped) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ArtisanShareFragmentData> {
        override fun createFromParcel(parcel: Parcel): ArtisanShareFragmentData {
            return ArtisanShareFragmentData(parcel)
        }

        override fun newArray(size: Int): Array<ArtisanShareFragmentData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * opacityLevel is reported as applyAmount, and hasMiniImage is always null here.
     */
    fun toAnalyticsParams() = ShareEventsData(
        applyAmount = opacityLevel,
        isPhotoCropped = isPhotoCropped,
        hasMiniImage = null,
        width = editedBitmapWidth,
        height = editedBitmapHeight
    )
}
