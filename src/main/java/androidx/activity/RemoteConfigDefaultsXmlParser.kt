/*
 * Walks the XML resource event by event, remembering the open tag so that text is taken as a key
 * or a value. At each closing entry it stores the pair and resets both.
 */
package androidx.activity

import android.content.Context
import org.xmlpull.v1.XmlPullParser

/**
 * Reads a remote config defaults XML resource (<defaultsMap><entry><key/><value/></entry>...)
 * into a map.
 */
object RemoteConfigDefaultsXmlParser {
    @JvmStatic
    fun parse(resId: Int, context: Context): Map<String, String> {
        // LinkedHashMap keeps document order. A repeated key keeps its first position but takes
        // the later value.
        val defaults = LinkedHashMap<String, String>()
        val parser = context.resources.getXml(resId)
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        try {
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> {
                    // An entry that lacks a key or a value is skipped, not stored with a null.
                    if (parser.name == "entry" && key != null && value != null) {
                        defaults[key] = value
                    }
                    // Resetting here keeps one entry's key from pairing with the next entry's
                    // value.
                    if (parser.name == "entry") {
                        key = null
                        value = null
                    }
                    // Clearing the tag on every end tag means whitespace between elements is not
                    // taken as key or value text.
                    tag = null
                }
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text
                    "value" -> value = parser.text
                }
            }
            event = parser.next()
        }
        } finally {
            // The parser is closed even when reading throws.
            parser.close()
        }
        return defaults
    }
}
