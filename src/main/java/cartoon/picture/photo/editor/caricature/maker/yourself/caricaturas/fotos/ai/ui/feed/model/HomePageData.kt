/*
 * Describes the home page feed as a base URL plus an ordered list of sections, decoded with
 * kotlinx.serialization and parcelled as a Parcelable. On decoding, each section becomes the
 * SectionItem subtype whose serial name matches its entry, such as singleCard or horizontalList.
 * Card entries share one field set: a deeplink, an image URL and optional pro, text and badge
 * values. The isUnlocked flag sits outside every constructor, so it must be set again after each
 * decode or parcel round trip.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * This is the root model for the home page configuration.
 */
@Serializable
@Parcelize
data class HomePageData(
    val baseUrl: String,
    val items: List<SectionItem>
) : Parcelable {

    /**
     * Base class for polymorphic section items; each subtype is identified by its SerialName.
     */
    @Serializable
    abstract class SectionItem : Parcelable {

        // Runtime-only state, neither serialized nor parcelled.
        @Transient
        var isUnlocked: Boolean? = null

        /**
         * A lone card. Only id, deeplink and imageUrl are required; every other field becomes null
         * when it is absent from the input.
         */
        @Serializable
        @Parcelize
        @SerialName("singleCard")
        data class SingleCard(
            val id: String,
            val deeplink: String,
            val imageUrl: String,
            val originalImageUrl: String? = null,
            val isPro: Boolean? = null,
            val textResourceId: String? = null,
            val textDefaultName: String? = null,
            val badgeResourceId: String? = null,
            val badgeDefaultName: String? = null,
            val isBadgeEnabled: Boolean? = null,
        ) : SectionItem()

        /**
         * The class sets no limit on how many cards items holds, so a list of zero or three
         * decodes as readily as two.
         */
        @Serializable
        @Parcelize
        @SerialName("twoCard")
        data class TwoCard(
            val id: String,
            val items: List<TwoCardItem>
        ) : SectionItem() {
            /**
             * Has no SerialName because it is decoded only as an element of TwoCard.items. It
             * extends Parcelable rather than SectionItem, so it has no isUnlocked flag.
             */
            @Serializable
            @Parcelize
            data class TwoCardItem(
                val id: String,
                val deeplink: String,
                val imageUrl: String,
                val originalImageUrl: String? = null,
                val isPro: Boolean? = null,
                val textResourceId: String? = null,
                val textDefaultName: String? = null,
                val badgeResourceId: String? = null,
                val badgeDefaultName: String? = null,
                val isBadgeEnabled: Boolean? = null
            ) : Parcelable
        }

        /**
         * Equality of these data classes covers only constructor properties, so two items with the
         * same id compare equal even when isUnlocked differs.
         */
        @Serializable
        @Parcelize
        @SerialName("proCard")
        data class ProCard(
            val id: String
        ) : SectionItem()

        /**
         * appId has no default, so a lanviTec entry without it fails to decode.
         */
        @Serializable
        @Parcelize
        @SerialName("lanviTec")
        data class LanviTec(
            val id: String,
            val appId: String
        ) : SectionItem()

        /**
         * Both title fields are optional, so a list may decode with no title, while items must be
         * present even if empty.
         */
        @Serializable
        @Parcelize
        @SerialName("horizontalList")
        data class HorizontalList(
            val id: String,
            val titleResourceId: String? = null,
            val titleDefaultName: String? = null,
            val items: List<HorizontalListItem>
        ) : SectionItem() {
            /**
             * Has the same fields as TwoCardItem, but the two are distinct types, so code that
             * handles both needs a separate branch for each.
             */
            @Serializable
            @Parcelize
            data class HorizontalListItem(
                val id: String,
                val deeplink: String,
                val imageUrl: String,
                val originalImageUrl: String? = null,
                val isPro: Boolean? = null,
                val textResourceId: String? = null,
                val textDefaultName: String? = null,
                val badgeResourceId: String? = null,
                val badgeDefaultName: String? = null,
                val isBadgeEnabled: Boolean? = null
            ) : Parcelable
        }
    }
}
