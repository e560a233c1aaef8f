/*
 * Two-state switch, ON or OFF, for the banner ad format.
 */
package com.elvalia.adlib.model

enum class AdBannerMode {
    ON,
    OFF
}
