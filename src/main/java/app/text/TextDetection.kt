package app.text

import java.io.EOFException
import okio.Buffer

/** Returns true if the first code points of this [Buffer] appear to be text. */
fun Buffer.isText(): Boolean {
    // Only a copy of at most 64 bytes is examined, up to 16 code points; running out of bytes
    // mid-read means not text.
    try {
        val prefix = Buffer()
        val byteCount = size.coerceAtMost(64L)
        copyTo(prefix, 0L, byteCount)

        repeat(16) {
            if (prefix.exhausted()) {
                return true
            }
            val codePoint = prefix.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (e: EOFException) {
        return false
    }
}
