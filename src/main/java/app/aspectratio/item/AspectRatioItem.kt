package app.aspectratio.item

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio

/**
 * Represents the data model for an aspect ratio item in a RecyclerView.
 *
 * @property aspectRatioSelectedWidthRes The width resource ID when the aspect ratio item is in a selected state.
 * @property aspectRatioUnselectedHeightRes The height resource ID when the aspect ratio item is in an unselected state.
 * @property socialMediaImageRes The resource ID for the icon representing the social media platform of the aspect ratio.
 * @property aspectRatioNameRes The resource ID for the name of the aspect ratio.
 * @property activeColor The color for the active (selected) aspect ratio item.
 * @property passiveColor The color for the passive (unselected) aspect ratio item.
 * @property socialActiveColor The color for the active (selected) aspect ratio's social media icon.
 * @property socialPassiveColor The color for the passive (unselected) aspect ratio's social media icon.
 * @property aspectRatio The associated `AspectRatio` object for this item, containing detailed ratio information.
 */
data class AspectRatioItem internal constructor(
    val aspectRatioSelectedWidthRes: Int,
    val aspectRatioUnselectedHeightRes: Int,
    val socialMediaImageRes: Int,
    val aspectRatioNameRes: Int,
    val activeColor: Int,
    val passiveColor: Int,
    val socialActiveColor: Int,
    val socialPassiveColor: Int,
    val aspectRatio: AspectRatio,
) {

    /**
     * Constructor for creating an `AspectRatioItem` without specifying the social media icon resource.
     *
     * @param aspectRatioSelectedWidthRes The width resource ID when the aspect ratio item is in a selected state.
     * @param aspectRatioUnselectedHeightRes The height resource ID when the aspect ratio item is in an unselected state.
     * @param aspectRatioNameRes The resource ID for the name of the aspect ratio.
     * @param activeColor The color for the active (selected) aspect ratio item.
     * @param passiveColor The color for the passive (unselected) aspect ratio item.
     * @param socialActiveColor The color for the active (selected) aspect ratio's social media icon.
     * @param socialPassiveColor The color for the passive (unselected) aspect ratio's social media icon.
     * @param aspectRatio The associated `AspectRatio` object for this item.
     */
    internal constructor(
        aspectRatioSelectedWidthRes: Int,
        aspectRatioUnselectedHeightRes: Int,
        aspectRatioNameRes: Int,
        activeColor: Int,
        passiveColor: Int,
        socialActiveColor: Int,
        socialPassiveColor: Int,
        aspectRatio: AspectRatio,
    ) : this(
        aspectRatioSelectedWidthRes = aspectRatioSelectedWidthRes,
        aspectRatioUnselectedHeightRes = aspectRatioUnselectedHeightRes,
        socialMediaImageRes = 0,
        aspectRatioNameRes = aspectRatioNameRes,
        activeColor = activeColor,
        passiveColor = passiveColor,
        socialActiveColor = socialActiveColor,
        socialPassiveColor = socialPassiveColor,
        aspectRatio = aspectRatio,
    )
}
