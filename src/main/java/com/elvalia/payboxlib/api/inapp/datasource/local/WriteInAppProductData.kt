/*
 * Encodes the purchase data as JSON with the default Json instance and writes the UTF-8 bytes to
 * the stream, without flushing or closing it.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local

import java.io.OutputStream
import kotlinx.serialization.json.Json

suspend fun OutputStream.writeInAppProductData(data: InAppProductData) {
    this.write(
        Json.encodeToString(
            InAppProductData.serializer(),
            data
        ).encodeToByteArray()
    )
}
