package network

import okhttp3.Headers

import okio.BufferedSource

/**
 * Reads `field: value` HTTP headers off a request or response stream.
 */
class HeaderReader(private val source: BufferedSource) {
    /**
     * One 256 KiB budget covers all header lines together.
     */
    private var headerLimit = 256L * 1024L

    fun readHeaders(): Headers {
        // parse the result headers until the first blank line
        val builder = Headers.Builder()
        while (true) {
            // Throws EOFException if no line break arrives within the remaining budget.
            val line = source.readUtf8LineStrict(headerLimit)
            headerLimit -= line.length
            if (line.isEmpty()) {
                break
            }
            builder.add(line)
        }
        return builder.build()
    }
}
