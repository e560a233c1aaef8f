/*
 * Carries three optional paywall launch values between Android components by flattening them into
 * a Parcel and rebuilding them. writeToParcel and createFromParcel must handle the fields in the
 * same order (origin, event-name text, app data), since a Parcel is read back by position.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.cartoonlib.core.data.ToonAppData

data class PurchaseFragmentBundle(
    val purchaseLaunchOrigin: PurchaseLaunchOrigin? = null,
    val extraLaunchInfoForEventName: String? = null,
    val toonAppData: ToonAppData? = null
) : Parcelable {

    /**
     * Any field may be null; writeParcelable and writeString record the null so the read side
     * restores it as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(purchaseLaunchOrigin, flags)
        parcel.writeString(extraLaunchInfoForEventName)
        parcel.writeParcelable(toonAppData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PurchaseFragmentBundle> {
        override fun createFromParcel(parcel: Parcel): PurchaseFragmentBundle {
            // Reads with this class's class loader so the nested Parcelable types can be resolved.
            return PurchaseFragmentBundle(
                parcel.readParcelable(PurchaseFragmentBundle::class.java.classLoader),
                parcel.readString(),
                parcel.readParcelable(PurchaseFragmentBundle::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<PurchaseFragmentBundle?> {
            return arrayOfNulls(size)
        }
    }
}
