/*
 * The closed set of results a parsed deep link can map to. A `when` over DeepLinkResult can
 * therefore be checked for completeness with no else branch. Variants with parameters are data
 * classes, most holding ids as strings. Nullable fields may be missing, while non-null ones must
 * be given by whoever builds the result. Most variants without parameters are singletons, but
 * three are plain classes. UndefinedDeepLinkData keeps the raw uri together with its
 * DeepLinkObject.
 */
package com.elvalia.deeplinklib.model

import com.elvalia.deeplinklib.model.aitemplate.DeepLinkAiTemplateType
import com.elvalia.deeplinklib.model.aitemplate.DeeplinkAiTemplateFaceDetectionType
import com.elvalia.deeplinklib.model.cartoon.DeepLinkCartoonType
import com.elvalia.deeplinklib.model.drip.DeepLinkDripType
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType

sealed class DeepLinkResult {

    /**
     * The Boolean? flags have three states: true, false, or null when not given.
     */
    data class SegmentationDeepLinkData(
        val segmentationType: DeepLinkSegmentationType,
        val spiralId: String?,
        val backgroundId: String?,
        val hasMotion: Boolean?,
        val hasBlur: Boolean?
    ) : DeepLinkResult()

    data class DripDeepLinkData(
        val dripType: DeepLinkDripType,
        val dripId: String?,
        val backgroundId: String?,
        val colorId: String?
    ) : DeepLinkResult()

    /**
     * Unlike most variants, all four ids here are non-null and must be supplied.
     */
    data class FilterDeepLinkData(
        val filterType: DeepLinkFilterType,
        val filterId: String,
        val glitchId: String,
        val overlayId: String
    ) : DeepLinkResult()

    data class LightFxDeepLinkData(val filterId: String?) : DeepLinkResult()

    /**
     * The only variant whose id is an Int, not a String.
     */
    data class MirrorDeepLinkData(val mirrorId: Int?) : DeepLinkResult()

    data class MagicDeepLinkData(val styleId: String?) : DeepLinkResult()

    /**
     * All ten fields are non-null strings, including the shadow offsets and the alignment. Any
     * conversion to numbers happens outside this type.
     */
    data class TextDeepLinkData(
        val text: String,
        val fontId: String,
        val colorId: String,
        val strokeColorId: String,
        val backgroundColorId: String,
        val shadowColorId: String,
        val shadow: String,
        val shadowX: String,
        val shadowY: String,
        val alignment: String
    ) : DeepLinkResult()

    data class DoubleExposureDeepLinkData(val itemId: String) : DeepLinkResult()

    data class DuotoneDeepLinkData(val itemId: String) : DeepLinkResult()

    data class PosterDeepLinkData(val itemId: String) : DeepLinkResult()

    data class PopArtDeepLinkData(val filterId: String) : DeepLinkResult()

    data class Cartoon3DDeepLinkData(val itemId: String?) : DeepLinkResult()

    data class ArtisanDeepLinkData(val itemId: String?) : DeepLinkResult()

    data class AiEffectsDeepLinkData(val itemId: String?) : DeepLinkResult()

    data class CartoonDeepLinkData(val cartoonType: DeepLinkCartoonType) : DeepLinkResult()

    /**
     * Either field may be null on its own.
     */
    data class AiAvatarDeepLinkData(val collectionId: String?, val path: String?) : DeepLinkResult()

    data class AiTemplateDeepLinkData(
        val aiTemplateType: DeepLinkAiTemplateType,
        val faceDetectionType: DeeplinkAiTemplateFaceDetectionType
    ) : DeepLinkResult()

    /**
     * allowMainCategoryUsage is always present. A null mainCategories is distinct from an empty
     * list.
     */
    data class FaceEditorDeepLinkData(
        val categoryId: String?,
        val filterID: String?,
        val variantID: String?,
        val gender: String?,
        val allowMainCategoryUsage: Boolean,
        val mainCategories: List<String>?
    ) : DeepLinkResult()

    data class SubscriptionDeepLinkData(val source: String) : DeepLinkResult()

    data class LanviTecDeepLinkData(val packageName: String?, val scheme: String?) : DeepLinkResult()

    /**
     * Each object is a single shared instance, so `==` and `is` both identify it.
     */
    object PortraitDeepLinkData : DeepLinkResult()
    object CollageDeepLinkData : DeepLinkResult()
    object EditDeepLinkData : DeepLinkResult()
    object SketchDeepLinkData : DeepLinkResult()
    object StickerDeepLinkData : DeepLinkResult()
    object CropDeepLinkData : DeepLinkResult()
    object ContrastDeepLinkData : DeepLinkResult()
    object PIPDeepLinkData : DeepLinkResult()
    object ScrapBookDeepLinkData : DeepLinkResult()
    object CollageBlurDeepLinkData : DeepLinkResult()
    object SquareDeepLinkData : DeepLinkResult()
    object FitDeepLinkData : DeepLinkResult()
    object TransformDeepLinkData : DeepLinkResult()
    object MakeUpDeepLinkData : DeepLinkResult()
    object FaceCameraDeepLinkData : DeepLinkResult()
    object CameraDeepLinkData : DeepLinkResult()
    object ToonifyDeepLinkData : DeepLinkResult()
    object BgBlurDeepLinkData : DeepLinkResult()
    object BgMixerDeepLinkData : DeepLinkResult()
    object ColorEffectDeepLinkData : DeepLinkResult()
    object BgEraserDeepLinkData : DeepLinkResult()
    object ColorSplashDeepLinkData : DeepLinkResult()
    object ColorSessionDeepLinkData : DeepLinkResult()
    object AppSettingsDeepLinkData : DeepLinkResult()
    object NativeGalleryDeepLinkData : DeepLinkResult()
    object RemoveObjectDeepLinkData : DeepLinkResult()
    object BodyEditorDeepLinkData : DeepLinkResult()

    /**
     * Each construction makes a new object, and equals falls back to identity. Match these with
     * `is`, since two instances are never `==`.
     */
    class EnhancementDeepLinkData : DeepLinkResult()
    class AiAvatarHistoryDeepLinkData : DeepLinkResult()
    class HairColorDeepLinkData : DeepLinkResult()

    /**
     * Keeps the uri string as given, next to the object it was parsed into.
     */
    data class UndefinedDeepLinkData(val uri: String, val deepLinkObject: DeepLinkObject) : DeepLinkResult()
}
