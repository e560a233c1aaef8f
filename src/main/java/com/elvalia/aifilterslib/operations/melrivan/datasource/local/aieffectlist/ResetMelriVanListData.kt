/*
 * Builds a cleared AIEffectListData whose file id, base URL and effects are null and whose
 * timestamp is 0.
 */
package com.elvalia.aifilterslib.operations.melrivan.datasource.local.aieffectlist

import effectlist.AIEffectListData

/**
 * Resets melriVanListData
 */
internal class ResetMelriVanListData {
    suspend operator fun invoke(data: AIEffectListData): AIEffectListData =
        AIEffectListData(
            fileId = null,
            baseUrl = null,
            effects = null,
            timestamp = 0L
        )
}
