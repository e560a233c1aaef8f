/*
 * Models the three ways the dialog can end: primary button, secondary button or cancel. Because
 * the class is sealed, receivers can match every case with when. Each subclass parcels only its
 * dialogKey and has its own CREATOR. When read through getParcelable, the stored class name picks
 * the subclass, and the data itself holds no tag.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.dialog

import android.os.Parcel
import android.os.Parcelable

/**
 * The outcome sent back by MelriVanDefaultDialog. dialogKey echoes the key of the request that
 * opened it.
 */
sealed class MelriVanDefaultDialogResult(open val dialogKey: String) : Parcelable {
    /**
     * Shared by all three subclasses, since none of them writes file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Posted from onCancel. Data-class equality compares only dialogKey.
     */
    data class Outside(override val dialogKey: String) : MelriVanDefaultDialogResult(dialogKey) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(dialogKey)
        }

        /**
         * Reads back the single string that writeToParcel wrote. The !! relies on dialogKey being
         * non-null.
         */
        class OutsideCreator : Parcelable.Creator<Outside> {

            override fun createFromParcel(parcel: Parcel): Outside =
                Outside(dialogKey = parcel.readString()!!)

            override fun newArray(size: Int): Array<Outside?> =
                arrayOfNulls(size)
        }

        companion object {

            /**
             * Static, so the Parcel machinery can find it by class.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Outside> = OutsideCreator()
        }
    }

    /**
     * Posted when the primary button is pressed.
     */
    data class Primary(override val dialogKey: String) : MelriVanDefaultDialogResult(dialogKey) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(dialogKey)
        }

        class PrimaryCreator : Parcelable.Creator<Primary> {

            /**
             * Same one-string layout as writeToParcel above.
             */
            override fun createFromParcel(parcel: Parcel): Primary =
                Primary(dialogKey = parcel.readString()!!)

            override fun newArray(size: Int): Array<Primary?> =
                arrayOfNulls(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Primary> = PrimaryCreator()
        }
    }

    /**
     * Posted when the secondary button is pressed.
     */
    data class Secondary(override val dialogKey: String) : MelriVanDefaultDialogResult(dialogKey) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(dialogKey)
        }

        class SecondaryCreator : Parcelable.Creator<Secondary> {

            /**
             * Same one-string layout as writeToParcel above. The !! relies on dialogKey being
             * non-null.
             */
            override fun createFromParcel(parcel: Parcel): Secondary =
                Secondary(dialogKey = parcel.readString()!!)

            override fun newArray(size: Int): Array<Secondary?> =
                arrayOfNulls(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Secondary> = SecondaryCreator()
        }
    }
}
