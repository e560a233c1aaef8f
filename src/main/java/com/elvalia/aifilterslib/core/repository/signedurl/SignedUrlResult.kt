/*
 * Outcome of a signed-URL fetch; Failure is typed Nothing, so covariance lets it stand for any
 * SignedUrlResult<T>.
 */
package com.elvalia.aifilterslib.core.repository.signedurl

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

sealed class SignedUrlResult<out T> {
    data class Success<out T>(val data: T) : SignedUrlResult<T>()
    data class Failure(val error: SignedURLError) : SignedUrlResult<Nothing>()
}
