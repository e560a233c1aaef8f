package app.net

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/** Parses the entry's Content-Type header, on first use of the lazy; null when absent or invalid. */
class ParsedDetailsInitializer(private val entry: CacheEntry) : () -> MediaType? {
    override fun invoke(): MediaType? = entry.responseHeaders["Content-Type"]?.toMediaTypeOrNull()
}
