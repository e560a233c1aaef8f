/*
 * Effect-list response made of an optional base URL and an optional effects list.
 */
package com.elvalia.aifilterslib.operations.melrivan.datasource.remote.aieffectlist.model

data class AIEffectsApiResponse(

    val baseUrl: String?,

    val effects: ArrayList<Effect>?
)
