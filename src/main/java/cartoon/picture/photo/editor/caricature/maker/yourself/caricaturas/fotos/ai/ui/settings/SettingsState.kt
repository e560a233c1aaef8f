package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.settings

sealed class SettingsState {
    /** Set while a subscription restore is running. */
    object Idle : SettingsState()

    /**
     * false covers both a failed sync and a sync without a pro subscription.
     */
    data class Restored(val isUserPro: Boolean) : SettingsState()
}
