package com.elvalia.aifilterslib.core.repository.signedurl

import okhttp3.RequestBody

/**
 * id names the operation the URL is asked for; requestBody is the JSON body posted to the signed-URL endpoint.
 */
class SignedUrlRequest(
    val id: String,
    val requestBody: RequestBody
)
