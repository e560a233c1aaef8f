/*
 * Carries the source file path and the selected item for the artisan edit screen as a Parcelable,
 * written and read one field at a time.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan

import android.os.Parcel
import android.os.Parcelable

data class ArtisanEditFragmentBundle(
    val originalBitmapFilePath: String?,
    val selectedItem: String
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    // createFromParcel must read the fields back in this same order.
    parcel.writeString(originalBitmapFilePath)
    parcel.writeString(selectedItem)
  }

  companion object CREATOR : Parcelable.Creator<ArtisanEditFragmentBundle> {
    override fun createFromParcel(parcel: Parcel): ArtisanEditFragmentBundle {
      return ArtisanEditFragmentBundle(
          parcel.readString(),
          parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<ArtisanEditFragmentBundle?> {
      return arrayOfNulls(size)
    }
  }
}
