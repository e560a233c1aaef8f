/*
 * Resolves each table link under the test host through DeepLinkManager and checks the result,
 * either by equality, by class, or by a predicate on the cartoon type. It then checks three
 * things: that the table's first path segments match the names of all DeepLinkType values except
 * UNDEFINED, that DeepLinkMatchers has as many handlers as those types, and that a link on another
 * host resolves to null. Robolectric runs it with a plain Application, so the app's own
 * Application class is not created.
 */
package app.deeplink.handlers

import android.app.Application
import com.elvalia.deeplinklib.DeepLinkManager
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkResult.*
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.aitemplate.DeepLinkAiTemplateType
import com.elvalia.deeplinklib.model.aitemplate.DeeplinkAiTemplateFaceDetectionType
import com.elvalia.deeplinklib.model.cartoon.DeepLinkCartoonType
import com.elvalia.deeplinklib.model.drip.DeepLinkDripType
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkHandlersTest {

    /**
     * gives pairs a link with an equality check. A null result fails, since the expected value is
     * never null.
     */
    private infix fun String.gives(result: DeepLinkResult) = this to { r: DeepLinkResult? -> r == result }
    /**
     * givesA checks only the result's class, for rows whose fields the test does not fix; a null
     * result also fails.
     */
    private infix fun String.givesA(type: KClass<*>) = this to { r: DeepLinkResult? -> type.isInstance(r) }

    /** One link per handler, in its own form, and the result it must give. */
    private val table = listOf(
        "segmentation?tab=motion&spiralId=s1&backgroundId=b2&hasBlur=true&hasMotion=false" gives
            SegmentationDeepLinkData(DeepLinkSegmentationType.MOTION, "s1", "b2", hasMotion = false, hasBlur = true),
        "drip?tab=color&dripId=d1&colorId=c1" gives DripDeepLinkData(DeepLinkDripType.COLOR, "d1", null, "c1"),
        "filter?tab=glitch&glitchId=g1" gives FilterDeepLinkData(DeepLinkFilterType.GLITCH, "", "g1", ""),
        "fx?filterId=f1" gives LightFxDeepLinkData("f1"),
        "mirror?mirrorId=3" gives MirrorDeepLinkData(3),
        "magic?styleId=st1" gives MagicDeepLinkData("st1"),
        "text?text=Hi&fontId=f&colorId=c&alignment=center" gives TextDeepLinkData("Hi", "f", "c", "", "", "", "", "", "", "center"),
        "double_exposure?itemId=i1" gives DoubleExposureDeepLinkData("i1"),
        "duotone" gives DuotoneDeepLinkData(""),
        "poster?itemId=i2" gives PosterDeepLinkData("i2"),
        "pop_art?filterId=p1" gives PopArtDeepLinkData("p1"),
        "cartoon_3d?itemId=m1" gives Cartoon3DDeepLinkData("m1"),
        "artisan?itemId=a1" gives ArtisanDeepLinkData("a1"),
        "ai_effects?itemId=7" gives AiEffectsDeepLinkData("7"),
        "cartoon_lib?type=profile_pic" to { r: DeepLinkResult? ->
            (r as? CartoonDeepLinkData)?.cartoonType is DeepLinkCartoonType.ProfilePicture },
        "ai_avatar?collectionId=c9&path=p" gives AiAvatarDeepLinkData("c9", "p"),
        "ai_template?aiTemplateType=roastMyStyle&faceDetectionType=single" gives
            AiTemplateDeepLinkData(DeepLinkAiTemplateType.RoastMyStyle, DeeplinkAiTemplateFaceDetectionType.SINGLE),
        "face_editor?categoryId=c&gender=f&allowMainCategoryUsage=false&mainCategories=a,b" gives
            FaceEditorDeepLinkData("c", null, null, "f", false, listOf("a", "b")),
        "subscription" gives SubscriptionDeepLinkData("unknown"),
        "cross_promo?packageName=com.x&scheme=x" gives LanviTecDeepLinkData("com.x", "x"),
        "portrait" gives PortraitDeepLinkData, "collage" gives CollageDeepLinkData, "edit" gives EditDeepLinkData,
        "sketch" gives SketchDeepLinkData, "sticker" gives StickerDeepLinkData, "crop" gives CropDeepLinkData,
        "contrast" gives ContrastDeepLinkData, "pip" gives PIPDeepLinkData, "scrap_book" gives ScrapBookDeepLinkData,
        "collage_blur" gives CollageBlurDeepLinkData, "square" gives SquareDeepLinkData, "fit" gives FitDeepLinkData,
        "transform" gives TransformDeepLinkData, "make_up" gives MakeUpDeepLinkData,
        "face_camera" gives FaceCameraDeepLinkData, "camera" gives CameraDeepLinkData, "toonify" gives ToonifyDeepLinkData,
        "bg_blur" gives BgBlurDeepLinkData, "bg_mixer" gives BgMixerDeepLinkData, "color_effect" gives ColorEffectDeepLinkData,
        "bg_eraser" gives BgEraserDeepLinkData, "color_splash" gives ColorSplashDeepLinkData,
        "color_session" gives ColorSessionDeepLinkData, "app_settings" gives AppSettingsDeepLinkData,
        "native_gallery" gives NativeGalleryDeepLinkData, "remove_object" gives RemoveObjectDeepLinkData,
        "body_editor" gives BodyEditorDeepLinkData,
        "enhancement" givesA EnhancementDeepLinkData::class, "ai_avatar_history" givesA AiAvatarHistoryDeepLinkData::class,
        "hair_color" givesA HairColorDeepLinkData::class,
    )

    @Test
    fun eachHandlerTurnsItsLinkIntoItsResult() {
        // One shared manager resolves every row.
        val manager = DeepLinkManager.getInstance()
        table.forEach { (link, expected) ->
            val result = manager.resolve("https://deeplink.example/$link")
            // The message names the link and its result, so the failing row shows in the report.
            assertTrue("$link gave $result", expected(result))
        }
        // Every type a handler answers has its row; one handler each
        val types = DeepLinkType.values().filter { it != DeepLinkType.UNDEFINED }.map { it.deepLinkTypeName }
        // Each row's key is the text before '?', so "drip?tab=color&dripId=d1&colorId=c1" counts
        // as drip. Comparing sets fails on a type with no row or on a row naming no type, while
        // duplicate rows collapse into one.
        assertEquals(types.toSet(), table.map { it.first.substringBefore('?') }.toSet())
        // The handler count must equal the type count, so adding a handler or a type without the
        // other breaks this check.
        assertEquals(types.size, DeepLinkMatchers().handlers.size)
        // Other hosts give nothing
        assertNull(manager.resolve("https://other.example/artisan"))
    }
}
