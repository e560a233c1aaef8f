package app.net

import java.io.IOException
import okhttp3.Headers
import okhttp3.c0_2
import okio.e0_2
import okio.f0_2

class CacheEntry {
    val parsedInfo: Lazy<*>
    val parsedDetails: Lazy<*>
    val sentRequestAtMillis: Long
    val receivedResponseAtMillis: Long
    val isHttps: Boolean
    val responseHeaders: Headers

    /**
     * Reads the layout writeTo produces: sent time, received time, HTTPS flag, header count, then
     * that many header lines.
     */
    constructor(source: f0_2) {
        // NONE mode means first access to these lazies is not safe from several threads.
        val mode = LazyThreadSafetyMode.NONE
        parsedInfo = lazy(mode, ParsedInfoInitializer(this))
        parsedDetails = lazy(mode, ParsedDetailsInitializer(this))
        sentRequestAtMillis = source.F0().toLong()
        receivedResponseAtMillis = source.F0().toLong()
        // Any positive value counts as HTTPS; writeTo writes only 1 or 0.
        isHttps = source.F0().toInt() > 0
        val headerCount = source.F0().toInt()
        val builder = Headers.Builder()
        for (i in 0 until headerCount) {
            val line = source.F0()
            val index = line.indexOf(':')
            // A header line without a colon fails with IllegalArgumentException.
            require(index != -1) { "Unexpected header: $line" }
            val name = line.substring(0, index).trim()
            // Only the name is trimmed; "a: b" passes value " b" with its leading space.
            val value = line.substring(index + 1)
            builder.d(name, value)
        }
        responseHeaders = builder.e()
    }

    constructor(response: c0_2) {
        val mode = LazyThreadSafetyMode.NONE
        parsedInfo = lazy(mode, ParsedInfoInitializer(this))
        parsedDetails = lazy(mode, ParsedDetailsInitializer(this))
        sentRequestAtMillis = response.m
        receivedResponseAtMillis = response.n
        isHttps = response.g != null
        responseHeaders = response.h
    }

    // Writes each value on its own line, followed by the headers as "name: value" lines
    @Throws(IOException::class)
    fun writeTo(sink: e0_2) {
        sink.f1(sentRequestAtMillis)
        sink.writeByte(10)
        sink.f1(receivedResponseAtMillis)
        sink.writeByte(10)
        sink.f1(if (isHttps) 1L else 0L)
        sink.writeByte(10)
        val headers = responseHeaders
        // The reader loops on this count, so it must match the header lines written after it.
        sink.f1((headers.b.size / 2).toLong())
        sink.writeByte(10)
        val headerCount = headers.b.size / 2
        for (i in 0 until headerCount) {
            sink.g0(headers.d(i))
            sink.g0(": ")
            sink.g0(headers.f(i))
            sink.writeByte(10)
        }
    }
}
