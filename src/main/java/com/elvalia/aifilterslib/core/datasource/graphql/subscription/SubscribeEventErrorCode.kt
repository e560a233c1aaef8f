/*
 * Maps each subscription failure kind to the negative code it reports.
 */
package com.elvalia.aifilterslib.core.datasource.graphql.subscription

enum class SubscribeEventErrorCode(
    val code: Int
) {
    VIOLENCE(code = -2),
    COUNTRY_RESTRICTION(code = -3),
    NO_FACE_FOUND(code = -4),
    ERROR(code = -5)
}
