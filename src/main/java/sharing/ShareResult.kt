/*
 * What a share did, and a data class that carries that result.
 */
package sharing

enum class ShareResult {
    SHARED,
    APP_NOT_INSTALLED
}

data class ShareResultWrapper(val shareResult: ShareResult)
