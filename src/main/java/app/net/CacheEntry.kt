/*
 * Holds the metadata stored with a cached HTTP response: request and response timestamps, whether
 * a TLS handshake took place, and the response headers. It is built either from a live OkHttp
 * Response or by reading back what writeTo produced, so the two must keep the same line order: two
 * timestamps, an HTTPS flag, a header count, then that many header lines. Both lazy values get
 * initializers holding this entry and use NONE mode, so they are not synchronized.
 */
package app.net

import java.io.IOException
import okhttp3.Headers
import okhttp3.Response
import okio.BufferedSink
import okio.BufferedSource

class CacheEntry {
    val parsedInfo: Lazy<*>
    val parsedDetails: Lazy<*>
    val sentRequestAtMillis: Long
    val receivedResponseAtMillis: Long
    val isHttps: Boolean
    val responseHeaders: Headers

    constructor(source: BufferedSource) {
        val mode = LazyThreadSafetyMode.NONE
        parsedInfo = lazy(mode, ParsedInfoInitializer(this))
        parsedDetails = lazy(mode, ParsedDetailsInitializer(this))
        sentRequestAtMillis = source.readUtf8LineStrict().toLong()
        receivedResponseAtMillis = source.readUtf8LineStrict().toLong()
        // Any positive number reads back as HTTPS, not just the 1 that writeTo emits.
        isHttps = source.readUtf8LineStrict().toInt() > 0
        val headerCount = source.readUtf8LineStrict().toInt()
        val builder = Headers.Builder()
        for (i in 0 until headerCount) {
            val line = source.readUtf8LineStrict()
            val index = line.indexOf(':')
            // A header line without a colon aborts the whole read with IllegalArgumentException;
            // only the name is trimmed here.
            require(index != -1) { "Unexpected header: $line" }
            val name = line.substring(0, index).trim()
            val value = line.substring(index + 1)
            builder.addUnsafeNonAscii(name, value)
        }
        responseHeaders = builder.build()
    }

    constructor(response: Response) {
        val mode = LazyThreadSafetyMode.NONE
        parsedInfo = lazy(mode, ParsedInfoInitializer(this))
        parsedDetails = lazy(mode, ParsedDetailsInitializer(this))
        sentRequestAtMillis = response.sentRequestAtMillis
        receivedResponseAtMillis = response.receivedResponseAtMillis
        // A non-null handshake means the response came over TLS.
        isHttps = response.handshake != null
        responseHeaders = response.headers
    }

    // Writes each value on its own line, followed by the headers as "name: value" lines
    @Throws(IOException::class)
    fun writeTo(sink: BufferedSink) {
        sink.writeDecimalLong(sentRequestAtMillis)
        // Byte 10 is the newline that readUtf8LineStrict expects at the end of each value on
        // reading.
        sink.writeByte(10)
        sink.writeDecimalLong(receivedResponseAtMillis)
        sink.writeByte(10)
        sink.writeDecimalLong(if (isHttps) 1L else 0L)
        sink.writeByte(10)
        val headers = responseHeaders
        sink.writeDecimalLong(headers.size.toLong())
        sink.writeByte(10)
        val headerCount = headers.size
        for (i in 0 until headerCount) {
            sink.writeUtf8(headers.name(i))
            sink.writeUtf8(": ")
            sink.writeUtf8(headers.value(i))
            sink.writeByte(10)
        }
    }
}
