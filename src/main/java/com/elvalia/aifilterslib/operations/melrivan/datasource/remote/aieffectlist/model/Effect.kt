/*
 * Serializable effect entry with an id, name, thumbnail, variants and a pro flag.
 */
package com.elvalia.aifilterslib.operations.melrivan.datasource.remote.aieffectlist.model

import kotlinx.serialization.Serializable

@Serializable
data class Effect(
    val id: String?,
    val name: String?,
    val isPro: Boolean = false,
    val thumbnail: String?,
    val variants: List<VariantData?>?
)
