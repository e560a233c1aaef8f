/*
 * Holds the settings for one dialog: a key that is echoed back in results, four string resource
 * ids and a cancellable flag. It writes its fields to a Parcel one by one, and CREATOR reads them
 * back in the same order, so it can be kept in fragment arguments. equals and hashCode both cover
 * all six fields, giving value equality by hand.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.dialog

import android.os.Parcel
import android.os.Parcelable

/**
 * Arguments for MelriVanDefaultDialog. The Int fields are string resource ids that are passed to
 * getString.
 */
class MelriVanDefaultDialogRequest(
    val dialogKey: String,
    val titleResId: Int,
    val descriptionResId: Int,
    val primaryActionResId: Int,
    val isCancellable: Boolean,
    val secondaryActionResId: Int,
) : Parcelable {

    /**
     * Uses the multiply-by-31 scheme over the fields in the same order that equals checks them.
     * For example, a key hash h with isCancellable true (Boolean hash 1231) starts as h*31+1231.
     * Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = dialogKey.hashCode()
        result = result * 31 + isCancellable.hashCode()
        result = result * 31 + titleResId.hashCode()
        result = result * 31 + descriptionResId.hashCode()
        result = result * 31 + primaryActionResId.hashCode()
        result = result * 31 + secondaryActionResId.hashCode()
        return result
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * Must stay in step with hashCode: a field added to one must be added to the other, or equal
     * requests could hash differently.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MelriVanDefaultDialogRequest) return false
        if (dialogKey != other.dialogKey) return false
        if (isCancellable != other.isCancellable) return false
        if (titleResId != other.titleResId) return false
        if (descriptionResId != other.descriptionResId) return false
        if (primaryActionResId != other.primaryActionResId) return false
        return secondaryActionResId == other.secondaryActionResId
    }

    override fun toString(): String =
        "MelriVanDefaultDialogRequest(dialogKey=$dialogKey, isCancellable=$isCancellable, titleResId=$titleResId" +
            ", descriptionResId=$descriptionResId, primaryActionResId=$primaryActionResId, secondaryActionResId=$secondaryActionResId)"

    /**
     * Write order is key, flag as 1 or 0, title, description, primary, secondary. This differs
     * from the constructor order, and createFromParcel must follow this order, not the
     * constructor's.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dialogKey)
        dest.writeInt(if (isCancellable) 1 else 0)
        dest.writeInt(titleResId)
        dest.writeInt(descriptionResId)
        dest.writeInt(primaryActionResId)
        dest.writeInt(secondaryActionResId)
    }

    class RequestCreator : Parcelable.Creator<MelriVanDefaultDialogRequest> {

        /**
         * Named arguments let the reads follow the write order exactly. The !! holds because
         * dialogKey is non-null when written.
         */
        override fun createFromParcel(parcel: Parcel): MelriVanDefaultDialogRequest =
            MelriVanDefaultDialogRequest(
                dialogKey = parcel.readString()!!,
                isCancellable = parcel.readInt() != 0,
                titleResId = parcel.readInt(),
                descriptionResId = parcel.readInt(),
                primaryActionResId = parcel.readInt(),
                secondaryActionResId = parcel.readInt(),
            )

        /**
         * Used by the framework when an array of requests is read from a parcel.
         */
        override fun newArray(size: Int): Array<MelriVanDefaultDialogRequest?> =
            arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MelriVanDefaultDialogRequest> = RequestCreator()
    }
}
