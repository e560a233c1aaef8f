package store.result

/**
 * Idle until a restore starts; RestoreResult tells whether an active subscription was found.
 */
sealed class RestoreState {
    object Idle : RestoreState()
    object Loading : RestoreState()
    data class RestoreResult(val isSuccess: Boolean) : RestoreState()
}
