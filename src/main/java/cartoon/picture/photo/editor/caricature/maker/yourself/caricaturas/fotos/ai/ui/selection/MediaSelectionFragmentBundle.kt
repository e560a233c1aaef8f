/*
 * Carries the flow type and an optional selected item into the media selection screen as a
 * Parcelable, written and read in the same field order.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection

import android.os.Parcel
import android.os.Parcelable
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.FlowType

data class MediaSelectionFragmentBundle(
    val flowType: FlowType,
    val selectedItem: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // flowType is stored as its enum name and rebuilt with valueOf.
        out.writeString(flowType.name)
        out.writeString(selectedItem)
    }

    companion object CREATOR : Parcelable.Creator<MediaSelectionFragmentBundle> {

        /**
         * Reads the name first, then selectedItem, which may be null; a null or unknown name makes
         * !! or valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel): MediaSelectionFragmentBundle {
            return MediaSelectionFragmentBundle(
                flowType = FlowType.valueOf(parcel.readString()!!),
                selectedItem = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MediaSelectionFragmentBundle?> {
            return arrayOfNulls(size)
        }
    }
}
