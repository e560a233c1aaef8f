/*
 * Defines the closed set of outcomes the edit screen can report, each one a Parcelable so it can
 * travel in a Bundle. ApplyClicked and ProRequired write one string and read it back with !!,
 * which throws if the slot holds null. ProBoostClicked, ReplaceMediaClicked and BackClicked carry
 * no data. Each writes the int 1 and its creator reads it and discards it, so reads stay aligned
 * with writes. The two data objects return their single instance on read, so identity and ==
 * survive a round trip.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import android.os.Parcel
import android.os.Parcelable

sealed class MelriVanEditFragmentResult : Parcelable {
    /**
     * Equality and hashCode depend only on savedFilePath, so two results pointing at the same file
     * are equal.
     */
    class ApplyClicked(val savedFilePath: String) : MelriVanEditFragmentResult() {
        class ApplyClickedCreator : Parcelable.Creator<ApplyClicked> {
            override fun createFromParcel(parcel: Parcel): ApplyClicked = ApplyClicked(parcel.readString()!!)

            override fun newArray(i: Int): Array<ApplyClicked?> = arrayOfNulls(i)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeString(savedFilePath)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ApplyClicked) return false
            if (savedFilePath != other.savedFilePath) return false
            return true
        }

        override fun hashCode(): Int = savedFilePath.hashCode()

        override fun toString(): String = "ApplyClicked(savedFilePath=$savedFilePath)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ApplyClicked> = ApplyClickedCreator()
        }
    }

    /**
     * This type does not override equals, so each unparcelled instance is distinct and compares by
     * identity.
     */
    class ProBoostClicked : MelriVanEditFragmentResult() {
        class ProBoostClickedCreator : Parcelable.Creator<ProBoostClicked> {
            override fun createFromParcel(parcel: Parcel): ProBoostClicked {
                // Consumes the placeholder int written by writeToParcel. The value is ignored, and
                // the read only keeps the parcel position matched to the write.
                parcel.readInt()
                return ProBoostClicked()
            }

            override fun newArray(i: Int): Array<ProBoostClicked?> {
                return arrayOfNulls(i)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProBoostClicked> = ProBoostClickedCreator()
        }
    }

    /**
     * Being a data class, its equals, hashCode and toString are generated from itemId.
     */
    data class ProRequired(val itemId: String) : MelriVanEditFragmentResult() {
        class ProRequiredCreator : Parcelable.Creator<ProRequired> {
            override fun createFromParcel(parcel: Parcel): ProRequired {
                return ProRequired(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ProRequired?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeString(itemId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProRequired> = ProRequiredCreator()
        }
    }

    data object ReplaceMediaClicked : MelriVanEditFragmentResult() {
        class ReplaceMediaClickedCreator : Parcelable.Creator<ReplaceMediaClicked> {
            override fun createFromParcel(parcel: Parcel): ReplaceMediaClicked {
                parcel.readInt()
                // Returns the existing singleton instead of a new object, so a result read from a
                // parcel is identical to ReplaceMediaClicked.
                return ReplaceMediaClicked
            }

            override fun newArray(i: Int): Array<ReplaceMediaClicked?> {
                return arrayOfNulls(i)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ReplaceMediaClicked> = ReplaceMediaClickedCreator()
    }

    data object BackClicked : MelriVanEditFragmentResult() {
        class BackClickedCreator : Parcelable.Creator<BackClicked> {
            override fun createFromParcel(parcel: Parcel): BackClicked {
                parcel.readInt()
                // Like ReplaceMediaClicked, this reads and discards the placeholder int and
                // returns the singleton, so BackClicked compares equal after parcelling.
                return BackClicked
            }

            override fun newArray(size: Int): Array<BackClicked?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BackClicked> = BackClickedCreator()
    }
}
