package errors

/**
 * The application's receiver of payboxlib's errors.
 */
fun interface ErrorCallback {
    fun onError(throwable: Throwable)
}
