/*
 * Carries the horizontal list that the section detail screen shows, so it can travel in a Bundle.
 * Writing stores the list as a nested Parcelable, and CREATOR reads it back with the list class's
 * class loader.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.sectiondetail

import android.os.Parcel
import android.os.Parcelable
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData

data class SectionDetailFragmentRequest(
    val list: HomePageData.SectionItem.HorizontalList
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(outPath: Parcel, flags: Int) {
        outPath.writeParcelable(list, flags)
    }

    class RequestCreator : Parcelable.Creator<SectionDetailFragmentRequest> {
        /**
         * This throws a NullPointerException if the parcel holds no list, because the read value
         * is asserted non-null.
         */
        override fun createFromParcel(inPath: Parcel): SectionDetailFragmentRequest {
            return SectionDetailFragmentRequest(
                inPath.readParcelable(HomePageData.SectionItem.HorizontalList::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<SectionDetailFragmentRequest?> {
            // The returned array is filled with nulls and sized as requested.
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SectionDetailFragmentRequest> = RequestCreator()
    }
}
