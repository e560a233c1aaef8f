package com.elvalia.appchecklib

/**
 * The primary constructor is private, so every instance carries the same appID.
 */
data class AppCheckConfig private constructor(
    val appID: String,
    val appVersionCode: Int
) {
    // The app id is fixed; only the version code is supplied by callers
    constructor(appVersionCode: Int) : this(
        "cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai",
        appVersionCode
    )
}
