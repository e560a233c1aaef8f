package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share

/**
 * Where a result goes: the gallery, one of the share targets, or any app through the chooser.
 */
enum class ShareItem(val packageName: String?) {
    SAVE(null),
    INSTAGRAM("com.instagram.android"),
    WHATSAPP("com.whatsapp"),
    FACEBOOK("com.facebook.katana"),
    TELEGRAM("org.telegram.messenger"),
    GENERAL(null)
}
