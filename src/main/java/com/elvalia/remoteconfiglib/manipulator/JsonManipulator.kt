/*
 * Applies the first override found under the "overrides" key of a config JSON to the rest of that
 * same JSON. manipulate reads the overrides with Gson, then collectActions walks the override
 * values into a flat list of remove, reorder and field update operations, each carrying a path of
 * array, object and condition segments. Once those paths pass validation, the operations run
 * against an org.json copy of the config in a fixed order: removals, then reorders by descending
 * target index, then field replacements. Each one runs through a recursive walk in the companion
 * object. The actions list is instance state, filled under a lock and copied before use.
 */
package com.elvalia.remoteconfiglib.manipulator

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.elvalia.remoteconfiglib.ConfigSource
import com.elvalia.remoteconfiglib.ErrorCallback
import com.elvalia.remoteconfiglib.manipulator.deserializer.OverrideDeserializer
import config.overrides.OverrideItem
import config.overrides.PathSegment
import config.overrides.UpdateOperation
import net.elvalia.analyticslib.eventbox.EventBox
import org.json.JSONArray
import org.json.JSONObject
import java.util.LinkedList

internal class JsonManipulator(
    val configSource: ConfigSource?,
    private val errorListener: ErrorCallback?
) {
    /**
     * The custom deserializer turns each element of the "overrides" array into an OverrideItem.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(OverrideItem::class.java, OverrideDeserializer())
        .create()

    suspend fun manipulate(
        jsonManipulatorRequest: JsonManipulatorRequest
    ): JsonManipulatorResult {
        // With no config source nothing is applied, and the raw JSON comes back unchanged with a
        // null id.
        if (configSource == null) {
            return JsonManipulatorResult(jsonManipulatorRequest.rawJson, null)
        }

        // Parse original json to JsonObject and extract the overrides element
        val obj = runCatching {
            // runCatching catches unparsable text and a root that is not an object, since
            // asJsonObject throws for those. A missing "overrides" key yields null. In every one
            // of these cases the raw JSON is returned unchanged.
            JsonParser.parseString(jsonManipulatorRequest.rawJson).asJsonObject.get("overrides")
        }.getOrNull()
            ?: return JsonManipulatorResult(jsonManipulatorRequest.rawJson, null)

        // Parse config overrides json to OverrideItem list
        val overrideItemList: Array<OverrideItem>? = runCatching {
            gson.fromJson(obj, Array<OverrideItem>::class.java)
        }.getOrNull()

        // If overrides json could not be parsed or is empty, return
        if (overrideItemList.isNullOrEmpty()) {
            EventBox.logEvent("overrideError", "message" to "Override json parse error.")
            errorListener?.onError(IllegalStateException("Can not parse your overrides json. Check your fields."))
            return JsonManipulatorResult(jsonManipulatorRequest.rawJson, null)
        }

        // Remove overrides from original json object
        val jsonObj = JSONObject(jsonManipulatorRequest.rawJson)
        // From this point on, the returned JSON never contains "overrides", even when the override
        // is later rejected.
        jsonObj.remove("overrides")

        // Get app state
        configSource.getState()
        // These keys identify array elements. An override field with one of these names becomes a
        // Condition segment, not a value to write.
        val idKeys = configSource.keys

        // Take the first override item
        val override = overrideItemList.firstOrNull()
            ?: return JsonManipulatorResult(jsonObj.toString(4), null)

        // The shared list is cleared and refilled while holding its own lock, so concurrent calls
        // cannot interleave. The toList snapshot lets the remaining steps work outside the lock.
        val actions = synchronized(this.actions) {
            this.actions.clear()
            collectActions(idKeys, override.values, emptyList())
            this.actions.toList()
        }
        var isInconsistentOverride = false
        // Each action's path must be empty or end in a condition or object segment. An array item in the
        // override without an id key leaves a path ending in an ArrayItemSegment, and the whole
        // override is then rejected.
        val inconsistentAction = actions.find {
            val last = it.traversedPath.lastOrNull() ?: return@find false
            return@find !(last is PathSegment.Condition || last is PathSegment.ObjectItem)
        }

        if (inconsistentAction != null) {
            EventBox.logEvent("overrideError", "message" to "Inconsistent override json.")
            errorListener?.onError(Throwable("Your override structure is inconsistent with main json object structure. Check if you have missed id keys."))
            isInconsistentOverride = true
        } else {
            actions.filterIsInstance<UpdateOperation.OrderUpdate>()
                .filter {
                    // A non-numeric index maps to -1, so "abc" is rejected the same way as "-2".
                    val index = it.index.toIntOrNull() ?: -1
                    index < 0
                }.let {
                    val shouldLogError = it.isNotEmpty()
                    if (shouldLogError) {
                        EventBox.logEvent("overrideError", "message" to "Negative index.")
                        errorListener?.onError(Throwable("Your override structure has negative order index request or non-numeric value. Please check your 'lib_order_from_zero' value."))
                        isInconsistentOverride = true
                    }
                }
        }

        if (!isInconsistentOverride) {
            // Removals run before reorders, so order indices count against the array after
            // removals. For example, with [A,B,C], removing A and then moving C to 0 gives [C,B].
            actions.filterIsInstance<UpdateOperation.RemoveUpdate>().forEach {
                removeByPath(null, jsonObj, it.traversedPath)
            }

            // The descending sort applies the highest target index first. Indices "2","0","1" run
            // in the order 2, 1, 0.
            actions.filterIsInstance<UpdateOperation.OrderUpdate>()
                .sortedWith(DescendingOrderComparator())
                .forEach {
                    moveInArray(
                        null,
                        jsonObj,
                        it.traversedPath,
                        it.index.toIntOrNull() ?: -1
                    )
                }

            // Field updates run last, so elements removed above are never written to.
            actions.filterIsInstance<UpdateOperation.FieldUpdate>().forEach {
                putByPath(
                    jsonObj,
                    it.traversedPath,
                    it.fieldKey,
                    it.fieldValue
                )
            }

            // A non-null id in the result signals that the override was applied. Both failure
            // paths return null.
            EventBox.logEvent("overrideSuccess", "id" to override.id)
            return JsonManipulatorResult(jsonObj.toString(4), override.id)
        }

        return JsonManipulatorResult(jsonObj.toString(4), null)
    }

    /**
     * Sorts order updates from the highest to the lowest numeric index. A non-numeric index counts
     * as -1 and so sorts last.
     */
    class DescendingOrderComparator : java.util.Comparator<UpdateOperation.OrderUpdate> {
        override fun compare(o1: UpdateOperation.OrderUpdate, o2: UpdateOperation.OrderUpdate): Int {
            return (o2.index.toIntOrNull() ?: -1).compareTo(o1.index.toIntOrNull() ?: -1)
        }
    }

    /**
     * Reused across calls and refilled by collectActions. Access it only inside the synchronized
     * block in manipulate.
     */
    private val actions = mutableListOf<UpdateOperation>()

    /**
     * Recursively turns one level of override values into actions appended to the actions field.
     * path holds the segments leading to this object. A nested object adds ObjectItem(key). Each
     * object inside an array adds ArrayItem(key) and is walked separately.
     */
    private fun collectActions(
        idKeys: List<String>,
        values: JSONObject,
        path: List<PathSegment>
    ) {
        // Conditions found at this level are appended to this list itself. Every action created
        // later at this level receives this same list, so it carries those conditions in its path.
        val array = path.toMutableList()
        val iter = values.keys()
        val firstPart = linkedMapOf<String, Any>()
        val thirdPart = linkedMapOf<String, Any?>()
        val fourthPart = linkedMapOf<String, Any>()
        val fifthPart = linkedMapOf<String, Any>()

        // Groups the keys: id keys with scalar values, other scalars, objects, then arrays. A key
        // holding an object or array is never treated as an id key.
        while (iter.hasNext()) {
            val key = iter.next()
            val value = values.get(key)
            when {
                value is JSONObject -> fourthPart[key] = value
                value is JSONArray -> fifthPart[key] = value
                idKeys.contains(key) -> firstPart[key] = value
                else -> thirdPart[key] = value
            }
        }

        // Each group is sorted alphabetically and the groups are concatenated. Id keys therefore
        // come first, so their Condition segments are already in array when the later keys at this
        // level create actions. For example, {"title":"X","id":"a"} yields id before title.
        val sortedKeys = firstPart.keys.sorted() + thirdPart.keys.sorted() + fourthPart.keys.sorted() + fifthPart.keys.sorted()
        val sortedJsonObject = JSONObject()
        sortedKeys.forEach {
            sortedJsonObject.put(it, values.get(it))
        }

        // This loop relies on JSONObject.keys() returning keys in insertion order, so that the
        // grouping above holds.
        val sortedIter = sortedJsonObject.keys()
        while (sortedIter.hasNext()) {
            val key = sortedIter.next()
            val value = sortedJsonObject.get(key)
            when {
                value is JSONArray -> {
                    for (a in 0 until value.length()) {
                        // Arrays inside an override may hold only objects. Anything else throws,
                        // and the exception is not caught here or in manipulate.
                        when (val element = value.get(a)) {
                            is JSONObject -> {
                                val arr = array.toMutableList()
                                arr.add(PathSegment.ArrayItem(key))
                                collectActions(idKeys, element, arr)
                            }
                            else ->
                                throw IllegalStateException("array of array is not supported")
                        }
                    }
                }

                value is JSONObject -> {
                    val arr = array.toMutableList()
                    arr.add(PathSegment.ObjectItem(key))
                    collectActions(idKeys, value, arr)
                }
                // For example, "id":"a" with "id" among the id keys adds Condition("id","a").
                // Values are compared later as strings.
                idKeys.contains(key) -> array.add(
                    PathSegment.Condition(
                        key,
                        value.toString()
                    )
                )
                // The value is kept as text. manipulate rejects it if it is not a non-negative
                // integer.
                key == "libOrderFromZero" ->
                    actions.add(
                        UpdateOperation.OrderUpdate(
                            array,
                            value.toString()
                        )
                    )
                key == "libRemove" -> {
                    // Only a value whose text is "true", ignoring case, creates a removal. "false"
                    // or other text is skipped without becoming a field update.
                    if (value.toString().toBoolean()) {
                        actions.add(
                            UpdateOperation.RemoveUpdate(
                                array
                            )
                        )
                    }
                }
                else -> actions.add(
                    UpdateOperation.FieldUpdate(
                        array,
                        key,
                        value
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Elements are matched by their serialized text, and the first equal element wins. Every
         * element is read as an object, so a non-object element makes getJSONObject throw.
         */
        private fun JSONArray.indexOfObject(obj: JSONObject): Int {
            for (i in 0 until length()) {
                val fromArr = getJSONObject(i)
                if (fromArr.toString() == obj.toString()) {
                    return i
                }
            }
            return -1
        }

        /**
         * match is the object currently reached and container is its parent, which is an object,
         * an array, or null at the root. Removal happens only once the path is used up, by
         * deleting match from container. A Condition keeps the same container, so a path like
         * [ArrayItem("items"), Condition("id","a")] removes the element of "items" whose id is
         * "a".
         */
        private fun removeByPath(container: Any?, match: JSONObject, path: List<PathSegment>) {
            if (path.isEmpty()) {
                when (container) {
                    is JSONObject -> {
                        val iter = container.keys()
                        var key = ""
                        while (iter.hasNext()) {
                            val k = iter.next()
                            // When several keys hold equal text, the last one found is removed.
                            if (container.get(k).toString() == match.toString()) {
                                key = k
                            }
                        }
                        container.remove(key)
                    }
                    is JSONArray -> {
                        val index = container.indexOfObject(match)
                        if (index != -1) {
                            container.remove(index)
                        }
                    }
                }
                return
            }

            val next = path.first()
            val residual = path.drop(1)

            when (next) {
                is PathSegment.ArrayItem -> {
                    when {
                        // A key that is absent or not an array simply ends the walk for this
                        // branch. Elements that are not objects are skipped.
                        match.has(next.key) -> {
                            val arr = runCatching {
                                match.getJSONArray(next.key)
                            }.getOrNull() ?: return
                            for (i in 0 until arr.length()) {
                                val element = runCatching { arr.get(i) as JSONObject }.getOrNull() ?: continue
                                removeByPath(arr, element, residual)
                            }
                        }
                    }
                }
                is PathSegment.ObjectItem -> {
                    // match becomes the parent, so a path ending in ObjectItem("config") removes
                    // the "config" key from the object above it.
                    val obj = runCatching {
                        match.getJSONObject(next.key)
                    }.getOrNull() ?: return
                    removeByPath(match, obj, residual)
                }
                is PathSegment.Condition -> {
                    if (match.has(next.key) && match.get(next.key).toString() == next.value) {
                        removeByPath(container, match, residual)
                    }
                }
            }
        }

        /**
         * Walks the path the same way as removeByPath and writes key=value into every object
         * reached. An ArrayItem fans out to all object elements, and a Condition filters them by
         * the string value of the id key.
         */
        private fun putByPath(target: JSONObject, path: List<PathSegment>, key: String, value: Any) {
            if (path.isEmpty()) {
                // Only keys that already exist are replaced. An override field missing from the
                // config is not added.
                if (target.has(key)) {
                    target.put(key, value)
                }
                return
            }

            val next = path.first()
            val residual = path.drop(1)

            when (next) {
                is PathSegment.ArrayItem -> {
                    when {
                        target.has(next.key) -> {
                            val arr = runCatching {
                                target.getJSONArray(next.key)
                            }.getOrNull() ?: return
                            for (i in 0 until arr.length()) {
                                val element = runCatching { arr.get(i) as JSONObject }.getOrNull() ?: continue
                                putByPath(element, residual, key, value)
                            }
                        }
                    }
                }
                is PathSegment.ObjectItem -> {
                    val obj = runCatching {
                        target.getJSONObject(next.key)
                    }.getOrNull() ?: return
                    putByPath(obj, residual, key, value)
                }
                is PathSegment.Condition -> {
                    if (target.has(next.key) && target.get(next.key).toString() == next.value) {
                        putByPath(target, residual, key, value)
                    }
                }
            }
        }

        /**
         * array is the array that holds match, passed down by an ArrayItem step and kept by
         * Condition steps. An ObjectItem step passes null, so only paths ending in a Condition
         * under an array can reorder anything. At the end of the path, match is moved to position
         * index.
         */
        private fun moveInArray(
            array: JSONArray?,
            match: JSONObject,
            path: List<PathSegment>,
            index: Int
        ) {
            if (path.isEmpty()) {
                // A target index at or past the array length does nothing. For example, with 3
                // elements, index 3 is ignored.
                if (array == null || index !in 0 until array.length()) return
                val indexToMove = array.indexOfObject(match)
                if (indexToMove == -1 || indexToMove !in 0..array.length()) return
                val length = array.length()
                array.remove(indexToMove)
                // The remaining elements keep their relative order around the moved one. For
                // example, moving C to 0 in [A,B,C] gives temp [A,B], and then newArr [C,A,B].
                val temp = LinkedList<JSONObject>()
                for (i in 0 until array.length()) {
                    val element = array.get(i) as JSONObject
                    temp.add(element)
                }

                val newArr = JSONArray()
                for (i in 0 until length) {
                    when (i) {
                        index -> newArr.put(match)
                        else -> newArr.put(temp.pop())
                    }
                }
                // The result is written back into the same array instance, so the config tree that
                // holds it reflects the new order.
                for (i in 0 until newArr.length()) {
                    array.put(i, newArr.get(i))
                }
                return
            }

            val next = path.first()
            val residual = path.drop(1)

            when (next) {
                is PathSegment.ArrayItem -> {
                    when {
                        match.has(next.key) -> {
                            val arr = runCatching {
                                match.getJSONArray(next.key)
                            }.getOrNull() ?: return
                            for (i in 0 until arr.length()) {
                                val element = runCatching { arr.get(i) as JSONObject }.getOrNull() ?: continue
                                moveInArray(arr, element, residual, index)
                            }
                        }
                    }
                }
                is PathSegment.ObjectItem -> {
                    val obj = runCatching {
                        match.getJSONObject(next.key)
                    }.getOrNull() ?: return
                    // An object step leaves no enclosing array for the next level, so a reorder
                    // aimed directly at an object is dropped.
                    moveInArray(null, obj, residual, index)
                }
                is PathSegment.Condition -> {
                    if (match.has(next.key) && match.get(next.key).toString() == next.value) {
                        // A Condition does not change position in the tree, so the same enclosing
                        // array is kept.
                        moveInArray(array, match, residual, index)
                    }
                }
            }
        }
    }
}
