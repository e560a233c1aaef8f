/*
 * Converts one Gson JSON object into an OverrideItem: "id" is read as a string, "conditions" goes
 * through the Gson context as OverrideItem.Conditions, and "values" becomes an org.json
 * JSONObject.
 */
package com.elvalia.remoteconfiglib.manipulator.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import config.overrides.OverrideItem
import java.lang.reflect.Type
import org.json.JSONObject

/**
 * Deserializer turn json into OverrideItem.
 */
internal class OverrideDeserializer : JsonDeserializer<OverrideItem> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): OverrideItem {
        val jsonObject = json.asJsonObject

        val id = jsonObject["id"].asString

        val conditionsJson = jsonObject["conditions"]
        val conditions = if (conditionsJson == null) null else context.deserialize<OverrideItem.Conditions>(
            conditionsJson,
            OverrideItem.Conditions::class.java
        )

        // The values element is written back to JSON text so org.json can parse it, bridging
        // Gson's tree model to a JSONObject.
        val valuesJson = jsonObject["values"].toString()

        val values = JSONObject(valuesJson)

        return OverrideItem(id!!, conditions!!, values)
    }
}
