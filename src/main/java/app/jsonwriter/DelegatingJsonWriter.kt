/*
 * Wraps another Apollo JsonWriter and forwards each write, close and flush call to it unchanged,
 * so the output is exactly what the wrapped writer produces. The path is read from the wrapped
 * writer, so it always reflects that writer's nesting state. Each builder-style method returns the
 * wrapper, not the inner writer, which keeps chained calls routed through the wrapper.
 */
package app.jsonwriter

import com.apollographql.apollo3.api.Upload
import com.apollographql.apollo3.api.json.JsonNumber
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * [JsonWriter] that forwards every call to the wrapped writer.
 *
 * @param wrappedWriter the real json writer
 */
class DelegatingJsonWriter(
    private val wrappedWriter: JsonWriter
) : JsonWriter {

    private val pendingEntries = linkedMapOf<Any, Any>()

    override val path: String
        get() = wrappedWriter.path

    override fun beginArray(): JsonWriter {
        wrappedWriter.beginArray()
        // Returning this instead of the inner writer's result keeps a chain like
        // beginObject().name(...) going through the wrapper.
        return this
    }

    override fun endArray(): JsonWriter {
        wrappedWriter.endArray()
        return this
    }

    override fun beginObject(): JsonWriter {
        wrappedWriter.beginObject()
        return this
    }

    override fun endObject(): JsonWriter {
        wrappedWriter.endObject()
        return this
    }

    override fun nullValue(): JsonWriter {
        wrappedWriter.nullValue()
        return this
    }

    override fun name(name: String): JsonWriter {
        wrappedWriter.name(name)
        return this
    }

    /**
     * Closes the wrapped writer itself, so it ends together with this wrapper.
     */
    override fun close() {
        wrappedWriter.close()
    }

    override fun flush() {
        wrappedWriter.flush()
    }

    override fun value(value: JsonNumber): JsonWriter {
        wrappedWriter.value(value)
        return this
    }

    override fun value(value: Boolean): JsonWriter {
        wrappedWriter.value(value)
        return this
    }

    override fun value(value: Int): JsonWriter {
        wrappedWriter.value(value)
        return this
    }

    override fun value(value: Long): JsonWriter {
        wrappedWriter.value(value)
        return this
    }

    override fun value(value: Double): JsonWriter {
        wrappedWriter.value(value)
        return this
    }

    override fun value(value: String): JsonWriter {
        wrappedWriter.value(value)
        return this
    }

    /**
     * Upload values are passed on as well, and how they are written is left to the wrapped writer.
     */
    override fun value(value: Upload): JsonWriter {
        wrappedWriter.value(value)
        return this
    }
}
