package app.net

import okhttp3.CacheControl

/** Parses the cache directives of the entry's response headers, on first use of the lazy. */
class ParsedInfoInitializer(private val entry: CacheEntry) : () -> CacheControl {
    override fun invoke(): CacheControl = CacheControl.parse(entry.responseHeaders)
}
