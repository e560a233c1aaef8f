/*
 * Wraps a single URL string that identifies a request.
 */
package app.http

class UrlRequest(
    val url: String
)
