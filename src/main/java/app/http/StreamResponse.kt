/*
 * Holds a response body stream with its length and entity tag.
 */
package app.http

import java.io.InputStream

class StreamResponse(
    request: UrlRequest,
    val inputStream: InputStream,
    val contentLength: Long,
    val etag: String
)
