/*
 * Lists the link addresses the app can open. Each one has the prefix that DeepLinkManager.resolve
 * requires, so its first path segment selects a DeepLinkType and any query string becomes its
 * parameter map. A segment that names no DeepLinkType resolves with type UNDEFINED.
 */
package com.elvalia.deeplinklib

enum class DeepLinks(val uri: String) {
    /**
     * The first three entries share the segmentation segment. They get the same type and differ
     * only by the tab parameter, which a handler must read to tell them apart.
     */
    SPIRAL("https://deeplink.example/segmentation?tab=spiral"),
    BACKGROUND("https://deeplink.example/segmentation?tab=background"),
    /**
     * This entry carries two parameters, giving the map tab=motion and hasMotion=true, both as
     * strings.
     */
    MOTION("https://deeplink.example/segmentation?tab=motion&hasMotion=true"),
    /**
     * From here on, most entries have a single segment and no query, so they resolve with an empty
     * parameter map.
     */
    DRIP("https://deeplink.example/drip"),
    LIGHT_FX("https://deeplink.example/fx"),
    FILTER("https://deeplink.example/filter"),
    PORTRAIT("https://deeplink.example/portrait"),
    COLLAGE("https://deeplink.example/collage"),
    EDIT("https://deeplink.example/edit"),
    MIRROR("https://deeplink.example/mirror"),
    SKETCH("https://deeplink.example/sketch"),
    STICKER("https://deeplink.example/sticker"),
    TEXT("https://deeplink.example/text"),
    CROP("https://deeplink.example/crop"),
    CONTRAST("https://deeplink.example/contrast"),
    MAGIC("https://deeplink.example/magic"),
    PIP("https://deeplink.example/pip"),
    DOUBLE_EXPOSURE("https://deeplink.example/double_exposure"),
    SCRAP_BOOK("https://deeplink.example/scrap_book"),
    COLLAGE_BLUR("https://deeplink.example/collage_blur"),
    SQUARE("https://deeplink.example/square"),
    FIT("https://deeplink.example/fit"),
    TRANSFORM("https://deeplink.example/transform"),
    POP_ART("https://deeplink.example/pop_art"),
    POSTER("https://deeplink.example/poster"),
    DUOTONE("https://deeplink.example/duotone"),
    SUBSCRIPTION("https://deeplink.example/subscription"),
    MAKE_UP("https://deeplink.example/make_up"),
    FACE_CAMERA("https://deeplink.example/face_camera"),
    CAMERA("https://deeplink.example/camera"),
    TOONIFY("https://deeplink.example/toonify"),
    BG_BLUR("https://deeplink.example/bg_blur"),
    BG_MIXER("https://deeplink.example/bg_mixer"),
    CROSS_PROMO("https://deeplink.example/cross_promo"),
    COLOR_EFFECT("https://deeplink.example/color_effect"),
    BG_ERASER("https://deeplink.example/bg_eraser"),
    COLOR_SPLASH("https://deeplink.example/color_splash"),
    COLOR_SESSION("https://deeplink.example/color_session"),
    APP_SETTINGS("https://deeplink.example/app_settings"),
    NATIVE_GALLERY("https://deeplink.example/native_gallery"),
    /**
     * These four entries share the cartoon_lib segment and are told apart only by the type
     * parameter, like the segmentation entries above.
     */
    CARTOON_DEFAULT("https://deeplink.example/cartoon_lib?type=default"),
    CARTOON_CARICATURE("https://deeplink.example/cartoon_lib?type=caricature"),
    CARTOON_ANIMAL("https://deeplink.example/cartoon_lib?type=animal"),
    CARTOON_PROFILE_PIC("https://deeplink.example/cartoon_lib?type=profile_pic"),
    /**
     * The remaining entries are again plain segments with no parameters.
     */
    REMOVE_OBJECT("https://deeplink.example/remove_object"),
    BODY_EDITOR("https://deeplink.example/body_editor"),
    FACE_EDITOR("https://deeplink.example/face_editor"),
    ENHANCEMENT("https://deeplink.example/enhancement"),
    AI_AVATAR("https://deeplink.example/ai_avatar"),
    AI_AVATAR_HISTORY("https://deeplink.example/ai_avatar_history"),
    AI_TEMPLATE("https://deeplink.example/ai_template"),
    HAIR_COLOR("https://deeplink.example/hair_color"),
    CARTOON_3D("https://deeplink.example/cartoon_3d"),
    ARTISAN("https://deeplink.example/artisan"),
    AI_EFFECTS("https://deeplink.example/ai_effects")
}
