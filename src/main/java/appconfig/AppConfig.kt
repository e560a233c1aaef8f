package appconfig

/**
 * Build settings shared by the libraries at start-up.
 */
class AppConfig(
    val isDebug: Boolean = false,
    val isDevelopment: Boolean = false,
    val appId: String = "cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai",
    val versionCode: Int = 1,
)
