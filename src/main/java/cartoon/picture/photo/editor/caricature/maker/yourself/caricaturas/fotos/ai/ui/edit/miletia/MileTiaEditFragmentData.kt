/*
 * Carries the edit screen's arguments (an original bitmap path, a selected item id and a server
 * photo key) as a Parcelable with value equality. The three strings are written and read back in
 * one fixed order, so writeToParcel and the creator must keep that order in step.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia

import android.os.Parcel
import android.os.Parcelable

class MileTiaEditFragmentData(
    val originalBitmapPath: String,
    var selectedItemId: String,
    val serverPhotoKey: String
) : Parcelable {

    /**
     * Combines the three field hashes with the 31 multiplier over the same fields equals compares.
     * Because selectedItemId can be reassigned, the hash changes when it does, so an instance used
     * as a hash key should not be mutated.
     */
    override fun hashCode(): Int {
        var result = originalBitmapPath.hashCode()
        result = 31 * result + selectedItemId.hashCode()
        result = 31 * result + serverPhotoKey.hashCode()
        return result
    }

    override fun toString(): String {
        return "MileTiaEditFragmentData(originalBitmapPath=$originalBitmapPath, selectedItemId=${selectedItemId}, serverPhotoKey=${serverPhotoKey})"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MileTiaEditFragmentData) {
            return false
        }
        return originalBitmapPath == other.originalBitmapPath
                && selectedItemId == other.selectedItemId
                && serverPhotoKey == other.serverPhotoKey
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(originalBitmapPath)
        dest.writeString(selectedItemId)
        dest.writeString(serverPhotoKey)
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MileTiaEditFragmentData> = FragmentDataCreator()
    }

    class FragmentDataCreator : Parcelable.Creator<MileTiaEditFragmentData> {

        override fun createFromParcel(source: Parcel): MileTiaEditFragmentData {
            // Reads the strings in write order; a null string in the parcel makes the non-null
            // assertion throw.
            return MileTiaEditFragmentData(source.readString()!!, source.readString()!!,source.readString()!!)
        }

        override fun newArray(size: Int): Array<MileTiaEditFragmentData?> {
            return arrayOfNulls(size)
        }
    }
}
