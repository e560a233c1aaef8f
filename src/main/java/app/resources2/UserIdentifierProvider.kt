package app.resources2

/**
 * Gives the paywalls the user identifier that AppCheck returns.
 */
interface UserIdentifierProvider {
    suspend fun getUserIdentifier(): String?
}
