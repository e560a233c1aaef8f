/*
 * Records where a purchase flow was started, as a value that can be sent between Android
 * components in a Parcel. Each origin is a data class whose constructor defaults supply an event
 * id string and a flag saying whether a project id exists. FeedCard and SectionDetail also carry a
 * deeplink and an optional item id. Every subclass writes its own parcel format: writeToParcel
 * emits fields in a fixed order, and a private Parcel constructor, reached through the companion
 * CREATOR, reads them back in that same order. The base class only declares the two shared values,
 * so callers can read eventId and isProjectIdExists without knowing which subclass they hold.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents the various origins or screens from which a user can initiate a purchase.
 *
 * This abstract class defines different contexts where a purchase might be triggered,
 * such as during onboarding, in the toolbar, on a details screen, etc.
 * Each subclass holds specific data relevant to that particular launch context.
 *
 * It implements [Parcelable] to allow instances to be easily passed between Android components.
 */
abstract class PurchaseLaunchOrigin(
    open val eventId: String,
    open val isProjectIdExists: Boolean
) : Parcelable {
    /**
     * Represents launching a purchase flow from the Onboarding screen.
     * @property eventId An identifier for the purchase event.
     */
    data class Onboarding(
        override val eventId: String = "Onboarding",
        override val isProjectIdExists: Boolean = false
    ) : PurchaseLaunchOrigin(eventId, isProjectIdExists), Parcelable {

        /**
         * The companion is named CREATOR because Android rebuilds a Parcelable by looking up a
         * static CREATOR field on its class. Every subclass below repeats this pattern, and each
         * would fail to unparcel without it.
         */
        companion object CREATOR : Parcelable.Creator<Onboarding> {
            /**
             * Delegates to the private Parcel constructor, which keeps the read order in one place
             * next to writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel) = Onboarding(parcel)
            /**
             * Returns an array of the requested length filled with nulls, for example size 3 gives
             * [null, null, null] and size 0 gives an empty array.
             */
            override fun newArray(size: Int): Array<Onboarding?> = arrayOfNulls(size)
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: first the event id string,
         * then the flag as an int. The !! makes a null string in the parcel throw
         * NullPointerException, so no instance is created without an event id.
         */
        private constructor(parcel: Parcel) : this(
            eventId = parcel.readString()!!,
            isProjectIdExists = parcel.readInt() != 0
        )

        /**
         * Zero declares that the parcel holds no file descriptors; only strings and ints are ever
         * written here.
         */
        override fun describeContents(): Int = 0

        /**
         * Writes the eventId the instance actually holds. If a caller passed its own id instead of
         * the "Onboarding" default, the receiving side sees that id.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(eventId)
            // The Boolean travels as an int: true becomes 1 and false 0. The reader treats any
            // nonzero value as true.
            out.writeInt(if (isProjectIdExists) 1 else 0)
        }
    }

    /**
     * Uses the same two-field parcel layout as Onboarding, and the flag also defaults to false.
     * Only the default event id differs.
     */
    data class CartoonLoading(
        override val eventId: String = "Cartoon_Loading",
        override val isProjectIdExists: Boolean = false
    ) : PurchaseLaunchOrigin(eventId, isProjectIdExists), Parcelable {

        companion object CREATOR : Parcelable.Creator<CartoonLoading> {
            override fun createFromParcel(parcel: Parcel) = CartoonLoading(parcel)
            override fun newArray(size: Int): Array<CartoonLoading?> = arrayOfNulls(size)
        }

        /**
         * The reads must stay string-then-int. If they are swapped against writeToParcel, the int
         * would be read where the string is and the rest of the parcel would be misaligned.
         */
        private constructor(parcel: Parcel) : this(
            eventId = parcel.readString()!!,
            isProjectIdExists = parcel.readInt() != 0
        )

        override fun describeContents(): Int = 0

        /**
         * Because this is a data class, equals, hashCode and copy all work on eventId and
         * isProjectIdExists. CartoonLoading() therefore equals CartoonLoading("Cartoon_Loading",
         * false).
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(eventId)
            out.writeInt(if (isProjectIdExists) 1 else 0)
        }
    }

    /**
     * Defaults to event id "From_Ai_Effects" with the flag false. The default id is an independent
     * literal, so renaming the class does not change the id that gets parceled.
     */
    data class MelriVan(
        override val eventId: String = "From_Ai_Effects",
        override val isProjectIdExists: Boolean = false
    ) : PurchaseLaunchOrigin(eventId, isProjectIdExists), Parcelable {

        companion object CREATOR : Parcelable.Creator<MelriVan> {
            override fun createFromParcel(parcel: Parcel) = MelriVan(parcel)
            override fun newArray(size: Int): Array<MelriVan?> = arrayOfNulls(size)
        }

        private constructor(parcel: Parcel) : this(
            eventId = parcel.readString()!!,
            isProjectIdExists = parcel.readInt() != 0
        )

        override fun describeContents(): Int = 0

        /**
         * Same write order as the other two-field origins, so every two-field reader in this file
         * could parse this output. The type itself is fixed by which CREATOR the receiver uses.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(eventId)
            out.writeInt(if (isProjectIdExists) 1 else 0)
        }

    }

    /**
     * First origin whose flag defaults to true, so CartoonReady() reports a project id without the
     * caller passing one. RemoveWatermark, EditProItem, ShareBadge, EditFiligranClose,
     * ShareFiligranClose and GetHQ default the same way.
     */
    data class CartoonReady(
        override val eventId: String = "Cartoon_Ready",
        override val isProjectIdExists: Boolean = true,
    ) : PurchaseLaunchOrigin(eventId, isProjectIdExists), Parcelable {

        companion object CREATOR : Parcelable.Creator<CartoonReady> {
            override fun createFromParcel(parcel: Parcel) = CartoonReady(parcel)
            override fun newArray(size: Int): Array<CartoonReady?> = arrayOfNulls(size)
        }

        private constructor(parcel: Parcel) : this(
            eventId = parcel.readString()!!,
            isProjectIdExists = parcel.readInt() != 0
        )

        override fun describeContents(): Int = 0

        /**
         * The flag is written even though it has a default, because a caller may pass false and
         * the reading constructor never falls back to the default.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(eventId)
            out.writeInt(if (isProjectIdExists) 1 else 0)
        }
    }

    /**
     * Two-field origin with the flag defaulting to false, like CartoonLoading.
     */
    data class FeedToolBar(
        override val eventId: String = "Feed",
        override val isProjectIdExists: Boolean = false
    ) : PurchaseLaunchOrigin(eventId, isProjectIdExists), Parcelable {

        companion object CREATOR : Parcelable.Creator<FeedToolBar> {
            override fun createFromParcel(parcel: Parcel) = FeedToolBar(parcel)
            override fun newArray(size: Int): Array<FeedToolBar?> = arrayOfNulls(size)
        }

        private constructor(parcel: Parcel) : this(
            eventId = parcel.readString()!!,
            isProjectIdExists = parcel.readInt() != 0
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(eventId)
            out.writeInt(if (isProjectIdExists) 1 else 0)
        }

    }


    /**
     * Two-field origin with default event id "Media_Selection" and the flag false.
     */
    data class MediaSelectionToolbar(
        override val eventId: String = "Media_Selection",
        override val isProjectIdExists: Boolean = false
    ) : PurchaseLaunchOrigin(eventId, isProjectIdExists), Parcelable {

        companion object CREATOR : Parcelable.Creator<MediaSelectionToolbar> {
            override fun createFromParcel(parcel: Parcel) = MediaSelectionToolbar(parcel)
            override fun newArray(size: Int): Array<MediaSelectionToolbar?> = arrayOfNulls(size)
        }

        private constructor(parcel: Parcel) : this(
            eventId = parcel.readString()!!,
            isProjectIdExists = parcel.readInt() != 0
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(eventId)
            out.writeInt(if (isProjectIdExists) 1 else 0)
        }
    }

    /**
     * deeplink has no default but comes after defaulted parameters. A call that relies on the
     * default event id and flag must therefore name it, as in FeedCard(deeplink = link), which
     * leaves itemId null.
     */
    data class FeedCard(
        override val eventId: String = "Feed_Card",
        override val isProjectIdExists: Boolean = false,
        val deeplink: String,
        val itemId: String? = null
    ) : PurchaseLaunchOrigin(eventId, isProjectIdExists), Parcelable {

        companion object CREATOR : Parcelable.Creator<FeedCard> {
            override fun createFromParcel(parcel: Parcel) = FeedCard(parcel)
            override fun newArray(size: Int): Array<FeedCard?> = arrayOfNulls(size)
        }

        /**
         * The layout is four fields: event id, flag int, deeplink, item id. deeplink goes through
         * !! and must be non-null in the parcel. itemId is read without it, so a null written by
         * writeToParcel comes back as null.
         */
        private constructor(parcel: Parcel) : this(
            eventId = parcel.readString()!!,
            isProjectIdExists = parcel.readInt() != 0,
            deeplink = parcel.readString()!!,
            itemId = parcel.readString(),
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(eventId)
            out.writeInt(if (isProjectIdExists) 1 else 0)
            out.writeString(deeplink)
            // Parcel.writeString accepts null, which is how a missing itemId is written. The
            // matching readString in the constructor returns it as null.
            out.writeString(itemId)
        }
    }

    /**
     * Same four fields and parcel layout as FeedCard but with no defaults. Every caller must
     * supply the event id, flag, deeplink and item id explicitly, with null allowed only for the
     * item id.
     */
    data class SectionDetail(
        override val eventId: String,
        override val isProjectIdExists: Boolean,
        val deeplink: String,
        val itemId: String?
    ) : PurchaseLaunchOrigin(eventId, isProjectIdExists), Parcelable {

        companion object CREATOR : Parcelable.Creator<SectionDetail> {
            override fun createFromParcel(parcel: Parcel) = SectionDetail(parcel)
            override fun newArray(size: Int): Array<SectionDetail?> = arrayOfNulls(size)
        }

        /**
         * Must mirror writeToParcel field for field. Adding a property means adding its read here
         * and its write below at the same position.
         */
        private constructor(parcel: Parcel) : this(
            eventId = parcel.readString()!!,
            isProjectIdExists = parcel.readInt() != 0,
            deeplink = parcel.readString()!!,
            itemId = parcel.readString(),
        )

        override fun describeContents(): Int = 0

        /**
         * Because the two four-field formats are identical, a change here that is not also made in
         * FeedCard leaves the two classes with different layouts.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(eventId)
            out.writeInt(if (isProjectIdExists) 1 else 0)
            out.writeString(deeplink)
            out.writeString(itemId)
        }
    }

    /**
     * Carries only the two shared fields: unlike FeedCard, it has no deeplink or item id to
     * parcel.
     */
    data class FeedProCard(
        override val eventId: String = "Feed_Pro_Card",
        override val isProjectIdExists: Boolean = false
    ) : PurchaseLaunchOrigin(eventId, isProjectIdExists), Parcelable {

        companion object CREATOR : Parcelable.Creator<FeedProCard> {
            override fun createFromParcel(parcel: Parcel) = FeedProCard(parcel)

            override fun newArray(size: Int): Array<FeedProCard?> = arrayOfNulls(size)
        }

        private constructor(parcel: Parcel) : this(
            eventId = parcel.readString()!!,
            isProjectIdExists = parcel.readInt() != 0
        )

        override fun describeContents(): Int = 0

        /**
         * Writes two fields in the same order that the private constructor above reads them.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(eventId)
            out.writeInt(if (isProjectIdExists) 1 else 0)
        }
    }

    /**
     * Two-field origin with default event id "Settings_Button" and the flag false.
     */
    data class SettingsProButton(
        override val eventId: String = "Settings_Button",
        override val isProjectIdExists: Boolean = false
    ) : PurchaseLaunchOrigin(eventId, isProjectIdExists), Parcelable {

        companion object CREATOR : Parcelable.Creator<SettingsProButton> {
            override fun createFromParcel(parcel: Parcel) = SettingsProButton(parcel)

            override fun newArray(size: Int): Array<SettingsProButton?> = arrayOfNulls(size)
        }

        private constructor(parcel: Parcel) : this(
            eventId = parcel.readString()!!,
            isProjectIdExists = parcel.readInt() != 0
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(eventId)
            out.writeInt(if (isProjectIdExists) 1 else 0)
        }
    }

    /**
     * Flag defaults to true. The trailing comma after the last parameter is allowed by Kotlin and
     * changes nothing.
     */
    data class RemoveWatermark(
        override val eventId: String = "Remove_Watermark",
        override val isProjectIdExists: Boolean = true,
    ) : PurchaseLaunchOrigin(eventId, isProjectIdExists), Parcelable {

        companion object CREATOR : Parcelable.Creator<RemoveWatermark> {
            override fun createFromParcel(parcel: Parcel) = RemoveWatermark(parcel)
            override fun newArray(size: Int): Array<RemoveWatermark?> = arrayOfNulls(size)
        }

        private constructor(parcel: Parcel) : this(
            eventId = parcel.readString()!!,
            isProjectIdExists = parcel.readInt() != 0

        )

        override fun describeContents(): Int = 0

        /**
         * Writes event id then flag, matching the read order in the private constructor.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(eventId)
            out.writeInt(if (isProjectIdExists) 1 else 0)
        }

    }

    /**
     * Two-field origin whose flag defaults to true.
     */
    data class EditProItem(
        override val eventId: String = "Edit_Pro_Item",
        override val isProjectIdExists: Boolean = true
    ) : PurchaseLaunchOrigin(eventId, isProjectIdExists), Parcelable {

        companion object CREATOR : Parcelable.Creator<EditProItem> {
            override fun createFromParcel(parcel: Parcel) = EditProItem(parcel)
            override fun newArray(size: Int): Array<EditProItem?> = arrayOfNulls(size)
        }

        private constructor(parcel: Parcel) : this(
            eventId = parcel.readString()!!,
            isProjectIdExists = parcel.readInt() != 0

        )

        override fun describeContents(): Int = 0

        /**
         * Writes the same two-field layout as the other two-field origins.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(eventId)
            out.writeInt(if (isProjectIdExists) 1 else 0)
        }
    }

    /**
     * Flag defaults to true, with default event id "Share_Badge".
     */
    data class ShareBadge(
        override val eventId: String = "Share_Badge",
        override val isProjectIdExists: Boolean = true
    ) : PurchaseLaunchOrigin(eventId, isProjectIdExists), Parcelable {

        companion object CREATOR : Parcelable.Creator<ShareBadge> {
            override fun createFromParcel(parcel: Parcel) = ShareBadge(parcel)
            override fun newArray(size: Int): Array<ShareBadge?> = arrayOfNulls(size)
        }

        private constructor(parcel: Parcel) : this(
            eventId = parcel.readString()!!,
            isProjectIdExists = parcel.readInt() != 0
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(eventId)
            out.writeInt(if (isProjectIdExists) 1 else 0)
        }
    }

    /**
     * Flag defaults to true. The class name and default event id are used exactly as written
     * elsewhere in this file.
     */
    data class EditFiligranClose(
        override val eventId: String = "Edit_Filigran_Close",
        override val isProjectIdExists: Boolean = true
    ) : PurchaseLaunchOrigin(eventId, isProjectIdExists), Parcelable {

        companion object CREATOR : Parcelable.Creator<EditFiligranClose> {
            override fun createFromParcel(parcel: Parcel) = EditFiligranClose(parcel)
            override fun newArray(size: Int): Array<EditFiligranClose?> = arrayOfNulls(size)
        }

        private constructor(parcel: Parcel) : this(
            eventId = parcel.readString()!!,
            isProjectIdExists = parcel.readInt() != 0
        )

        override fun describeContents(): Int = 0

        /**
         * Write order must match the private constructor above: string first, then the int flag.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(eventId)
            out.writeInt(if (isProjectIdExists) 1 else 0)
        }
    }

    /**
     * Flag defaults to true, with default event id "Share_Filigran_Close".
     */
    data class ShareFiligranClose(
        override val eventId: String = "Share_Filigran_Close",
        override val isProjectIdExists: Boolean = true
    ) : PurchaseLaunchOrigin(eventId, isProjectIdExists), Parcelable {

        companion object CREATOR : Parcelable.Creator<ShareFiligranClose> {
            override fun createFromParcel(parcel: Parcel) = ShareFiligranClose(parcel)

            override fun newArray(size: Int): Array<ShareFiligranClose?> = arrayOfNulls(size)
        }

        private constructor(parcel: Parcel) : this(
            eventId = parcel.readString()!!,
            isProjectIdExists = parcel.readInt() != 0
        )

        override fun describeContents(): Int = 0

        /**
         * Same two-field write as EditFiligranClose. The two are told apart only by class and
         * event id.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(eventId)
            out.writeInt(if (isProjectIdExists) 1 else 0)
        }
    }

    /**
     * Default event id "Share_Get_High_Quality" with the flag true. The class name and the id do
     * not share a spelling, so search by the string when tracing where this origin ends up.
     */
    data class GetHQ(
        override val eventId: String = "Share_Get_High_Quality",
        override val isProjectIdExists: Boolean = true
    ) : PurchaseLaunchOrigin(eventId, isProjectIdExists), Parcelable {

        companion object CREATOR : Parcelable.Creator<GetHQ> {
            override fun createFromParcel(parcel: Parcel) = GetHQ(parcel)
            override fun newArray(size: Int): Array<GetHQ?> = arrayOfNulls(size)
        }

        private constructor(parcel: Parcel) : this(
            eventId = parcel.readString()!!,
            isProjectIdExists = parcel.readInt() != 0
        )

        override fun describeContents(): Int = 0

        /**
         * Last of the two-field writers. Like the others, it is read back only through this
         * class's own CREATOR.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(eventId)
            out.writeInt(if (isProjectIdExists) 1 else 0)
        }
    }
}
