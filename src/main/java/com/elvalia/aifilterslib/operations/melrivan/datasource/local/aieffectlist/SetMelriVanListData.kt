/*
 * Holds a file id, base URL and effect list given at construction. When invoked, it builds a new
 * AIEffectListData from them, stamped with the current time in milliseconds.
 */
package com.elvalia.aifilterslib.operations.melrivan.datasource.local.aieffectlist

import com.elvalia.aifilterslib.operations.melrivan.datasource.remote.aieffectlist.model.Effect
import effectlist.AIEffectListData

/**
 * Set melriVanListData
 */
internal class SetMelriVanListData(
    private val fileId: String,
    private val baseUrl: String,
    private val effects: ArrayList<Effect>
) {
    suspend operator fun invoke(data: AIEffectListData): AIEffectListData =
        AIEffectListData(
            fileId = fileId,
            baseUrl = baseUrl,
            effects = effects,
            timestamp = System.currentTimeMillis()
        )
}
