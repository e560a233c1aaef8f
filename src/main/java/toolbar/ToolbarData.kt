package toolbar

/**
 * State of the cartoon editor's toolbar: whether the user is pro, the cartoon is drawn, the
 * selected item is pro and whether a rewarded ad unlocked it.
 */
data class ToolbarData(
    val isPro: Boolean,
    val isDownloaded: Boolean,
    val isSelectedPro: Boolean,
    val isRewarded: Boolean
)
