/*
 * Two-state switch, ON or OFF, for the app-open ad format.
 */
package com.elvalia.adlib.model

enum class AdAppOpenMode {
    ON,
    OFF
}
